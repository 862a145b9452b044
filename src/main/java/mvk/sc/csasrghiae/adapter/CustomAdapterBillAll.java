/*
 * Shows bill entries in a RecyclerView as body rows and footer rows, choosing each layout from
 * ModelBillAll's typecontent. onCreateViewHolder inflates the layout for the view type, and
 * onBindViewHolder fills the holder from the entry at the same position, passing money fields
 * through AllCommand for both text and color. A body entry whose nhf trims to "1" gets its own set
 * of backgrounds and a visible alert image, and taps on its number go to the listener set through
 * setClick. A tap elsewhere on a body row puts a FragmentDetailBill for that entry's nid into
 * R.id.contentContainer and adds the change to the back stack, so Back returns to the list; the
 * Context given to the constructor must therefore be a FragmentActivity.
 */
package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.fragment.FragmentDetailBill;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelBillAll;
import mvk.sc.csasrghiae.model.ModelKeyLang;

public class CustomAdapterBillAll extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for AllCommand color and string lookups, and cast to FragmentActivity when a row is
     * tapped.
     */
    private Context mContent;
    /**
     * Kept without copying; every position indexes straight into this list.
     */
    private List<ModelBillAll> mDataSet;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    /**
     * Null until setClick is called; used only when the number of an nhf "1" row is tapped.
     */
    private onClick clickListener;

    public CustomAdapterBillAll(Context mContent, List<ModelBillAll> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;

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
                // attachToRoot false gives the row the parent's layout params while letting
                // RecyclerView attach it itself.
                v = inflater.inflate(R.layout.item_bill_body_all, parent, false);
                return new ContentTypeBody(v);
            }
            case 2: {
                v = inflater.inflate(R.layout.item_bill_footer_all, parent, false);
                return new ContentTypeFooter(v);
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Final so the row click lambdas can capture it.
        final ModelBillAll model = mDataSet.get(position);

        // The holder's view type was fixed by getItemViewType for this position, so the casts
        // below match the holder's class.
        switch (holder.getItemViewType()) {
            case 1:
                ContentTypeBody body = (ContentTypeBody) holder;
                body.tvCountBodyAll.setText(model.getCount());
                body.tvDateBodyAll.setText(model.getNdate());
                body.tvTimeBodyAll.setText(model.getNtime());

                body.tvTypeBodyAll.setText(model.getNtype());
                body.tvNumBodyAll.setText(model.getNnum());
                // Only ntb, ndis and ntotal are shown in this layout, each passed through
                // AllCommand both for its text and for its text color.
                body.tvAmountBodyAll.setText(allCommand.getFormatNumListPlay(model.getNtb()));
                body.tvSubBodyAll.setText(allCommand.getFormatNumListPlay(model.getNdis()));
                body.tvSumBodyAll.setText(allCommand.getFormatNumListPlay(model.getNtotal()));

                body.tvAmountBodyAll.setTextColor(allCommand.onCheckColor(mContent, model.getNtb()));
                body.tvSubBodyAll.setTextColor(allCommand.onCheckColor(mContent, model.getNdis()));
                body.tvSumBodyAll.setTextColor(allCommand.onCheckColor(mContent, model.getNtotal()));

                // With a number, the background follows the entry's nColor: 0 gives bg_no_poy_i
                // and any other value bg_no_poy_ii; with none, text and background are cleared so
                // a reused holder shows nothing from its last entry.
                if (model.getNno().length() > 0) {
                    body.tvPoyIdBodyAll.setText(model.getNno());
                    if (model.getnColor() == 0) {
                        body.tvPoyIdBodyAll.setBackgroundResource(R.drawable.bg_no_poy_i);
                    } else {
                        body.tvPoyIdBodyAll.setBackgroundResource(R.drawable.bg_no_poy_ii);
                    }
                } else {
                    body.tvPoyIdBodyAll.setText("");
                    body.tvPoyIdBodyAll.setBackgroundResource(R.drawable.bg_no_poy_null);
                }

                // nhf is trimmed before comparing, so " 1 " counts as "1"; that case switches all
                // seven backgrounds to the haft set and shows the alert image, while every other
                // value restores the plain set and hides the image, which a reused holder needs.
                if (model.getNhf().trim().equals("1")) {
                    body.lnDateTimeBodyAll.setBackgroundResource(R.drawable.bg_item_listplay_start_haft);
                    body.tvTypeBodyAll.setBackgroundResource(R.drawable.bg_item_listplay_haft);
                    body.tvNumBodyAll.setBackgroundResource(R.drawable.bg_item_listplay_haft);
                    body.tvAmountBodyAll.setBackgroundResource(R.drawable.bg_item_listplay_haft);
                    body.tvSubBodyAll.setBackgroundResource(R.drawable.bg_item_listplay_haft);
                    body.tvSumBodyAll.setBackgroundResource(R.drawable.bg_item_listplay_end_haft);
                    body.tvCountBodyAll.setBackgroundResource(R.drawable.bg_count_list_play_haft);
                    body.imgAlertHaftBodyAll.setVisibility(View.VISIBLE);
                } else {
                    body.lnDateTimeBodyAll.setBackgroundResource(R.drawable.bg_item_listplay_start);
                    body.tvTypeBodyAll.setBackgroundResource(R.drawable.bg_item_listplay);
                    body.tvNumBodyAll.setBackgroundResource(R.drawable.bg_item_listplay);
                    body.tvAmountBodyAll.setBackgroundResource(R.drawable.bg_item_listplay);
                    body.tvSubBodyAll.setBackgroundResource(R.drawable.bg_item_listplay);
                    body.tvSumBodyAll.setBackgroundResource(R.drawable.bg_item_listplay_end);
                    body.tvCountBodyAll.setBackgroundResource(R.drawable.bg_count_list_play);
                    body.imgAlertHaftBodyAll.setVisibility(View.GONE);
                }

                // The number view has its own listener, so taps on it do not reach the row
                // listener; it forwards to clickListener only for nhf "1" rows, passing the views
                // so the listener can act on them.
                body.tvNumBodyAll.setOnClickListener(view -> {
                    if (model.getNhf().trim().equals("1")) {
                        clickListener.onClickImageAlertHaft(
                                body.tvNumBodyAll, body.imgAlertHaftBodyAll, position);
                    }
                });
                // A tap elsewhere on the row opens this bill's detail in place of the list.
                body.itemView.setOnClickListener(view -> ((FragmentActivity) mContent).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.contentContainer, FragmentDetailBill.newInstance(model.getNid())).addToBackStack(null).commit());

                break;

            case 2:
                ContentTypeFooter footer = (ContentTypeFooter) holder;
                // Heading text is looked up through getStringShare with ModelKeyLang's sum key.
                footer.tvTitleSumFootAll.setText(allCommand.getStringShare(
                        mContent, keyLang.getSum(), ""));

                // Footer values come from its own ModelBillAll entry rather than from a sum over
                // the body rows.
                footer.tvAmountFootAll.setText(allCommand.getFormatNumListPlay(model.getNtb()));
                footer.tvSubFootAll.setText(allCommand.getFormatNumListPlay(model.getNdis()));
                footer.tvSumFootAll.setText(allCommand.getFormatNumListPlay(model.getNtotal()));

                footer.tvAmountFootAll.setTextColor(allCommand.onCheckColor(mContent, model.getNtb()));
                footer.tvSubFootAll.setTextColor(allCommand.onCheckColor(mContent, model.getNdis()));
                footer.tvSumFootAll.setTextColor(allCommand.onCheckColor(mContent, model.getNtotal()));

                break;

            // Any other type binds nothing.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Body and footer entries are counted alike, since both sit in one list.
        return mDataSet.size();
    }

    public void setClick(onClick click) {
        clickListener = click;
    }

    /**
     * Called with the tapped number view, the row's alert image and the position at bind time.
     */
    public interface onClick {
        void onClickImageAlertHaft(TextView tvNumBody, AdjustableImageView imgAlert, int position);
    }

    /**
     * Finds each row view once when the holder is built, so each bind only sets values and
     * backgrounds.
     */
    static class ContentTypeBody extends RecyclerView.ViewHolder {
        private TextView tvCountBodyAll, tvTypeBodyAll, tvDateBodyAll,
                tvTimeBodyAll, tvNumBodyAll, tvAmountBodyAll,
                tvSubBodyAll, tvSumBodyAll, tvPoyIdBodyAll;
        private LinearLayout lnDateTimeBodyAll;
        /**
         * Shown only on rows whose nhf trims to "1".
         */
        private AdjustableImageView imgAlertHaftBodyAll;

        public ContentTypeBody(View itemView) {
            super(itemView);

            tvCountBodyAll = itemView.findViewById(R.id.tvCountBodyAll);

            tvTypeBodyAll = itemView.findViewById(R.id.tvTypeBodyAll);
            tvDateBodyAll = itemView.findViewById(R.id.tvDateBodyAll);
            tvTimeBodyAll = itemView.findViewById(R.id.tvTimeBodyAll);

            tvNumBodyAll = itemView.findViewById(R.id.tvNumBodyAll);

            tvAmountBodyAll = itemView.findViewById(R.id.tvAmountBodyAll);
            tvSubBodyAll = itemView.findViewById(R.id.tvSubBodyAll);
            tvSumBodyAll = itemView.findViewById(R.id.tvSumBodyAll);

            tvPoyIdBodyAll = itemView.findViewById(R.id.tvPoyIdBodyAll);
            lnDateTimeBodyAll = itemView.findViewById(R.id.lnDateTimeBodyAll);
            imgAlertHaftBodyAll = itemView.findViewById(R.id.imgAlertHaftBodyAll);
        }
    }

    /**
     * Holds the heading and the three value views of a footer row.
     */
    static class ContentTypeFooter extends RecyclerView.ViewHolder {
        private TextView tvTitleSumFootAll, tvAmountFootAll, tvSubFootAll, tvSumFootAll;

        public ContentTypeFooter(View itemView) {
            super(itemView);

            tvTitleSumFootAll = itemView.findViewById(R.id.tvTitleSumFootAll);
            tvAmountFootAll = itemView.findViewById(R.id.tvAmountFootAll);
            tvSubFootAll = itemView.findViewById(R.id.tvSubFootAll);
            tvSumFootAll = itemView.findViewById(R.id.tvSumFootAll);
        }
    }
}
