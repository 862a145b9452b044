/*
 * Lists ModelDeposit records in a RecyclerView, with one body layout used for items of type 1.
 * Each row shows the count, the time and the date in separate labels, the amount through
 * AllCommand.getFormatCredit, the status message, the bank name and the account number. The status
 * message takes a colour chosen from the record's status code. The view type is read from each
 * record, so records of any other type have no layout.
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
import mvk.sc.csasrghiae.model.ModelDeposit;
import mvk.sc.csasrghiae.model.ModelKeyLang;

public class CustomAdapterDeposit extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContent;
    /**
     * Indexed by adapter position in every callback; size drives getItemCount.
     */
    private List<ModelDeposit> mDataSet;

    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    public CustomAdapterDeposit(Context mContent, List<ModelDeposit> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;

        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
    }

    @Override
    public int getItemViewType(int position) {
        // Every record reports its own view type; only 1 is inflated below.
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
                v = inflater.inflate(R.layout.item_deposit_body, parent, false);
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

        ModelDeposit deposit = mDataSet.get(position);

        switch (holder.getItemViewType()) {
            case 1:

                ContentTypeBody body = (ContentTypeBody) holder;

                // The count is converted to text first, because an int given to setText is treated
                // as a resource id.
                body.tvDepCount.setText(String.valueOf(deposit.getCount()));
                // Unlike the dep adapter, time and date go into separate labels instead of being
                // joined.
                body.tvTimeSave.setText(deposit.getTime());
                body.tvDepDateSave.setText(deposit.getDate());
                // The amount is formatted by getFormatCredit with the flag set to true.
                body.tvDepYod.setText(allCommand.getFormatCredit(deposit.getYod(), true));
                body.tvDepStatus.setText(deposit.getMsg());
                // The bank name and the account number are shown as returned by the record.
                body.tvDepNameBank.setText(deposit.getBank());
                body.tvDepCodeBank.setText(deposit.getNumOfAccount());

                // Code 3 uses the normal text colour, 1 uses color_lot_iii_i and 2 uses red. Any
                // other code, including 0, leaves the label's current colour unchanged.
                if (deposit.getStatus() == 3) {
                    body.tvDepStatus.setTextColor(mContent.getResources().getColor(R.color.color_text_back));
                } else if (deposit.getStatus() == 1) {
                    body.tvDepStatus.setTextColor(mContent.getResources().getColor(R.color.color_lot_iii_i));
                } else if (deposit.getStatus() == 2) {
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
     * Holds the seven labels of a deposit row, found once when the view is inflated.
     */
    static class ContentTypeBody extends RecyclerView.ViewHolder {

        private TextView tvDepCount, tvDepDateSave, tvTimeSave, tvDepYod, tvDepStatus, tvDepNameBank, tvDepCodeBank;

        public ContentTypeBody(View v) {
            super(v);

            tvDepCount = (TextView) v.findViewById(R.id.tvDepCount);
            tvDepDateSave = (TextView) v.findViewById(R.id.tvDepDateSave);
            tvTimeSave = (TextView) v.findViewById(R.id.tvTimeSave);
            tvDepYod = (TextView) v.findViewById(R.id.tvDepYod);
            tvDepStatus = (TextView) v.findViewById(R.id.tvDepStatus);
            tvDepNameBank = (TextView) v.findViewById(R.id.tvDepNameBank);
            tvDepCodeBank = (TextView) v.findViewById(R.id.tvDepCodeBank);
        }
    }
}
