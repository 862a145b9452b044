/*
 * Shows a list of ModelLanguage entries, each with a title, a logo that Picasso loads from the
 * entry's URL, and a check or uncheck icon according to isCheck. Only view type 1 has a layout, so
 * every entry's getTypecontent must return 1. Tapping a row passes its keys and file values to the
 * listener set through setOnItemClick.
 */
package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.model.ModelLanguage;

public class CustomAdapterLanguage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //data init
    private List<ModelLanguage> mDataSet;
    private Context mContent;
    /**
     * Null until setOnItemClick runs; row taps call it directly.
     */
    private onItemClick clickListener;

    //constructor
    public CustomAdapterLanguage(Context mContent, List<ModelLanguage> mDataSet){
        this.mContent = mContent;
        // Kept by reference, so later list changes need a notify call on the adapter.
        this.mDataSet = mDataSet;
    }

    @Override
    public int getItemViewType(int position) {
        return mDataSet.get(position).getTypecontent();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case 1:
                View view_1 =  inflater.inflate(R.layout.item_language,parent,false);
                return new ContentTypeTitle(view_1);
        }
        // Reached for any view type other than 1.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModelLanguage modelLanguage = mDataSet.get(position);
        switch (holder.getItemViewType()){
            case 1:
                ContentTypeTitle mView_1 = (ContentTypeTitle) holder;
                mView_1.title.setText(modelLanguage.getTitle());

                // If the URL fails to load, Picasso shows the drawable passed to error() in its
                // place.
                Picasso.with(mContent).load(modelLanguage.getUrl()).error(R.drawable.logo_title_login_p).into(mView_1.imgLogo);
                // Both branches load an image, so a recycled holder never keeps the previous row's
                // check icon.
                if (modelLanguage.isCheck()==true){
                    Picasso.with(mContent).load(R.drawable.ic_check).error(R.drawable.ic_uncheck).into(mView_1.imgArrow);
                }else {
                    Picasso.with(mContent).load(R.drawable.ic_uncheck).error(R.drawable.ic_uncheck).into(mView_1.imgArrow);
                }

                // The listener captures the model from this bind, so the keys and file it passes
                // belong to the row as last bound.
                mView_1.lnContentBodyLanguage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onItemClick(view,position,modelLanguage.getKeys(),modelLanguage.getFile());
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    static class ContentTypeTitle extends RecyclerView.ViewHolder{
        private TextView title;
        private ImageView imgLogo,imgArrow;
        private LinearLayout lnContentBodyLanguage;

        public ContentTypeTitle(View view){
            super(view);
            title = (TextView) view.findViewById(R.id.tvTitleLanguage);
            imgLogo = (ImageView) view.findViewById(R.id.imgLogoLanguage);
            imgArrow = (ImageView) view.findViewById(R.id.imgArrowLanguage);
            lnContentBodyLanguage = (LinearLayout) view.findViewById(R.id.lnContentBodyLanguage);
        }
    }

    //set item clickListener
    public interface onItemClick{
        /**
         * keys and file are passed on exactly as the model returns them; the adapter does not read
         * them.
         */
        void onItemClick(View view, int position, String keys,String file);
    }

    public void setOnItemClick(onItemClick clickListener){
        this.clickListener = clickListener;
    }
}
