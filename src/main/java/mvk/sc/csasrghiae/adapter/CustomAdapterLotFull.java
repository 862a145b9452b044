/*
 * Renders a list of ModelLotFull rows in five styles, chosen by each row's getTypecontent. Types
 * 1, 3 and 5 are headers sharing one layout, and types 2 and 4 are entries sharing another. The
 * paired types differ only in color: 1 and 2 use color_bg_title_lotfull, 3 and 4 use
 * color_yod_haft_popup, and 5 gets a transparent header background. onCreateViewHolder builds the
 * holders and onBindViewHolder fills them, both switching on the same type number, and no click
 * callbacks are attached.
 */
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
import mvk.sc.csasrghiae.model.ModelLotFull;

public class CustomAdapterLotFull extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //data init
    private List<ModelLotFull> mDataSet;
    /**
     * Needed while binding to resolve color resources.
     */
    private Context mContent;

    //constructor
    public CustomAdapterLotFull(Context mContent, List<ModelLotFull> mDataSet){
        this.mContent = mContent;
        // Stored by reference, so later list changes need a notify call to appear.
        this.mDataSet = mDataSet;
    }

    @Override
    public int getItemViewType(int position) {
        // Must be 1 to 5, and each value maps to one holder class below.
        return mDataSet.get(position).getTypecontent();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case 1:
                // Types 1, 3 and 5 all inflate item_header_lot_full; only their holder class, and
                // so their binding branch, differs.
                View view_1 =  inflater.inflate(R.layout.item_header_lot_full,parent,false);
                return new CustomAdapterLotFull.ContentTypeHeaderFull(view_1);
            case 2:
                View view_2 =  inflater.inflate(R.layout.item_lotfull,parent,false);
                return new CustomAdapterLotFull.ContentTypeTitle(view_2);
            case 3:
                View view_3 =  inflater.inflate(R.layout.item_header_lot_full,parent,false);
                return new CustomAdapterLotFull.ContentTypeHeaderHaft(view_3);
            case 4:
                View view_4 =  inflater.inflate(R.layout.item_lotfull,parent,false);
                return new CustomAdapterLotFull.ContentTypeHaft(view_4);
            case 5:
                View view_5 =  inflater.inflate(R.layout.item_header_lot_full,parent,false);
                return new CustomAdapterLotFull.ContentTypeHeaderDef(view_5);
        }
        // Reached for view types outside 1 to 5.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModelLotFull modelLotFull = mDataSet.get(position);
        switch (holder.getItemViewType()){
            case 1:
                ContentTypeHeaderFull mView_1 = (ContentTypeHeaderFull) holder;
                mView_1.tvHLotFull.setText(modelLotFull.getLotType());
                // The header color is set in code rather than in the layout, because the same
                // layout also serves types 3 and 5 with other colors.
                mView_1.lnHLotFull.setBackgroundColor(mContent.getResources().getColor(R.color.color_bg_title_lotfull));
                break;
            case 2:
                ContentTypeTitle mView_2 = (ContentTypeTitle) holder;

                mView_2.tvType.setText(modelLotFull.getLotType());
                // Entry rows use the type color twice, as the background of the type cell and as
                // the text color of the txt cell, so a type 2 row gets color_bg_title_lotfull on
                // both.
                mView_2.tvType.setBackgroundColor(mContent.getResources().getColor(R.color.color_bg_title_lotfull));
                mView_2.tvTxt.setText(modelLotFull.getLotTxt());
                mView_2.tvTxt.setTextColor(mContent.getResources().getColor(R.color.color_bg_title_lotfull));
                break;
            case 3:
                ContentTypeHeaderHaft mView_3 = (ContentTypeHeaderHaft) holder;
                mView_3.tvHLotHaft.setText(modelLotFull.getLotType());
                mView_3.lnHLotHaft.setBackgroundColor(mContent.getResources().getColor(R.color.color_yod_haft_popup));
                break;
            case 4:
                ContentTypeHaft mView_4 = (ContentTypeHaft) holder;

                mView_4.tvType.setText(modelLotFull.getLotType());
                // Same pattern as case 2, with color_yod_haft_popup in place of
                // color_bg_title_lotfull.
                mView_4.tvType.setBackgroundColor(mContent.getResources().getColor(R.color.color_yod_haft_popup));
                mView_4.tvTxt.setText(modelLotFull.getLotTxt());
                mView_4.tvTxt.setTextColor(mContent.getResources().getColor(R.color.color_yod_haft_popup));
                break;
            case 5:
                ContentTypeHeaderDef mView_5 = (ContentTypeHeaderDef) holder;
                mView_5.tvHLotHaft.setText(modelLotFull.getLotType());
                // android.R.color.transparent leaves the type 5 header with no visible background,
                // unlike the colored type 1 and 3 headers.
                mView_5.lnHLotHaft.setBackgroundColor(mContent.getResources().getColor(android.R.color.transparent));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Entry holder for type 2; ContentTypeHaft looks up the same view ids and serves type 4.
     */
    static class ContentTypeTitle extends RecyclerView.ViewHolder{
        private TextView tvType,tvTxt;
        public ContentTypeTitle(View view){
            super(view);

            tvType = (TextView) view.findViewById(R.id.tvItemTypeFull);
            tvTxt = (TextView) view.findViewById(R.id.tvItemTxtFull);
        }
    }

    static class ContentTypeHaft extends RecyclerView.ViewHolder{
        private TextView tvType,tvTxt;
        public ContentTypeHaft(View view){
            super(view);

            tvType = (TextView) view.findViewById(R.id.tvItemTypeFull);
            tvTxt = (TextView) view.findViewById(R.id.tvItemTxtFull);
        }
    }

    /**
     * Header holder for type 3; its fields read the lnHLotFull and tvHLotFull ids of the shared
     * header layout.
     */
    static class ContentTypeHeaderHaft extends RecyclerView.ViewHolder{
        private LinearLayout lnHLotHaft;
        private TextView tvHLotHaft;
        public ContentTypeHeaderHaft(View view){
            super(view);
            lnHLotHaft = (LinearLayout) view.findViewById(R.id.lnHLotFull);
            tvHLotHaft = (TextView) view.findViewById(R.id.tvHLotFull);
        }
    }

    /**
     * Header holder for type 5, with the same lookups as ContentTypeHeaderHaft.
     */
    static class ContentTypeHeaderDef extends RecyclerView.ViewHolder{
        private LinearLayout lnHLotHaft;
        private TextView tvHLotHaft;
        public ContentTypeHeaderDef(View view){
            super(view);
            lnHLotHaft = (LinearLayout) view.findViewById(R.id.lnHLotFull);
            tvHLotHaft = (TextView) view.findViewById(R.id.tvHLotFull);
        }
    }

    /**
     * Header holder for type 1, binding the same two ids as the other header holders.
     */
    static class ContentTypeHeaderFull extends RecyclerView.ViewHolder{
        private LinearLayout lnHLotFull;
        private TextView tvHLotFull;
        public ContentTypeHeaderFull(View view){
            super(view);
            lnHLotFull = (LinearLayout) view.findViewById(R.id.lnHLotFull);
            tvHLotFull = (TextView) view.findViewById(R.id.tvHLotFull);
        }
    }
}
