/*
 * Shows a list of scan-format images in a RecyclerView, taking each row's view type from the
 * item's content type and building a holder only for type 1. Binding loads the item's image
 * resource through Picasso, shows or hides a "new" GIF badge, and sends taps on the row to the
 * listener registered with setOnItemClick, passing the tapped view, the position and the image
 * resource. The listener is read only when a row is tapped, so it can be set after the adapter is
 * attached but must be set before any tap.
 */
package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.model.ModelScanFormat;

import pl.droidsonroids.gif.GifImageView;

public class CustomAdapterScanFormat extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContent;
    private List<ModelScanFormat> mDataSet;
    private onItemClick clickListener;

    public CustomAdapterScanFormat(Context mContent, List<ModelScanFormat> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the model's content type, so onCreateViewHolder and onBindViewHolder
        // handle only the values they switch on, currently 1.
        return mDataSet.get(position).getContentType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // body content type
            case 1:
                // The parent is passed for layout params, but attachToRoot is false because
                // RecyclerView attaches the row itself.
                View vBodyScanFormat = inflater.inflate(R.layout.item_scan_format, parent, false);
                return new ContentTypeBody(vBodyScanFormat);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ModelScanFormat modelScanFormat = mDataSet.get(position);
        switch (holder.getItemViewType()) {
            // body content type
            case 1:
                final ContentTypeBody vh = (ContentTypeBody) holder;
                // NO_CACHE skips Picasso's memory cache, so the image is decoded again on every
                // bind instead of reused from memory.
                Picasso.with(mContent).load(modelScanFormat.getImageResource()).memoryPolicy(MemoryPolicy.NO_CACHE).into(vh.imgItemScanFormat);
                // Visibility is set in both branches because a recycled holder keeps the badge
                // state of whatever item it showed before.
                if (modelScanFormat.isNew()) {
                    vh.gifItemNewScanFormat.setVisibility(View.VISIBLE);
                } else {
                    vh.gifItemNewScanFormat.setVisibility(View.GONE);
                }
                // A new listener is set on each bind, capturing this bind's position and model, so
                // a tap reports the item bound here.
                vh.rlContentScanFormat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clickListener is dereferenced here with no null check, so setOnItemClick
                        // must have been called before the first tap.
                        clickListener.onItemClick(v, position, modelScanFormat.getImageResource());
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public interface onItemClick {
        void onItemClick(View view, int position, int imageSelect);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        // Replaces any earlier listener; every row reads this field at tap time, so the change
        // applies to rows already bound.
        this.clickListener = onItemClick;
    }

    /**
     * Looks up the row's three child views once when the holder is created, so binding only
     * updates them.
     */
    static class ContentTypeBody extends RecyclerView.ViewHolder {
        private RelativeLayout rlContentScanFormat;
        private AdjustableImageView imgItemScanFormat;
        private GifImageView gifItemNewScanFormat;

        public ContentTypeBody(View itemView) {
            super(itemView);
            rlContentScanFormat = (RelativeLayout) itemView.findViewById(R.id.rlContentScanFormat);
            imgItemScanFormat = (AdjustableImageView) itemView.findViewById(R.id.imgItemScanFormat);
            gifItemNewScanFormat = (GifImageView) itemView.findViewById(R.id.gifItemNewScanFormat);
        }
    }
}
