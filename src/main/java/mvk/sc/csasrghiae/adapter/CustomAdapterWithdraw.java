/*
 * Binds each ModelWithdraw of the given list into an item_withdraw row, formatting the amount
 * through AllCommand and colouring the status text by its status code. The adapter keeps the list
 * object it is given, not a copy, so changes to that list show once the adapter is notified.
 */
package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelWithdraw;

/**
 * Withdrawal history rows: number, date and time, bank and account, amount and the server's
 * status message. The column titles are in the fragment's header.
 */
public class CustomAdapterWithdraw extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to read colour resources while binding.
     */
    private Context mContent;
    private List<ModelWithdraw> mDataSet;
    /**
     * One formatter shared by all rows, made once in the constructor.
     */
    private AllCommand allCommand;

    public CustomAdapterWithdraw(Context mContent, List<ModelWithdraw> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;

        allCommand = new AllCommand();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the model, but onCreateViewHolder does not branch on it.
        return mDataSet.get(position).getTypeContent();
    }

    /**
     * Every type uses the same row; the fragment only builds type 1.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int typeContent) {
        // Inflating with the parent and false takes the parent's layout params without attaching
        // the row, which RecyclerView attaches itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_withdraw, parent, false);
        return new ContentTypeBody(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModelWithdraw withdraw = mDataSet.get(position);
        ContentTypeBody body = (ContentTypeBody) holder;

        // The count is an int, so it goes through String.valueOf; passed straight to setText it
        // would be taken as a string resource id and fail to resolve.
        body.tvWithCount.setText(String.valueOf(withdraw.getCount()));
        body.tvWithDateSave.setText(withdraw.getDate());
        body.tvWithTimeSave.setText(withdraw.getTime());
        body.tvWithNameBank.setText(withdraw.getBank());
        body.tvWithCodeBank.setText(withdraw.getNumOfBank());
        // The amount is stored as text and shown only as getFormatCredit formats it, with its flag
        // set to true.
        body.tvWithYod.setText(allCommand.getFormatCredit(withdraw.getYod(), true));
        body.tvWithStatus.setText(withdraw.getMsg());

        // Same colours as the deposit list: 1 blue, 2 red; any other status the plain text colour,
        // set every time so a recycled row does not keep another row's colour.
        if (withdraw.getStatus() == 1) {
            body.tvWithStatus.setTextColor(mContent.getResources().getColor(R.color.color_lot_iii_i));
        } else if (withdraw.getStatus() == 2) {
            body.tvWithStatus.setTextColor(mContent.getResources().getColor(R.color.color_text_red));
        } else {
            body.tvWithStatus.setTextColor(mContent.getResources().getColor(R.color.color_text_back));
        }
    }

    @Override
    public int getItemCount() {
        // Size of the held list; an empty list shows no rows.
        return mDataSet.size();
    }

    /**
     * Caches the seven TextViews of a row so that binding does no view lookups.
     */
    static class ContentTypeBody extends RecyclerView.ViewHolder {
        private TextView tvWithCount, tvWithDateSave, tvWithTimeSave, tvWithNameBank, tvWithCodeBank, tvWithYod, tvWithStatus;

        public ContentTypeBody(View v) {
            super(v);
            tvWithCount = v.findViewById(R.id.tvWithCount);
            tvWithDateSave = v.findViewById(R.id.tvWithDateSave);
            tvWithTimeSave = v.findViewById(R.id.tvWithTimeSave);
            tvWithNameBank = v.findViewById(R.id.tvWithNameBank);
            tvWithCodeBank = v.findViewById(R.id.tvWithCodeBank);
            tvWithYod = v.findViewById(R.id.tvWithYod);
            tvWithStatus = v.findViewById(R.id.tvWithStatus);
        }
    }
}
