/*
 * Lists ModelDetailBill entries in a RecyclerView as body rows of type 1 and a footer row of type
 * 2. A body row shows the type, the number and the amount; the amount is formatted by
 * getFormatNumListPlay and coloured by onCheckColor. Entries whose nhf flag is "1" get an
 * alternate background and a visible alert icon. Tapping the number on such a row calls the
 * listener registered through setOnClick, passing that row's views and position. The footer shows
 * a label read through getStringShare with the sum key, and the ntb value of its own entry.
 */
package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelDetailBill;
import mvk.sc.csasrghiae.model.ModelKeyLang;

public class CustomAdapterDetailBill extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContent;
    private List<ModelDetailBill> mDataSet;

    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    /**
     * Callback for number taps on flagged rows. It stays unset until setOnClick is called.
     */
    private onClick clickListener;

    public CustomAdapterDetailBill(Context mContent, List<ModelDetailBill> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;

        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

    }

    @Override
    public int getItemViewType(int position) {
        // Every entry carries its own view type: 1 for a body row, 2 for the footer.
        return mDataSet.get(position).getTypecontent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeContent) {
        RecyclerView.ViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        // 1 = body row, 2 = footer row
        switch (typeContent) {
            case 1:
                v = inflater.inflate(R.layout.item_detail_body, parent, false);
                viewHolder = new ContentTypeBody(v);
                break;
            case 2:
                v = inflater.inflate(R.layout.item_detail_footer, parent, false);
                viewHolder = new ContentTypeFooter(v);
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Captured by the click lambda below, so the tap check uses the entry that was bound at
        // this position.
        ModelDetailBill bill = mDataSet.get(position);
        switch (holder.getItemViewType()) {
            case 1:
                ContentTypeBody body = (ContentTypeBody) holder;
                body.tvTypeBodyDetail.setText(bill.getNtype());
                body.tvNumBodyDetail.setText(bill.getNnum());
                body.tvPriceBodyDetail.setText(allCommand.getFormatNumListPlay(bill.getNtb()));
                // Text and colour both come from the same ntb value, so they always agree.
                body.tvPriceBodyDetail.setTextColor(allCommand.onCheckColor(mContent, bill.getNtb()));

                // Only the exact string "1" marks a flagged row. Any other value takes the else
                // branch, which also resets the backgrounds and hides the icon on a recycled
                // holder.
                if (bill.getNhf().equals("1")) {
                    body.tvTypeBodyDetail.setBackgroundResource(R.drawable.bg_item_listplay_haft);
                    body.tvNumBodyDetail.setBackgroundResource(R.drawable.bg_item_listplay_haft);
                    body.tvPriceBodyDetail.setBackgroundResource(R.drawable.bg_item_listplay_haft);

                    body.imgAlertHaftBodyDetail.setVisibility(View.VISIBLE);
                } else {
                    body.tvTypeBodyDetail.setBackgroundResource(R.drawable.bg_item_listplay);
                    body.tvNumBodyDetail.setBackgroundResource(R.drawable.bg_item_listplay);
                    body.tvPriceBodyDetail.setBackgroundResource(R.drawable.bg_item_listplay);

                    body.imgAlertHaftBodyDetail.setVisibility(View.GONE);
                }

                // A new listener is set on every bind and replaces the holder's old one. The flag
                // is checked again inside, so taps on unflagged rows do nothing.
                body.tvNumBodyDetail.setOnClickListener(view -> {
                    if(bill.getNhf().equals("1")){
                        clickListener.onClickImageAlertHaft(body.tvNumBodyDetail, body.imgAlertHaftBodyDetail, position);
                    }
                });
                break;
            case 2:
                ContentTypeFooter footer = (ContentTypeFooter) holder;

                // The label text is looked up through getStringShare, using the sum key from
                // ModelKeyLang and an empty string as the last argument.
                footer.tvTitleSumFootDetail.setText(allCommand.getStringShare(mContent, keyLang.getSum(), ""));
                // The footer shows its own entry's ntb rather than adding up the body rows, so the
                // total must already be stored in the footer entry.
                footer.tvSumFootDetail.setText(allCommand.getFormatNumListPlay(bill.getNtb()));
                footer.tvSumFootDetail.setTextColor(allCommand.onCheckColor(mContent, bill.getNtb()));

                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Holder for the footer's label and total.
     */
    static class ContentTypeFooter extends RecyclerView.ViewHolder {

        private TextView tvTitleSumFootDetail, tvSumFootDetail;

        public ContentTypeFooter(View v) {
            super(v);

            tvTitleSumFootDetail = v.findViewById(R.id.tvTitleSumFootDetail);
            tvSumFootDetail = v.findViewById(R.id.tvSumFootDetail);
        }
    }

    /**
     * Holder for a body row: three labels plus the alert icon that flagged rows show.
     */
    static class ContentTypeBody extends RecyclerView.ViewHolder {

        private TextView tvTypeBodyDetail, tvNumBodyDetail, tvPriceBodyDetail;
        private AdjustableImageView imgAlertHaftBodyDetail;

        public ContentTypeBody(View v) {
            super(v);

            tvTypeBodyDetail = v.findViewById(R.id.tvTypeBodyDetail);
            tvNumBodyDetail = v.findViewById(R.id.tvNumBodyDetail);
            tvPriceBodyDetail = v.findViewById(R.id.tvPriceBodyDetail);
            imgAlertHaftBodyDetail = v.findViewById(R.id.imgAlertHaftBodyDetail);
        }
    }

    /**
     * Must be called before a flagged row's number is tapped, since the click handler calls this
     * listener.
     */
    public void setOnClick(onClick clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Gets the tapped number label, the same row's alert icon and the adapter position from the
     * time of binding.
     */
    public interface onClick {
        void onClickImageAlertHaft(TextView tvNumber, AdjustableImageView iconAlert, int position);
    }
}
