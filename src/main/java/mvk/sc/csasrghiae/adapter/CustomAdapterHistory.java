/*
 * Feeds a RecyclerView with a flat list of ModelHistory rows, and each row's getTypecontent value
 * picks one of five layouts: time, header, body, footer or border. getItemViewType reports that
 * value, onCreateViewHolder inflates the matching layout into a holder that caches its child
 * views, and onBindViewHolder fills that holder from the row at the same position. Header, body
 * and footer rows attach click handlers that pass the row's bill id to the onItemClick listener,
 * so setOnItemClick must be called before any of those rows is tapped. Header and footer label
 * text comes from allCommand.getStringShare, using keys supplied by keyLang.
 */
package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelHistory;
import mvk.sc.csasrghiae.model.ModelKeyLang;

public class CustomAdapterHistory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //data init
    private List<ModelHistory> mDataSet;
    /**
     * Used for color resource lookups and as the context argument to getStringShare while binding.
     */
    private Context mContent;
    /**
     * Receives all three row callbacks; it stays null until setOnItemClick is called.
     */
    private CustomAdapterHistory.onItemClick clickListener;
    /**
     * Helpers created once per adapter and shared by every bind; keyLang only supplies the keys
     * handed to allCommand.getStringShare.
     */
    private AllCommand allCommand = new AllCommand();
    private ModelKeyLang keyLang = new ModelKeyLang();

    //constructor
    public CustomAdapterHistory(Context mContent, List<ModelHistory> mDataSet) {
        // The list is kept by reference, not copied, so callers that change it must notify the
        // adapter for the screen to follow.
        this.mContent = mContent;
        this.mDataSet = mDataSet;
    }

    /**
     * The type stored in each model decides the layout and must be one of 0 to 4, the values
     * onCreateViewHolder handles. The same number later drives the switch in onBindViewHolder
     * through holder.getItemViewType().
     */
    @Override
    public int getItemViewType(int position) {
        return mDataSet.get(position).getTypecontent();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the item root's layout params
        // and leaves attaching the view to RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case 0:
                View view_0 =  inflater.inflate(R.layout.item_history_time,parent,false);
                return new ContentTypeTime(view_0);
            case 1:
                View view_1 =  inflater.inflate(R.layout.item_history_header,parent,false);
                return new ContentTypeHeader(view_1);
            case 2:
                View view_2 =  inflater.inflate(R.layout.item_history_body,parent,false);
                return new ContentTypeBody(view_2);
            case 3:
                View view_3 =  inflater.inflate(R.layout.item_history_footer,parent,false);
                return new ContentTypeFooter(view_3);
            case 4:
                View view_4 =  inflater.inflate(R.layout.item_history_border,parent,false);
                return new ContentTypeBorder(view_4);
        }
        // Reached only for a view type outside 0 to 4.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModelHistory modelHistory = mDataSet.get(position);
        // Switching on the holder's type rather than on the model keeps each cast below in step
        // with the holder class that onCreateViewHolder built.
        switch (holder.getItemViewType()){
            // Time rows bind no data and are shown exactly as inflated.
            case 0:
                break;
            case 1:
                ContentTypeHeader mView_1 = (ContentTypeHeader) holder;
                mView_1.tvIdBillHis.setText(modelHistory.getBillId());
                // The name and id lines join a label from getStringShare and the model value with
                // one space, so label L and value V give "L V".
                mView_1.tvNamePoyHis.setText(allCommand.getStringShare(mContent,keyLang.getName_poy(),"") + " "+modelHistory.getNamePoy());
                mView_1.tvIdPoyHis.setText(allCommand.getStringShare(mContent,keyLang.getId_poy(),"")+ " "+modelHistory.getIdPoy());
                mView_1.tvDateTimeHis.setText(modelHistory.getDateTime());

                // Column titles are set once on the header, while the matching values are filled
                // per body row in case 2.
                mView_1.tvTitleNumHis.setText(allCommand.getStringShare(mContent,keyLang.getNum(),""));
                mView_1.tvTitleTypeHis.setText(allCommand.getStringShare(mContent,keyLang.getType(),""));
                mView_1.tvTitleYodHis.setText(allCommand.getStringShare(mContent,keyLang.getYod_tang(),""));
                mView_1.tvTitlePayHis.setText(allCommand.getStringShare(mContent,keyLang.getPay(),""));
                mView_1.tvTitleWinHis.setText(allCommand.getStringShare(mContent,keyLang.getWin(),""));

                // The check-all control is active only for bet bills. The icon and filter are set
                // in every branch because holders are reused and would otherwise keep the previous
                // bill's icon and tint.
                if (modelHistory.isBillBet()==true){
                    mView_1.tvCheckAllHis.setEnabled(true);
                    if (modelHistory.isCheckAll()==true){
                        mView_1.imgCheckAllHis.setImageResource(R.drawable.ic_action_tick);
                        mView_1.imgCheckAllHis.setColorFilter(mContent.getResources().getColor(R.color.color_border_all_his));
                    }else {
                        mView_1.imgCheckAllHis.setImageResource(R.drawable.ic_action_decheck);
                        // A zero-alpha color, so no visible tint from a recycled holder remains.
                        mView_1.imgCheckAllHis.setColorFilter(Color.parseColor("#00FFFFFF"));
                    }
                }else {
                    mView_1.tvCheckAllHis.setEnabled(false);
                    mView_1.imgCheckAllHis.setImageResource(R.drawable.ic_action_decheck);
                    mView_1.imgCheckAllHis.setColorFilter(Color.parseColor("#00FFFFFF"));
                }

                // A new listener is installed on each bind so that it captures this row's model
                // and position. The isBillBet test repeats the guard because the layout still
                // receives taps when the text is disabled.
                mView_1.rnCheckAllHis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (modelHistory.isBillBet() == true){
                            clickListener.onItemClickCheckAll(view,position,modelHistory.getBillId());
                        }
                    }
                });
                break;
            case 2:
                ContentTypeBody mView_2 = (ContentTypeBody) holder;

                mView_2.tvNumHis.setText(modelHistory.getNum());
                mView_2.tvTypeHis.setText(modelHistory.getType());
                mView_2.tvYodHis.setText(modelHistory.getYod());
                mView_2.tvPayHis.setText(modelHistory.getPay());
                mView_2.tvWinHis.setText(modelHistory.getWin());

                // statusCheck selects the check state. Values 0 and 1 are fixed states with
                // disabled text and an uncheck or tick icon. Value 2 enables the control and lets
                // statusCheckBet pick the icon: -1 gives decheck and 1 gives tick.
                if (modelHistory.getStatusCheck() == 0){
                    mView_2.tvCheckHis.setEnabled(false);
                    mView_2.imgCheckHis.setImageResource(R.drawable.ic_action_uncheck);
                    mView_2.imgCheckHis.setColorFilter(mContent.getResources().getColor(R.color.color_check_no));
                }else if (modelHistory.getStatusCheck() == 1){
                    mView_2.tvCheckHis.setEnabled(false);
                    mView_2.imgCheckHis.setImageResource(R.drawable.ic_action_tick);
                    mView_2.imgCheckHis.setColorFilter(mContent.getResources().getColor(R.color.color_check_yes));
                }else if (modelHistory.getStatusCheck() == 2){
                    mView_2.tvCheckHis.setEnabled(true);
                    if (modelHistory.getStatusCheckBet() == -1){
                        mView_2.imgCheckHis.setImageResource(R.drawable.ic_action_decheck);
                        mView_2.imgCheckHis.setColorFilter(Color.parseColor("#00FFFFFF"));
                    }else if (modelHistory.getStatusCheckBet() == 1){
                        mView_2.imgCheckHis.setImageResource(R.drawable.ic_action_tick);
                        mView_2.imgCheckHis.setColorFilter(mContent.getResources().getColor(R.color.color_border_his));
                    }
                }

                // Taps are forwarded only for statusCheck 2, the only state in which tvCheckHis is
                // enabled above.
                mView_2.rnCheckHis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (modelHistory.getStatusCheck() == 2){
                            clickListener.onItemClickCheck(view,position,modelHistory.getBillId());
                        }
                    }
                });
                break;
            case 3:
                ContentTypeFooter mView_3 = (ContentTypeFooter) holder;
                mView_3.tvAcceptPay.setText(allCommand.getStringShare(mContent,keyLang.getAccept_pay(),""));

                // GONE rather than INVISIBLE, so the printer icon takes no space in the footer
                // when isConPrinter is false.
                if (modelHistory.isConPrinter() == true){
                    mView_3.imgConPrinterHis.setVisibility(View.VISIBLE);
                }else {
                    mView_3.imgConPrinterHis.setVisibility(View.GONE);
                }

                // Save taps are forwarded with no condition, carrying this footer's bill id.
                mView_3.lnSaveHis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onItemClickSave(view,position,modelHistory.getBillId());
                    }
                });
                break;
            // Border rows, like time rows, bind nothing.
            case 4:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every row of every type, not only body rows.
        return mDataSet.size();
    }

    /**
     * Holder with no cached views, used for type 0 rows.
     */
    static class ContentTypeTime extends RecyclerView.ViewHolder{
        public ContentTypeTime(View view){
            super(view);
        }
    }

    /**
     * Caches the header's bill details, column titles and check-all widgets once, so binding needs
     * no repeated findViewById calls.
     */
    static class ContentTypeHeader extends RecyclerView.ViewHolder{
        private TextView tvIdBillHis,tvNamePoyHis,tvIdPoyHis,tvDateTimeHis;
        private TextView tvTitleNumHis,tvTitleTypeHis,tvTitleYodHis,tvTitlePayHis,tvTitleWinHis;

        private RelativeLayout rnCheckAllHis;
        private TextView tvCheckAllHis;
        private ImageView imgCheckAllHis;

        public ContentTypeHeader(View view){
            super(view);
            tvIdBillHis = (TextView) view.findViewById(R.id.tvIdBillHis);
            tvNamePoyHis = (TextView) view.findViewById(R.id.tvNamePoyHis);
            tvIdPoyHis = (TextView) view.findViewById(R.id.tvIdPoyHis);
            tvDateTimeHis = (TextView) view.findViewById(R.id.tvDateTimeHis);

            tvTitleNumHis = (TextView) view.findViewById(R.id.tvTitleNumHis);
            tvTitleTypeHis = (TextView) view.findViewById(R.id.tvTitleTypeHis);
            tvTitleYodHis = (TextView) view.findViewById(R.id.tvTitleYodHis);
            tvTitlePayHis = (TextView) view.findViewById(R.id.tvTitlePayHis);
            tvTitleWinHis = (TextView) view.findViewById(R.id.tvTitleWinHis);

            rnCheckAllHis = (RelativeLayout) view.findViewById(R.id.rnCheckAllHis);
            tvCheckAllHis = (TextView) view.findViewById(R.id.tvCheckAllHis);
            imgCheckAllHis = (ImageView) view.findViewById(R.id.imgCheckAllHis);
        }
    }

    /**
     * Body holder: five value columns plus the check area whose state comes from statusCheck.
     */
    static class ContentTypeBody extends RecyclerView.ViewHolder{
        private TextView tvNumHis,tvTypeHis,tvYodHis,tvPayHis,tvWinHis;
        private RelativeLayout rnCheckHis;
        private ImageView imgCheckHis;
        private TextView tvCheckHis;
        public ContentTypeBody(View view){
            super(view);
            tvNumHis = (TextView) view.findViewById(R.id.tvNumHis);
            tvTypeHis = (TextView) view.findViewById(R.id.tvTypeHis);
            tvYodHis = (TextView) view.findViewById(R.id.tvYodHis);
            tvPayHis = (TextView) view.findViewById(R.id.tvPayHis);
            tvWinHis = (TextView) view.findViewById(R.id.tvWinHis);
            rnCheckHis = (RelativeLayout) view.findViewById(R.id.rnCheckHis);
            imgCheckHis = (ImageView) view.findViewById(R.id.imgCheckHis);
            tvCheckHis = (TextView) view.findViewById(R.id.tvCheckHis);
        }
    }

    /**
     * Footer holder: the label, the printer icon and the save area that triggers onItemClickSave.
     */
    static class ContentTypeFooter extends RecyclerView.ViewHolder{
        private TextView tvAcceptPay;
        private ImageView imgConPrinterHis;
        private LinearLayout lnSaveHis;
        public ContentTypeFooter(View view){
            super(view);
            tvAcceptPay = (TextView) view.findViewById(R.id.tvAcceptPay);
            imgConPrinterHis = (ImageView) view.findViewById(R.id.imgConPrinterHis);
            lnSaveHis = (LinearLayout) view.findViewById(R.id.lnSaveHis);
        }
    }

    /**
     * Holder with no cached views, used for type 4 rows.
     */
    static class ContentTypeBorder extends RecyclerView.ViewHolder{
        public ContentTypeBorder(View view){
            super(view);
        }
    }

    //set item clickListener
    public interface onItemClick{
        /**
         * Each callback receives the tapped view, the adapter position captured at bind time and
         * the row's bill id.
         */
        void onItemClickCheck(View view, int position, String idbill);
        void onItemClickCheckAll(View view, int position, String idbill);
        void onItemClickSave(View view, int position, String idbill);
    }

    /**
     * Replaces any earlier listener, and must be set before header, body or footer rows are
     * tapped.
     */
    public void setOnItemClick(CustomAdapterHistory.onItemClick clickListener){
        this.clickListener = clickListener;
    }
}
