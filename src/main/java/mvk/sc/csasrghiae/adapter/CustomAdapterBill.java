/*
 * Shows bill entries in a RecyclerView as body rows and footer rows, with each ModelBill's
 * typecontent choosing the layout. getItemViewType hands that value to RecyclerView,
 * onCreateViewHolder inflates the matching layout into a holder that caches its views, and
 * onBindViewHolder fills that holder from the entry at the same position. Every money field goes
 * through AllCommand twice, once for its formatted text and once for its text color. A tap on a
 * body row reports the row's position and nid to the listener given to setOnItemClick, which must
 * be set before rows can be tapped.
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
import mvk.sc.csasrghiae.model.ModelBill;
import mvk.sc.csasrghiae.model.ModelKeyLang;

public class CustomAdapterBill extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only for the color and shared-string lookups in AllCommand; inflation takes the
     * parent's context instead.
     */
    private Context mContent;
    /**
     * The caller's list is kept as is, not copied, so the caller must notify the adapter after
     * changing it; positions index straight into it.
     */
    private List<ModelBill> mDataSet;
    /**
     * Stays null until setOnItemClick is called; body rows call it when tapped.
     */
    private onItemClick clickListener;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    public CustomAdapterBill(Context context, List<ModelBill> dataSet) {
        mContent = context;
        mDataSet = dataSet;
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's typecontent becomes the view type that both onCreateViewHolder and
        // onBindViewHolder switch on.
        return mDataSet.get(position).getTypecontent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 1 = body row, 2 = footer row
        switch (viewType) {
            case 1: {
                // Passing the parent with attachToRoot false gives the row the parent's layout
                // params while leaving attachment to RecyclerView.
                v = inflater.inflate(R.layout.item_bill_body, parent, false);
                return new ContentTypeBody(v);
            }
            case 2: {
                v = inflater.inflate(R.layout.item_bill_footer, parent, false);
                return new ContentTypeFooter(v);
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Declared final so the click listener below can capture it along with position.
        final ModelBill model = mDataSet.get(position);

        // The holder's type matches this entry because RecyclerView created or reused the holder
        // for getItemViewType at this position.
        switch (holder.getItemViewType()) {
            case 1: {
                ContentTypeBody body = (ContentTypeBody) holder;
                body.tvCountBody.setText(model.getCount());
                body.tvDateBody.setText(model.getNdate());
                body.tvTimeBody.setText(model.getNtime());

                // Each money value feeds both the formatted text here and the text color below, so
                // text and color always come from the same field.
                body.tvTotalBody.setText(allCommand.getFormatNumListPlay(model.getNtb()));
                body.tvSubBody.setText(allCommand.getFormatNumListPlay(model.getNdis()));
                body.tvWinBody.setText(allCommand.getFormatNumListPlay(model.getNbonus()));
                body.tvSumBody.setText(allCommand.getFormatNumListPlay(model.getNtotal()));

                body.tvTotalBody.setTextColor(allCommand.onCheckColor(mContent, model.getNtb()));
                body.tvSubBody.setTextColor(allCommand.onCheckColor(mContent, model.getNdis()));
                body.tvWinBody.setTextColor(allCommand.onCheckColor(mContent, model.getNbonus()));
                body.tvSumBody.setTextColor(allCommand.onCheckColor(mContent, model.getNtotal()));

                body.tvNameUser.setText(model.getNname());
                // Both branches set a background because holders are reused; without the else, a
                // row with an empty name would keep the previous row's name background.
                if (model.getNname().length() > 0) {
                    body.tvNameUser.setBackgroundResource(R.drawable.bg_name_poy);
                } else {
                    body.tvNameUser.setBackgroundResource(R.drawable.bg_no_poy_null);
                }

                // With a number present, even positions get bg_no_poy_i and odd ones bg_no_poy_ii,
                // e.g. positions 0, 1, 2 give i, ii, i; an empty number clears text and background
                // so a reused holder shows nothing stale.
                if (model.getNno().length() > 0) {
                    body.tvPoyIdBody.setText(model.getNno());
                    if (position % 2 == 0) {
                        body.tvPoyIdBody.setBackgroundResource(R.drawable.bg_no_poy_i);
                    } else {
                        body.tvPoyIdBody.setBackgroundResource(R.drawable.bg_no_poy_ii);
                    }
                } else {
                    body.tvPoyIdBody.setText("");
                    body.tvPoyIdBody.setBackgroundResource(R.drawable.bg_no_poy_null);
                }

                // Each bind sets a fresh listener that replaces the one from the holder's earlier
                // use, so the position and nid it reports are those of this bind.
                body.lnContentItemBody.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position, model.getNid());
                    }
                });

                break;
            }

            case 2: {
                ContentTypeFooter footer = (ContentTypeFooter) holder;
                // The footer's heading comes from AllCommand.getStringShare using the sum key from
                // ModelKeyLang.
                footer.tvTitleSumFoot.setText(allCommand.getStringShare(
                        mContent, keyLang.getSum(), ""));
                // The footer shows the values already held in its own ModelBill; nothing is summed
                // over the body rows here.
                footer.tvTotalFoot.setText(allCommand.getFormatNumListPlay(model.getNtb()));
                footer.tvSubFoot.setText(allCommand.getFormatNumListPlay(model.getNdis()));
                footer.tvWinFoot.setText(allCommand.getFormatNumListPlay(model.getNbonus()));
                footer.tvSumFoot.setText(allCommand.getFormatNumListPlay(model.getNtotal()));

                footer.tvTotalFoot.setTextColor(allCommand.onCheckColor(mContent, model.getNtb()));
                footer.tvSubFoot.setTextColor(allCommand.onCheckColor(mContent, model.getNdis()));
                footer.tvWinFoot.setTextColor(allCommand.onCheckColor(mContent, model.getNbonus()));
                footer.tvSumFoot.setTextColor(allCommand.onCheckColor(mContent, model.getNtotal()));

                break;
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts body and footer entries alike, since both live in the same list.
        return mDataSet.size();
    }

    public void setOnItemClick(onItemClick onItemClick) {
        clickListener = onItemClick;
    }

    /**
     * Receives the tapped row view, the position at bind time and the bill's nid.
     */
    public interface onItemClick {
        void onItemClick(View view, int position, String id);
    }

    /**
     * Looks up each row view once when the holder is made, so binding only sets values.
     */
    static class ContentTypeBody extends RecyclerView.ViewHolder {
        private TextView tvCountBody, tvDateBody, tvTimeBody,
                tvTotalBody, tvSubBody, tvWinBody, tvSumBody,
                tvPoyIdBody, tvNameUser;
        private LinearLayout lnContentItemBody;

        public ContentTypeBody(View itemView) {
            super(itemView);

            tvCountBody = itemView.findViewById(R.id.tvCountBody);
            tvDateBody = itemView.findViewById(R.id.tvDateBody);
            tvTimeBody = itemView.findViewById(R.id.tvTimeBody);

            tvTotalBody = itemView.findViewById(R.id.tvTotalBody);
            tvSubBody = itemView.findViewById(R.id.tvSubBody);
            tvWinBody = itemView.findViewById(R.id.tvWinBody);
            tvSumBody = itemView.findViewById(R.id.tvSumBody);

            tvPoyIdBody = itemView.findViewById(R.id.tvPoyIdBody);
            tvNameUser = itemView.findViewById(R.id.tvNameUser);
            lnContentItemBody = itemView.findViewById(R.id.lnContentItemBody);
        }
    }

    static class ContentTypeFooter extends RecyclerView.ViewHolder {
        private TextView tvTitleSumFoot, tvTotalFoot, tvSubFoot, tvWinFoot, tvSumFoot;

        public ContentTypeFooter(View itemView) {
            super(itemView);

            tvTitleSumFoot = itemView.findViewById(R.id.tvTitleSumFoot);
            tvTotalFoot = itemView.findViewById(R.id.tvTotalFoot);
            tvSubFoot = itemView.findViewById(R.id.tvSubFoot);
            tvWinFoot = itemView.findViewById(R.id.tvWinFoot);
            tvSumFoot = itemView.findViewById(R.id.tvSumFoot);
        }
    }
}
