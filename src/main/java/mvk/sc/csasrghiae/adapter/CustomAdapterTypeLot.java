package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelTypeLot;

/**
 * Grid of lottery types: name, close date and time, and the countdown the fragment refreshes
 * every second. Only an open type (status "1" and time status "1") can be picked.
 */
public class CustomAdapterTypeLot extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reads mDataSet on every bind, so the caller must notify the adapter after changing the list.
     */
    private Context mContent;
    private List<ModelTypeLot> mDataSet;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    private onItemClick clickListener;

    public CustomAdapterTypeLot(Context mContent, List<ModelTypeLot> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;

        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's typecontent; onCreateViewHolder builds the same row for any
        // value.
        return mDataSet.get(position).getTypecontent();
    }

    /**
     * Every type uses the same row; the fragment only builds type 2.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_type_lot, parent, false);
        return new ContentTypeLot(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModelTypeLot typeLot = mDataSet.get(position);
        ContentTypeLot body = (ContentTypeLot) holder;

        body.tvNameTypeLot.setText(typeLot.getzName());
        body.tvCloseTypeLot.setText(allCommand.getStringShare(mContent, keyLang.getClose_bet(), "") + " "
                + typeLot.getzCloseDate() + " " + typeLot.getzCloseTime());

        // Worked out at bind time for the colours only; the click checks the item again, since its
        // status may change while the row stays bound.
        final boolean isOpen = isOpen(typeLot);
        if (isOpen) {
            body.tvTimeTypeLot.setText(typeLot.getzTime());
            body.tvTimeTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_check_yes));
            // Alpha and colour are set in both branches, so a recycled row never keeps another
            // type's dimming.
            body.lnContentTypeLot.setAlpha(1f);
        } else {
            body.tvTimeTypeLot.setText(allCommand.getStringShare(mContent, keyLang.getClose_lesson(), ""));
            body.tvTimeTypeLot.setTextColor(mContent.getResources().getColor(R.color.color_check_no));
            body.lnContentTypeLot.setAlpha(0.5f);
        }

        body.lnContentTypeLot.setOnClickListener(view -> {
            // The position is read at click time, because the fragment moves closed items to the
            // end of the list while the row stays bound.
            int pos = body.getAdapterPosition();
            // NO_POSITION comes while the row is being removed or laid out again; such clicks and
            // clicks on closed types are dropped.
            if (clickListener != null && pos != RecyclerView.NO_POSITION && isOpen(mDataSet.get(pos))) {
                ModelTypeLot item = mDataSet.get(pos);
                // The close time handed out is z_close, in epoch seconds, which the fragment
                // stores as the close limit of the pages. The pay and map values are not part of
                // this list and go out empty.
                clickListener.onItemClick(view, pos, item.getzName(), item.getzZone(), item.getzRob(),
                        "", "", "", "", item.getzClose());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * String.valueOf and trim let a numeric or padded status such as " 1" count as open; any other
     * value is closed.
     */
    private boolean isOpen(ModelTypeLot typeLot) {
        return "1".equals(String.valueOf(typeLot.getzStatus()).trim())
                && "1".equals(String.valueOf(typeLot.getzStatusTime()).trim());
    }

    static class ContentTypeLot extends RecyclerView.ViewHolder {
        private LinearLayout lnContentTypeLot;
        private TextView tvNameTypeLot, tvCloseTypeLot, tvTimeTypeLot;

        public ContentTypeLot(View v) {
            super(v);
            lnContentTypeLot = v.findViewById(R.id.lnContentTypeLot);
            tvNameTypeLot = v.findViewById(R.id.tvNameTypeLot);
            tvCloseTypeLot = v.findViewById(R.id.tvCloseTypeLot);
            tvTimeTypeLot = v.findViewById(R.id.tvTimeTypeLot);
        }
    }

    /**
     * SelectTime carries z_close in epoch seconds; this adapter always passes the four Save values
     * empty.
     */
    public interface onItemClick {
        void onItemClick(View view, int pos, String SelectName, String SelectZone, String SelectRob,
                         String SaveMWin, String SaveMPay, String SaveMap, String SaveMapCash, String SelectTime);
    }

    /**
     * One listener at a time; with null, clicks do nothing.
     */
    public void setOnItemClick(onItemClick clickListener) {
        this.clickListener = clickListener;
    }
}
