/*
 * Shows a list of ModelChild items in a RecyclerView as a mix of title rows and numbered rows. The
 * row kind comes from each item's type content value. getItemViewType hands that value to
 * onCreateViewHolder, which inflates the matching layout and holder. onBindViewHolder then casts
 * the holder back on the same value and fills its text. Numbered rows alternate between two
 * background colours based on their list position, not on the item's own number.
 */
package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelChild;
import mvk.sc.csasrghiae.model.ModelKeyLang;

public class CustomAdapterChild extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept only to look up the stripe colours from resources while binding.
     */
    private Context mContent;
    /**
     * The list every callback reads from, held as given by the caller; positions index straight
     * into it.
     */
    private List<ModelChild> mDataSet;

    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    public CustomAdapterChild(Context mContent, List<ModelChild> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;

        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type number becomes the view type, so only items carrying 1 or 2 map to a
        // layout below.
        return mDataSet.get(position).getTypeContent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeContent) {
        RecyclerView.ViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        // 1 = title row, 2 = number row
        switch (typeContent) {
            case 1:
                v = inflater.inflate(R.layout.item_click_num_child_type, parent, false);
                viewHolder = new ContentTitle(v);
                break;
            case 2:
                v = inflater.inflate(R.layout.item_click_num_child_list, parent, false);
                viewHolder = new ContentBody(v);
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ModelChild child = mDataSet.get(position);

        // Switches on the holder's type rather than the item's, which lines up because
        // RecyclerView binds a holder only at a position whose view type it was created for.
        switch (holder.getItemViewType()) {
            case 1:
                ContentTitle title = (ContentTitle) holder;
                title.tvNumClickType.setText(child.getTitle());
                break;
            case 2:
                ContentBody body = (ContentBody) holder;
                // Appends a dot to the item number, e.g. number 5 is shown as "5.".
                body.tvNoNumClickList.setText(child.getNo() + ".");
                body.tvNumClickList.setText(child.getNum());

                // The stripe is picked by adapter position: positions 0, 1, 2 get colours ii, i,
                // ii. Title rows also take positions, so the stripe pattern continues across them
                // rather than restarting after each title.
                if (position % 2 == 1) {
                    body.lnItemClickNumList.setBackgroundColor(mContent.getResources().getColor(R.color.bg_list_num_click_i));
                } else {
                    body.lnItemClickNumList.setBackgroundColor(mContent.getResources().getColor(R.color.bg_list_num_click_ii));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Holder for type 2 rows. It keeps the container that takes the stripe colour and the two
     * labels, looked up once when the view is created.
     */
    static class ContentBody extends RecyclerView.ViewHolder {

        private LinearLayout lnItemClickNumList;
        private TextView tvNoNumClickList, tvNumClickList;

        public ContentBody(View v) {
            super(v);

            lnItemClickNumList = (LinearLayout) v.findViewById(R.id.lnItemClickNumList);
            tvNoNumClickList = (TextView) v.findViewById(R.id.tvNoNumClickList);
            tvNumClickList = (TextView) v.findViewById(R.id.tvNumClickList);
        }
    }

    /**
     * Holder for type 1 rows, holding only the title label.
     */
    static class ContentTitle extends RecyclerView.ViewHolder {

        private TextView tvNumClickType;

        public ContentTitle(View v) {
            super(v);

            tvNumClickType = (TextView) v.findViewById(R.id.tvNumClickType);
        }
    }
}
