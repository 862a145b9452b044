/*
 * Shows ModelDep records in a RecyclerView, using a single body layout for items of type 1.
 * Binding fills in the count, the date and time joined by a space, the amount formatted through
 * AllCommand.getFormatCredit, and the status message. The message text is then coloured according
 * to the record's status code. The view type comes from each record's own type content value.
 */
package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelDep;
import mvk.sc.csasrghiae.model.ModelKeyLang;

public class CustomAdapterDep extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContent;
    /**
     * Read by position in every callback; the adapter holds the caller's list rather than its own
     * copy.
     */
    private List<ModelDep> mDataSet;

    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    public CustomAdapterDep(Context mContent, List<ModelDep> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;

        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
    }

    @Override
    public int getItemViewType(int position) {
        // Each record supplies its own view type; only 1 has a layout here.
        return mDataSet.get(position).getTypeContent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeContent) {
        RecyclerView.ViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        // 1 = body row
        switch (typeContent) {
            case 1:
                v = inflater.inflate(R.layout.item_dep_body, parent, false);
                viewHolder = new ContentTypeBody(v);
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ModelDep dep = mDataSet.get(position);

        switch (holder.getItemViewType()) {
            case 1:

                ContentTypeBody body = (ContentTypeBody) holder;

                // String.valueOf turns the count into text. An int passed straight to setText
                // would be read as a string resource id.
                body.tvDepCount.setText(String.valueOf(dep.getCount()));
                // A date D and time T are shown together as "D T".
                body.tvDepDateSave.setText(dep.getDate() + " " + dep.getTime());
                // The amount goes through getFormatCredit with the flag set to true.
                body.tvDepYod.setText(allCommand.getFormatCredit(dep.getYod(), true));
                body.tvDepStatus.setText(dep.getMsg());

                // Codes 0 and 1 both use the normal text colour, and 2 uses red. Any other code
                // sets no colour, so the label keeps whatever colour it already has.
                if (dep.getStatus() == 0) {
                    body.tvDepStatus.setTextColor(mContent.getResources().getColor(R.color.color_text_back));
                } else if (dep.getStatus() == 1) {
                    body.tvDepStatus.setTextColor(mContent.getResources().getColor(R.color.color_text_back));
                } else if (dep.getStatus() == 2) {
                    body.tvDepStatus.setTextColor(mContent.getResources().getColor(R.color.color_text_red));
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Holder for the four labels of a body row, looked up once per inflated view.
     */
    static class ContentTypeBody extends RecyclerView.ViewHolder {

        private TextView tvDepCount, tvDepDateSave, tvDepYod, tvDepStatus;

        public ContentTypeBody(View v) {
            super(v);

            tvDepCount = (TextView) v.findViewById(R.id.tvDepCount);
            tvDepDateSave = (TextView) v.findViewById(R.id.tvDepDateSave);
            tvDepYod = (TextView) v.findViewById(R.id.tvDepYod);
            tvDepStatus = (TextView) v.findViewById(R.id.tvDepStatus);
        }
    }
}
