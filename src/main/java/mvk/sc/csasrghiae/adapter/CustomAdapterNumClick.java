/*
 * Shows a RecyclerView list of number-selection rows, where the typeContent of each ModelClickNum
 * item picks one of five row layouts, and sends every tap to a single onEventNumClick listener.
 * The adapter keeps no selection state of its own. On every bind it reads texts and click flags
 * from the model and paints each cell as selected or unselected. A tap reports the row position,
 * the cell's flag as it was at bind time, and, for multi-cell rows, the cell text and a 1-based
 * cell index, so a change only shows once the models are updated and the row is bound again. For
 * rows of kind 2, a stored string is read through AllCommand to decide whether the second button
 * can be pressed.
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
import mvk.sc.csasrghiae.model.ModelClickNum;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.utils.Utils;

/**
 * Each bind overwrites every text, background, color, enabled state and visibility that another
 * bind might have changed. Holders are recycled across positions, so a setting left out of one
 * branch would carry over from whatever row the holder showed before.
 */
public class CustomAdapterNumClick extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Receives every tap from every row kind. It stays null until setOnEventNumClick is called,
     * and each tap handler calls it directly.
     */
    private onEventNumClick clickListener;
    /**
     * Kept as the reference passed to the constructor. getItemCount, getItemViewType and
     * onBindViewHolder read it live, so an index in this list equals the adapter position, and
     * edits to the list only show after the matching notify call.
     */
    private List<ModelClickNum> mDataSet;
    /**
     * Source of the resources for colors, and the Context passed to AllCommand when kind-2 rows
     * read their stored string.
     */
    private Context mContent;
    private ModelKeyLang keyLang;
    /**
     * Used only while binding kind-2 rows, to fetch the stored string and run CheckDateTime on it.
     */
    private AllCommand allCommand;

    /**
     * Holder for kind 1, a single toggle cell whose text comes from getTxtBack.
     */
    static class ContentTypeBack extends RecyclerView.ViewHolder{
        private TextView tvClickNumBack;
        public ContentTypeBack(View itemView) {
            super(itemView);
            tvClickNumBack = itemView.findViewById(R.id.tvClickNumBack);
        }

    }
    /**
     * Holder for kind 2: an On cell and a Down cell that share one pair of selected and unselected
     * styles chosen by the model's key type.
     */
    static class ContentTypeType extends RecyclerView.ViewHolder{
        private TextView tvClickNumOn, tvClickNumDown;
        public ContentTypeType(View itemView) {
            super(itemView);
            tvClickNumOn = itemView.findViewById(R.id.tvClickNumOn);
            tvClickNumDown = itemView.findViewById(R.id.tvClickNumDown);
        }
    }
    /**
     * Holder for kind 3: ten group cells, G1 to G10, plus tvNoClickGroup, which is shown only when
     * the model's isNoClickGroup flag is set.
     */
    static class ContentTypeGroup extends RecyclerView.ViewHolder{
        private TextView tvClickNumG1, tvClickNumG2, tvClickNumG3, tvClickNumG4;
        private TextView tvClickNumG5, tvClickNumG6, tvClickNumG7, tvClickNumG8, tvClickNumG9, tvClickNumG10;
        private TextView tvNoClickGroup;
        public ContentTypeGroup(View itemView) {
            super(itemView);
            tvClickNumG1 = itemView.findViewById(R.id.tvClickNumG1);
            tvClickNumG2 = itemView.findViewById(R.id.tvClickNumG2);
            tvClickNumG3 = itemView.findViewById(R.id.tvClickNumG3);
            tvClickNumG4 = itemView.findViewById(R.id.tvClickNumG4);
            tvClickNumG5 = itemView.findViewById(R.id.tvClickNumG5);
            tvClickNumG6 = itemView.findViewById(R.id.tvClickNumG6);
            tvClickNumG7 = itemView.findViewById(R.id.tvClickNumG7);
            tvClickNumG8 = itemView.findViewById(R.id.tvClickNumG8);
            tvClickNumG9 = itemView.findViewById(R.id.tvClickNumG9);
            tvClickNumG10 = itemView.findViewById(R.id.tvClickNumG10);
            tvNoClickGroup = itemView.findViewById(R.id.tvNoClickGroup);
        }
    }
    /**
     * Holder for kind 4: six child cells, C1 to C6, plus tvNoClickChild. Whether an empty cell is
     * hidden or disabled depends on the key type.
     */
    static class ContentTypeChild extends RecyclerView.ViewHolder{
        private TextView tvClickNumC1, tvClickNumC2, tvClickNumC3, tvClickNumC4, tvClickNumC5,tvClickNumC6;
        private TextView tvNoClickChild;
        public ContentTypeChild(View itemView) {
            super(itemView);
            tvClickNumC1 = itemView.findViewById(R.id.tvClickNumC1);
            tvClickNumC2 = itemView.findViewById(R.id.tvClickNumC2);
            tvClickNumC3 = itemView.findViewById(R.id.tvClickNumC3);
            tvClickNumC4 = itemView.findViewById(R.id.tvClickNumC4);
            tvClickNumC5 = itemView.findViewById(R.id.tvClickNumC5);
            tvClickNumC6 = itemView.findViewById(R.id.tvClickNumC6);
            tvNoClickChild = itemView.findViewById(R.id.tvNoClickChild);
        }
    }
    /**
     * Holder for kind 5: a title, ten cells R1 to R10 fed by the Ro0 to Ro9 getters, and a view
     * that is shown only when isNoClickChild19Ro is set.
     */
    static class ContentTypeChildRood extends RecyclerView.ViewHolder{
        private TextView tvClickNumR1, tvClickNumR2, tvClickNumR3, tvClickNumR4, tvClickNumR5;
        private TextView tvClickNumR6, tvClickNumR7, tvClickNumR8, tvClickNumR9, tvClickNumR10;
        private TextView tvTitleClickNumRood;
        private TextView tvNoClickChildNumRood;
        public ContentTypeChildRood(View itemView) {
            super(itemView);
            tvClickNumR1 = itemView.findViewById(R.id.tvClickNumR1);
            tvClickNumR2 = itemView.findViewById(R.id.tvClickNumR2);
            tvClickNumR3 = itemView.findViewById(R.id.tvClickNumR3);
            tvClickNumR4 = itemView.findViewById(R.id.tvClickNumR4);
            tvClickNumR5 = itemView.findViewById(R.id.tvClickNumR5);
            tvClickNumR6 = itemView.findViewById(R.id.tvClickNumR6);
            tvClickNumR7 = itemView.findViewById(R.id.tvClickNumR7);
            tvClickNumR8 = itemView.findViewById(R.id.tvClickNumR8);
            tvClickNumR9 = itemView.findViewById(R.id.tvClickNumR9);
            tvClickNumR10 = itemView.findViewById(R.id.tvClickNumR10);
            tvTitleClickNumRood = itemView.findViewById(R.id.tvTitleClickNumRood);
            tvNoClickChildNumRood = itemView.findViewById(R.id.tvNoClickChildNumRood);
        }
    }

    /**
     * Creates its own AllCommand and ModelKeyLang instances. The listener is not set here and must
     * be attached afterwards through setOnEventNumClick.
     */
    public CustomAdapterNumClick(Context mContent, List<ModelClickNum> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
    }


    /**
     * Returns the model's typeContent unchanged, so every item must carry a value from 1 to 5 to
     * match a case in onCreateViewHolder. For example, typeContent 3 produces a ContentTypeGroup
     * holder bound through case 3.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataSet.get(position).getTypeContent();
    }

    // view types: 1 back, 2 type (on/down), 3 groups, 4 child, 5 child rood
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every layout is inflated with attachToRoot set to false because RecyclerView adds the
        // item view to the parent itself. Inflating from the parent's context applies the list's
        // theme to the item.
        switch (viewType) {
            case 1:
                View viewBack = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_click_num_back, parent, false);
                return new ContentTypeBack(viewBack);
            case 2:
                View viewTypeRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_click_num_type, parent, false);
                return new ContentTypeType(viewTypeRow);
            case 3:
                View viewGroups = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_click_num_groups, parent, false);
                return new ContentTypeGroup(viewGroups);
            case 4:
                View viewChild = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_click_num_child, parent, false);
                return new ContentTypeChild(viewChild);
            case 5:
                View viewChildRood = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_click_num_child_rood, parent, false);
                return new ContentTypeChildRood(viewChildRood);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model and position are read once here and captured by the click lambdas. A tap
        // therefore reports the position and flags as they stood at this bind, not any later state
        // of the list.
        final ModelClickNum mModel = mDataSet.get(position);
        // Switches on the holder's own view type, which RecyclerView set from getItemViewType when
        // the holder was created, so each cast below matches the holder class built for that
        // number.
        switch (holder.getItemViewType()) {
            case 1:
                final ContentTypeBack mVieBack = (ContentTypeBack) holder;
                mVieBack.tvClickNumBack.setText(mModel.getTxtBack());

                // Both branches set the background and the text color. A recycled holder that last
                // showed a selected back cell would otherwise keep the selected look.
                if (mModel.isClickBack()) {
                    mVieBack.tvClickNumBack.setBackgroundResource(R.drawable.bg_num_click_back);
                    mVieBack.tvClickNumBack.setTextColor(mContent.getResources().getColor(R.color.color_select_back_msg));
                } else {
                    mVieBack.tvClickNumBack.setBackgroundResource(R.drawable.bg_num_click_back_def);
                    mVieBack.tvClickNumBack.setTextColor(mContent.getResources().getColor(R.color.color_un_select_back_msg));
                }

                // Passes the flag as it was before the tap. The listener decides the new value;
                // the look only changes after the list is rebound.
                mVieBack.tvClickNumBack.setOnClickListener((View view) -> {
                    clickListener.onClickBackLot(position, mModel.isClickBack());
                });
                break;

            case 2:
                final ContentTypeType mVieType = (ContentTypeType) holder;
                mVieType.tvClickNumOn.setText(mModel.getTxtOn());
                mVieType.tvClickNumDown.setText(mModel.getTxtDown());
                // These hold the shared styles for both buttons: the On values are the selected
                // style and the Down values are the unselected style. If the key matches none of
                // the three constants below, all four stay 0, so setBackgroundResource(0) removes
                // the background and setTextColor(0) makes the text fully transparent.
                int bgBtnOn = 0, bgBtnDown = 0, colorTitleOn = 0, colorTitleDown = 0;
                // Each of the three key-type constants selects its own drawable and color pair.
                // For example, KEY_2TOR_NUM_CLICK uses bg_num_click_on_down for a selected button
                // and bg_num_click_on_down_def for an unselected one.
                if(mModel.getKeyTypeNumClick() == Utils.KEY_1TOR_NUM_CLICK) {
                    bgBtnOn = R.drawable.bg_num_click_on_down_run;
                    bgBtnDown = R.drawable.bg_num_click_on_down_run_def;
                    colorTitleOn = mContent.getResources().getColor(R.color.color_select_on_down_run_msg);
                    colorTitleDown = mContent.getResources().getColor(R.color.color_un_select_on_down_run_msg);
                }
                else if(mModel.getKeyTypeNumClick() == Utils.KEY_2TOR_NUM_CLICK) {
                    bgBtnOn = R.drawable.bg_num_click_on_down;
                    bgBtnDown = R.drawable.bg_num_click_on_down_def;
                    colorTitleOn = mContent.getResources().getColor(R.color.color_select_on_down_msg);
                    colorTitleDown = mContent.getResources().getColor(R.color.color_un_select_on_down_msg);
                }
                else if(mModel.getKeyTypeNumClick() == Utils.KEY_3TOR_NUM_CLICK) {
                    bgBtnOn = R.drawable.bg_num_click_on_tod;
                    bgBtnDown = R.drawable.bg_num_click_on_tod_def;
                    colorTitleOn = mContent.getResources().getColor(R.color.color_select_on_tod_msg);
                    colorTitleDown = mContent.getResources().getColor(R.color.color_un_select_on_tod_msg);
                }
                // The On button is only styled here. Its enabled state is never changed in this
                // adapter.
                if (mModel.isClickOn()) {
                    mVieType.tvClickNumOn.setBackgroundResource(bgBtnOn);
                    mVieType.tvClickNumOn.setTextColor(colorTitleOn);
                } else {
                    mVieType.tvClickNumOn.setBackgroundResource(bgBtnDown);
                    mVieType.tvClickNumOn.setTextColor(colorTitleDown);
                }
                // Only key types 1 and 2 make the Down button depend on the stored-string check.
                // Key type 3, and any other value, goes to the else branch, where Down is always
                // enabled.
                if(mModel.getKeyTypeNumClick() == Utils.KEY_2TOR_NUM_CLICK || mModel.getKeyTypeNumClick() == Utils.KEY_1TOR_NUM_CLICK) {
                    // Reads the string stored under Utils.SHARE_CloseSmall, with "" as the
                    // default, and passes it to CheckDateTime. When the check returns false, Down
                    // is disabled and drawn with bg_ed_yod_close and the tod unselected color,
                    // whatever isClickDown says.
                    if(!allCommand.CheckDateTime(allCommand.getStringShare(mContent, Utils.SHARE_CloseSmall, ""))) {
                        mVieType.tvClickNumDown.setEnabled(false);
                        mVieType.tvClickNumDown.setBackgroundResource(R.drawable.bg_ed_yod_close);
                        mVieType.tvClickNumDown.setTextColor(mContent.getResources().getColor(R.color.color_un_select_on_tod_msg));
                    }
                    else {
                        // Re-enabling is needed because this holder may have been disabled by an
                        // earlier bind whose check failed. Down then follows isClickDown with the
                        // same styles as On.
                        mVieType.tvClickNumDown.setEnabled(true);
                        if (mModel.isClickDown()) {
                            mVieType.tvClickNumDown.setBackgroundResource(bgBtnOn);
                            mVieType.tvClickNumDown.setTextColor(colorTitleOn);
                        } else {
                            mVieType.tvClickNumDown.setBackgroundResource(bgBtnDown);
                            mVieType.tvClickNumDown.setTextColor(colorTitleDown);
                        }
                    }
                }
                else{
                    // Same reset as in the branch above, so a holder that was disabled for a key-1
                    // or key-2 row works again when it shows a key-3 row.
                    mVieType.tvClickNumDown.setEnabled(true);
                    if (mModel.isClickDown()) {
                        mVieType.tvClickNumDown.setBackgroundResource(bgBtnOn);
                        mVieType.tvClickNumDown.setTextColor(colorTitleOn);
                    } else {
                        mVieType.tvClickNumDown.setBackgroundResource(bgBtnDown);
                        mVieType.tvClickNumDown.setTextColor(colorTitleDown);
                    }
                }
                // A new listener replaces the previous one on each bind, so the captured position
                // always belongs to the row now shown.
                mVieType.tvClickNumOn.setOnClickListener((View view) -> {
                    clickListener.onClickTypeLotOn(position, mModel.isClickOn());
                });
                // This listener is attached even when Down was disabled above. A disabled view
                // does not deliver clicks from touch, so in that case this handler is not reached
                // by tapping.
                mVieType.tvClickNumDown.setOnClickListener((View view) -> {
                    clickListener.onClickTypeLotDown(position, mModel.isClickDown());
                });
                break;

            case 3:
                final ContentTypeGroup mVieGroup = (ContentTypeGroup) holder;
                // Cell texts are set first. The flags below only change styling, and the texts are
                // also passed to the listener on a tap.
                mVieGroup.tvClickNumG1.setText(mModel.getTxtGroup1());
                mVieGroup.tvClickNumG2.setText(mModel.getTxtGroup2());
                mVieGroup.tvClickNumG3.setText(mModel.getTxtGroup3());
                mVieGroup.tvClickNumG4.setText(mModel.getTxtGroup4());
                mVieGroup.tvClickNumG5.setText(mModel.getTxtGroup5());
                mVieGroup.tvClickNumG6.setText(mModel.getTxtGroup6());
                mVieGroup.tvClickNumG7.setText(mModel.getTxtGroup7());
                mVieGroup.tvClickNumG8.setText(mModel.getTxtGroup8());
                mVieGroup.tvClickNumG9.setText(mModel.getTxtGroup9());
                mVieGroup.tvClickNumG10.setText(mModel.getTxtGroup10());

                // Each group flag is checked on its own, so any number of the ten cells can show
                // as selected at the same time. Each cell gets both background and color set, to
                // undo the state left by a recycled holder.
                if (mModel.isClickGroup1()) {
                    mVieGroup.tvClickNumG1.setBackgroundResource(R.drawable.bg_num_click_group);
                    mVieGroup.tvClickNumG1.setTextColor(mContent.getResources().getColor(R.color.color_select_group_msg));
                } else {
                    mVieGroup.tvClickNumG1.setBackgroundResource(R.drawable.bg_num_click_group_def);
                    mVieGroup.tvClickNumG1.setTextColor(mContent.getResources().getColor(R.color.color_un_select_group_msg));
                }
                if (mModel.isClickGroup2()) {
                    mVieGroup.tvClickNumG2.setBackgroundResource(R.drawable.bg_num_click_group);
                    mVieGroup.tvClickNumG2.setTextColor(mContent.getResources().getColor(R.color.color_select_group_msg));
                } else {
                    mVieGroup.tvClickNumG2.setBackgroundResource(R.drawable.bg_num_click_group_def);
                    mVieGroup.tvClickNumG2.setTextColor(mContent.getResources().getColor(R.color.color_un_select_group_msg));
                }
                if (mModel.isClickGroup3()) {
                    mVieGroup.tvClickNumG3.setBackgroundResource(R.drawable.bg_num_click_group);
                    mVieGroup.tvClickNumG3.setTextColor(mContent.getResources().getColor(R.color.color_select_group_msg));
                } else {
                    mVieGroup.tvClickNumG3.setBackgroundResource(R.drawable.bg_num_click_group_def);
                    mVieGroup.tvClickNumG3.setTextColor(mContent.getResources().getColor(R.color.color_un_select_group_msg));
                }
                if (mModel.isClickGroup4()) {
                    mVieGroup.tvClickNumG4.setBackgroundResource(R.drawable.bg_num_click_group);
                    mVieGroup.tvClickNumG4.setTextColor(mContent.getResources().getColor(R.color.color_select_group_msg));
                } else {
                    mVieGroup.tvClickNumG4.setBackgroundResource(R.drawable.bg_num_click_group_def);
                    mVieGroup.tvClickNumG4.setTextColor(mContent.getResources().getColor(R.color.color_un_select_group_msg));
                }
                if (mModel.isClickGroup5()) {
                    mVieGroup.tvClickNumG5.setBackgroundResource(R.drawable.bg_num_click_group);
                    mVieGroup.tvClickNumG5.setTextColor(mContent.getResources().getColor(R.color.color_select_group_msg));
                } else {
                    mVieGroup.tvClickNumG5.setBackgroundResource(R.drawable.bg_num_click_group_def);
                    mVieGroup.tvClickNumG5.setTextColor(mContent.getResources().getColor(R.color.color_un_select_group_msg));
                }
                if (mModel.isClickGroup6()) {
                    mVieGroup.tvClickNumG6.setBackgroundResource(R.drawable.bg_num_click_group);
                    mVieGroup.tvClickNumG6.setTextColor(mContent.getResources().getColor(R.color.color_select_group_msg));
                } else {
                    mVieGroup.tvClickNumG6.setBackgroundResource(R.drawable.bg_num_click_group_def);
                    mVieGroup.tvClickNumG6.setTextColor(mContent.getResources().getColor(R.color.color_un_select_group_msg));
                }
                if (mModel.isClickGroup7()) {
                    mVieGroup.tvClickNumG7.setBackgroundResource(R.drawable.bg_num_click_group);
                    mVieGroup.tvClickNumG7.setTextColor(mContent.getResources().getColor(R.color.color_select_group_msg));
                } else {
                    mVieGroup.tvClickNumG7.setBackgroundResource(R.drawable.bg_num_click_group_def);
                    mVieGroup.tvClickNumG7.setTextColor(mContent.getResources().getColor(R.color.color_un_select_group_msg));
                }
                if (mModel.isClickGroup8()) {
                    mVieGroup.tvClickNumG8.setBackgroundResource(R.drawable.bg_num_click_group);
                    mVieGroup.tvClickNumG8.setTextColor(mContent.getResources().getColor(R.color.color_select_group_msg));
                } else {
                    mVieGroup.tvClickNumG8.setBackgroundResource(R.drawable.bg_num_click_group_def);
                    mVieGroup.tvClickNumG8.setTextColor(mContent.getResources().getColor(R.color.color_un_select_group_msg));
                }
                if (mModel.isClickGroup9()) {
                    mVieGroup.tvClickNumG9.setBackgroundResource(R.drawable.bg_num_click_group);
                    mVieGroup.tvClickNumG9.setTextColor(mContent.getResources().getColor(R.color.color_select_group_msg));
                } else {
                    mVieGroup.tvClickNumG9.setBackgroundResource(R.drawable.bg_num_click_group_def);
                    mVieGroup.tvClickNumG9.setTextColor(mContent.getResources().getColor(R.color.color_un_select_group_msg));
                }
                if (mModel.isClickGroup10()) {
                    mVieGroup.tvClickNumG10.setBackgroundResource(R.drawable.bg_num_click_group);
                    mVieGroup.tvClickNumG10.setTextColor(mContent.getResources().getColor(R.color.color_select_group_msg));
                } else {
                    mVieGroup.tvClickNumG10.setBackgroundResource(R.drawable.bg_num_click_group_def);
                    mVieGroup.tvClickNumG10.setTextColor(mContent.getResources().getColor(R.color.color_un_select_group_msg));
                }
                // lotPos is the 1-based cell number and matches the G suffix. For example, tapping
                // G7 reports lotPos 7 together with getTxtGroup7 and isClickGroup7 as they were at
                // bind time.
                mVieGroup.tvClickNumG1.setOnClickListener((View view) -> {
                    clickListener.onClickGroupLot(position, mModel.isClickGroup1(), mModel.getTxtGroup1(), 1);
                });
                mVieGroup.tvClickNumG2.setOnClickListener((View view) -> {
                    clickListener.onClickGroupLot(position, mModel.isClickGroup2(), mModel.getTxtGroup2(), 2);
                });
                mVieGroup.tvClickNumG3.setOnClickListener((View view) -> {
                    clickListener.onClickGroupLot(position, mModel.isClickGroup3(), mModel.getTxtGroup3(), 3);
                });
                mVieGroup.tvClickNumG4.setOnClickListener((View view) -> {
                    clickListener.onClickGroupLot(position, mModel.isClickGroup4(), mModel.getTxtGroup4(), 4);
                });
                mVieGroup.tvClickNumG5.setOnClickListener((View view) -> {
                    clickListener.onClickGroupLot(position, mModel.isClickGroup5(), mModel.getTxtGroup5(), 5);
                });
                mVieGroup.tvClickNumG6.setOnClickListener((View view) -> {
                    clickListener.onClickGroupLot(position, mModel.isClickGroup6(), mModel.getTxtGroup6(), 6);
                });
                mVieGroup.tvClickNumG7.setOnClickListener((View view) -> {
                    clickListener.onClickGroupLot(position, mModel.isClickGroup7(), mModel.getTxtGroup7(), 7);
                });
                mVieGroup.tvClickNumG8.setOnClickListener((View view) -> {
                    clickListener.onClickGroupLot(position, mModel.isClickGroup8(), mModel.getTxtGroup8(), 8);
                });
                mVieGroup.tvClickNumG9.setOnClickListener((View view) -> {
                    clickListener.onClickGroupLot(position, mModel.isClickGroup9(), mModel.getTxtGroup9(), 9);
                });
                mVieGroup.tvClickNumG10.setOnClickListener((View view) -> {
                    clickListener.onClickGroupLot(position, mModel.isClickGroup10(), mModel.getTxtGroup10(), 10);
                });
                // GONE removes the view from the layout, so it takes no space while isNoClickGroup
                // is false.
                mVieGroup.tvNoClickGroup.setVisibility(mModel.isNoClickGroup() ? View.VISIBLE :View.GONE);
                // Setting any click listener makes the view clickable, so taps on it are consumed
                // here and do not reach the views behind it, even though the handler does nothing.
                mVieGroup.tvNoClickGroup.setOnClickListener((View view) -> {

                });
                break;

            case 4:
                final ContentTypeChild mVieChild = (ContentTypeChild) holder;
                // Every getTxtChildN value is used with length() below, so none of them may be
                // null.
                mVieChild.tvClickNumC1.setText(mModel.getTxtChild1());
                mVieChild.tvClickNumC2.setText(mModel.getTxtChild2());
                mVieChild.tvClickNumC3.setText(mModel.getTxtChild3());
                mVieChild.tvClickNumC4.setText(mModel.getTxtChild4());
                mVieChild.tvClickNumC5.setText(mModel.getTxtChild5());
                mVieChild.tvClickNumC6.setText(mModel.getTxtChild6());

                // With key type 1, a cell with empty text is removed from the layout and every
                // cell stays enabled. With other key types, every cell is shown and a cell with
                // empty text is disabled. For example, if getTxtChild4 is "", C4 is GONE under key
                // 1 but visible and untappable under key 2.
                if(mModel.getKeyTypeNumClick() == Utils.KEY_1TOR_NUM_CLICK) {
                    // Enabled is reset explicitly because a recycled holder may still have
                    // disabled cells from a bind under another key type.
                    mVieChild.tvClickNumC1.setEnabled(true);
                    mVieChild.tvClickNumC2.setEnabled(true);
                    mVieChild.tvClickNumC3.setEnabled(true);
                    mVieChild.tvClickNumC4.setEnabled(true);
                    mVieChild.tvClickNumC5.setEnabled(true);
                    mVieChild.tvClickNumC6.setEnabled(true);
                    mVieChild.tvClickNumC1.setVisibility(mModel.getTxtChild1().length() > 0 ? View.VISIBLE :View.GONE);
                    mVieChild.tvClickNumC2.setVisibility(mModel.getTxtChild2().length() > 0 ? View.VISIBLE :View.GONE);
                    mVieChild.tvClickNumC3.setVisibility(mModel.getTxtChild3().length() > 0 ? View.VISIBLE :View.GONE);
                    mVieChild.tvClickNumC4.setVisibility(mModel.getTxtChild4().length() > 0 ? View.VISIBLE :View.GONE);
                    mVieChild.tvClickNumC5.setVisibility(mModel.getTxtChild5().length() > 0 ? View.VISIBLE :View.GONE);
                    mVieChild.tvClickNumC6.setVisibility(mModel.getTxtChild6().length() > 0 ? View.VISIBLE :View.GONE);
                }
                else{
                    // Visibility is reset explicitly because a recycled holder may still have GONE
                    // cells from a key-1 bind.
                    mVieChild.tvClickNumC1.setVisibility(View.VISIBLE);
                    mVieChild.tvClickNumC2.setVisibility(View.VISIBLE);
                    mVieChild.tvClickNumC3.setVisibility(View.VISIBLE);
                    mVieChild.tvClickNumC4.setVisibility(View.VISIBLE);
                    mVieChild.tvClickNumC5.setVisibility(View.VISIBLE);
                    mVieChild.tvClickNumC6.setVisibility(View.VISIBLE);
                    mVieChild.tvClickNumC1.setEnabled(mModel.getTxtChild1().length() > 0);
                    mVieChild.tvClickNumC2.setEnabled(mModel.getTxtChild2().length() > 0);
                    mVieChild.tvClickNumC3.setEnabled(mModel.getTxtChild3().length() > 0);
                    mVieChild.tvClickNumC4.setEnabled(mModel.getTxtChild4().length() > 0);
                    mVieChild.tvClickNumC5.setEnabled(mModel.getTxtChild5().length() > 0);
                    mVieChild.tvClickNumC6.setEnabled(mModel.getTxtChild6().length() > 0);
                }
                // The selection style is applied whatever the enabled or visibility state, so a
                // disabled empty cell can still look selected if its flag is set.
                if(mModel.isClickChild1()) {
                    mVieChild.tvClickNumC1.setBackgroundResource(R.drawable.bg_num_click_child);
                    mVieChild.tvClickNumC1.setTextColor(mContent.getResources().getColor(R.color.color_select_child_msg));
                }
                else {
                    mVieChild.tvClickNumC1.setBackgroundResource(R.drawable.bg_num_click_child_def);
                    mVieChild.tvClickNumC1.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_msg));
                }
                if(mModel.isClickChild2()) {
                    mVieChild.tvClickNumC2.setBackgroundResource(R.drawable.bg_num_click_child);
                    mVieChild.tvClickNumC2.setTextColor(mContent.getResources().getColor(R.color.color_select_child_msg));
                }
                else {
                    mVieChild.tvClickNumC2.setBackgroundResource(R.drawable.bg_num_click_child_def);
                    mVieChild.tvClickNumC2.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_msg));
                }
                if(mModel.isClickChild3()) {
                    mVieChild.tvClickNumC3.setBackgroundResource(R.drawable.bg_num_click_child);
                    mVieChild.tvClickNumC3.setTextColor(mContent.getResources().getColor(R.color.color_select_child_msg));
                }
                else {
                    mVieChild.tvClickNumC3.setBackgroundResource(R.drawable.bg_num_click_child_def);
                    mVieChild.tvClickNumC3.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_msg));
                }
                if(mModel.isClickChild4()) {
                    mVieChild.tvClickNumC4.setBackgroundResource(R.drawable.bg_num_click_child);
                    mVieChild.tvClickNumC4.setTextColor(mContent.getResources().getColor(R.color.color_select_child_msg));
                }
                else {
                    mVieChild.tvClickNumC4.setBackgroundResource(R.drawable.bg_num_click_child_def);
                    mVieChild.tvClickNumC4.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_msg));
                }
                if(mModel.isClickChild5()) {
                    mVieChild.tvClickNumC5.setBackgroundResource(R.drawable.bg_num_click_child);
                    mVieChild.tvClickNumC5.setTextColor(mContent.getResources().getColor(R.color.color_select_child_msg));
                }
                else {
                    mVieChild.tvClickNumC5.setBackgroundResource(R.drawable.bg_num_click_child_def);
                    mVieChild.tvClickNumC5.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_msg));
                }
                if(mModel.isClickChild6()) {
                    mVieChild.tvClickNumC6.setBackgroundResource(R.drawable.bg_num_click_child);
                    mVieChild.tvClickNumC6.setTextColor(mContent.getResources().getColor(R.color.color_select_child_msg));
                }
                else {
                    mVieChild.tvClickNumC6.setBackgroundResource(R.drawable.bg_num_click_child_def);
                    mVieChild.tvClickNumC6.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_msg));
                }

                // Reports lotPos 1 to 6, matching the C suffix. A disabled cell does not deliver
                // taps, so under key types other than 1, empty cells never reach the listener.
                mVieChild.tvClickNumC1.setOnClickListener((View view) -> {
                    clickListener.onClickChildLot(position, mModel.isClickChild1(), mModel.getTxtChild1(), 1);
                });
                mVieChild.tvClickNumC2.setOnClickListener((View view) -> {
                    clickListener.onClickChildLot(position, mModel.isClickChild2(), mModel.getTxtChild2(), 2);
                });
                mVieChild.tvClickNumC3.setOnClickListener((View view) -> {
                    clickListener.onClickChildLot(position, mModel.isClickChild3(), mModel.getTxtChild3(), 3);
                });
                mVieChild.tvClickNumC4.setOnClickListener((View view) -> {
                    clickListener.onClickChildLot(position, mModel.isClickChild4(), mModel.getTxtChild4(), 4);
                });
                mVieChild.tvClickNumC5.setOnClickListener((View view) -> {
                    clickListener.onClickChildLot(position, mModel.isClickChild5(), mModel.getTxtChild5(), 5);
                });
                mVieChild.tvClickNumC6.setOnClickListener((View view) -> {
                    clickListener.onClickChildLot(position, mModel.isClickChild6(), mModel.getTxtChild6(), 6);
                });
                // Shown only while isNoClickChild is set. GONE frees its space otherwise.
                mVieChild.tvNoClickChild.setVisibility(mModel.isNoClickChild() ? View.VISIBLE :View.GONE);
                // The empty handler still makes the view clickable, so it consumes taps on itself.
                mVieChild.tvNoClickChild.setOnClickListener((View view) -> {

                });
                break;

            case 5:
                final ContentTypeChildRood mVieChildRood = (ContentTypeChildRood) holder;
                // The row title comes from getTxtTitle2Tor. It has no click handling.
                mVieChildRood.tvTitleClickNumRood.setText(mModel.getTxtTitle2Tor());

                // The getter suffixes run from 0 to 9 while the view names run from 1 to 10, so
                // Ro0 feeds R1 and Ro9 feeds R10.
                mVieChildRood.tvClickNumR1.setText(mModel.getTxtChild19Ro0());
                mVieChildRood.tvClickNumR2.setText(mModel.getTxtChild19Ro1());
                mVieChildRood.tvClickNumR3.setText(mModel.getTxtChild19Ro2());
                mVieChildRood.tvClickNumR4.setText(mModel.getTxtChild19Ro3());
                mVieChildRood.tvClickNumR5.setText(mModel.getTxtChild19Ro4());

                mVieChildRood.tvClickNumR6.setText(mModel.getTxtChild19Ro5());
                mVieChildRood.tvClickNumR7.setText(mModel.getTxtChild19Ro6());
                mVieChildRood.tvClickNumR8.setText(mModel.getTxtChild19Ro7());
                mVieChildRood.tvClickNumR9.setText(mModel.getTxtChild19Ro8());
                mVieChildRood.tvClickNumR10.setText(mModel.getTxtChild19Ro9());


                // When selected, the first cell uses the _start drawable, the last cell uses _end,
                // and the eight cells between them use _center. Unselected cells all use _def, and
                // every cell sets both background and color.
                if(mModel.isClickChild19Ro0()) {
                    mVieChildRood.tvClickNumR1.setBackgroundResource(R.drawable.bg_num_click_child_rood_start);
                    mVieChildRood.tvClickNumR1.setTextColor(mContent.getResources().getColor(R.color.color_select_child_rood_msg));
                }
                else {
                    mVieChildRood.tvClickNumR1.setBackgroundResource(R.drawable.bg_num_click_child_rood_def);
                    mVieChildRood.tvClickNumR1.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_rood_msg));
                }
                if(mModel.isClickChild19Ro1()) {
                    mVieChildRood.tvClickNumR2.setBackgroundResource(R.drawable.bg_num_click_child_rood_center);
                    mVieChildRood.tvClickNumR2.setTextColor(mContent.getResources().getColor(R.color.color_select_child_rood_msg));
                }
                else {
                    mVieChildRood.tvClickNumR2.setBackgroundResource(R.drawable.bg_num_click_child_rood_def);
                    mVieChildRood.tvClickNumR2.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_rood_msg));
                }
                if(mModel.isClickChild19Ro2()) {
                    mVieChildRood.tvClickNumR3.setBackgroundResource(R.drawable.bg_num_click_child_rood_center);
                    mVieChildRood.tvClickNumR3.setTextColor(mContent.getResources().getColor(R.color.color_select_child_rood_msg));
                }
                else {
                    mVieChildRood.tvClickNumR3.setBackgroundResource(R.drawable.bg_num_click_child_rood_def);
                    mVieChildRood.tvClickNumR3.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_rood_msg));
                }
                if(mModel.isClickChild19Ro3()) {
                    mVieChildRood.tvClickNumR4.setBackgroundResource(R.drawable.bg_num_click_child_rood_center);
                    mVieChildRood.tvClickNumR4.setTextColor(mContent.getResources().getColor(R.color.color_select_child_rood_msg));
                }
                else {
                    mVieChildRood.tvClickNumR4.setBackgroundResource(R.drawable.bg_num_click_child_rood_def);
                    mVieChildRood.tvClickNumR4.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_rood_msg));
                }
                if(mModel.isClickChild19Ro4()) {
                    mVieChildRood.tvClickNumR5.setBackgroundResource(R.drawable.bg_num_click_child_rood_center);
                    mVieChildRood.tvClickNumR5.setTextColor(mContent.getResources().getColor(R.color.color_select_child_rood_msg));
                }
                else {
                    mVieChildRood.tvClickNumR5.setBackgroundResource(R.drawable.bg_num_click_child_rood_def);
                    mVieChildRood.tvClickNumR5.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_rood_msg));
                }
                if(mModel.isClickChild19Ro5()) {
                    mVieChildRood.tvClickNumR6.setBackgroundResource(R.drawable.bg_num_click_child_rood_center);
                    mVieChildRood.tvClickNumR6.setTextColor(mContent.getResources().getColor(R.color.color_select_child_rood_msg));
                }
                else {
                    mVieChildRood.tvClickNumR6.setBackgroundResource(R.drawable.bg_num_click_child_rood_def);
                    mVieChildRood.tvClickNumR6.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_rood_msg));
                }
                if(mModel.isClickChild19Ro6()) {
                    mVieChildRood.tvClickNumR7.setBackgroundResource(R.drawable.bg_num_click_child_rood_center);
                    mVieChildRood.tvClickNumR7.setTextColor(mContent.getResources().getColor(R.color.color_select_child_rood_msg));
                }
                else {
                    mVieChildRood.tvClickNumR7.setBackgroundResource(R.drawable.bg_num_click_child_rood_def);
                    mVieChildRood.tvClickNumR7.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_rood_msg));
                }
                if(mModel.isClickChild19Ro7()) {
                    mVieChildRood.tvClickNumR8.setBackgroundResource(R.drawable.bg_num_click_child_rood_center);
                    mVieChildRood.tvClickNumR8.setTextColor(mContent.getResources().getColor(R.color.color_select_child_rood_msg));
                }
                else {
                    mVieChildRood.tvClickNumR8.setBackgroundResource(R.drawable.bg_num_click_child_rood_def);
                    mVieChildRood.tvClickNumR8.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_rood_msg));
                }
                if(mModel.isClickChild19Ro8()) {
                    mVieChildRood.tvClickNumR9.setBackgroundResource(R.drawable.bg_num_click_child_rood_center);
                    mVieChildRood.tvClickNumR9.setTextColor(mContent.getResources().getColor(R.color.color_select_child_rood_msg));
                }
                else {
                    mVieChildRood.tvClickNumR9.setBackgroundResource(R.drawable.bg_num_click_child_rood_def);
                    mVieChildRood.tvClickNumR9.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_rood_msg));
                }
                if(mModel.isClickChild19Ro9()) {
                    mVieChildRood.tvClickNumR10.setBackgroundResource(R.drawable.bg_num_click_child_rood_end);
                    mVieChildRood.tvClickNumR10.setTextColor(mContent.getResources().getColor(R.color.color_select_child_rood_msg));
                }
                else {
                    mVieChildRood.tvClickNumR10.setBackgroundResource(R.drawable.bg_num_click_child_rood_def);
                    mVieChildRood.tvClickNumR10.setTextColor(mContent.getResources().getColor(R.color.color_un_select_child_rood_msg));
                }

                // Each tap also sends the model's getKeyRood value. lotPos is one more than the
                // getter suffix: R1 reads Ro0 and reports 1, and R10 reads Ro9 and reports 10.
                mVieChildRood.tvClickNumR1.setOnClickListener((View view) -> {
                    clickListener.onClickChild19RoodLot(position, mModel.getKeyRood(), mModel.isClickChild19Ro0(), mModel.getTxtChild19Ro0(), 1);
                });
                mVieChildRood.tvClickNumR2.setOnClickListener((View view) -> {
                    clickListener.onClickChild19RoodLot(position, mModel.getKeyRood(), mModel.isClickChild19Ro1(), mModel.getTxtChild19Ro1(), 2);
                });
                mVieChildRood.tvClickNumR3.setOnClickListener((View view) -> {
                    clickListener.onClickChild19RoodLot(position, mModel.getKeyRood(), mModel.isClickChild19Ro2(), mModel.getTxtChild19Ro2(), 3);
                });
                mVieChildRood.tvClickNumR4.setOnClickListener((View view) -> {
                    clickListener.onClickChild19RoodLot(position, mModel.getKeyRood(), mModel.isClickChild19Ro3(), mModel.getTxtChild19Ro3(), 4);
                });
                mVieChildRood.tvClickNumR5.setOnClickListener((View view) -> {
                    clickListener.onClickChild19RoodLot(position, mModel.getKeyRood(), mModel.isClickChild19Ro4(), mModel.getTxtChild19Ro4(), 5);
                });

                mVieChildRood.tvClickNumR6.setOnClickListener((View view) -> {
                    clickListener.onClickChild19RoodLot(position, mModel.getKeyRood(), mModel.isClickChild19Ro5(), mModel.getTxtChild19Ro5(), 6);
                });
                mVieChildRood.tvClickNumR7.setOnClickListener((View view) -> {
                    clickListener.onClickChild19RoodLot(position, mModel.getKeyRood(), mModel.isClickChild19Ro6(), mModel.getTxtChild19Ro6(), 7);
                });
                mVieChildRood.tvClickNumR8.setOnClickListener((View view) -> {
                    clickListener.onClickChild19RoodLot(position, mModel.getKeyRood(), mModel.isClickChild19Ro7(), mModel.getTxtChild19Ro7(), 8);
                });
                mVieChildRood.tvClickNumR9.setOnClickListener((View view) -> {
                    clickListener.onClickChild19RoodLot(position, mModel.getKeyRood(), mModel.isClickChild19Ro8(), mModel.getTxtChild19Ro8(), 9);
                });
                mVieChildRood.tvClickNumR10.setOnClickListener((View view) -> {
                    clickListener.onClickChild19RoodLot(position, mModel.getKeyRood(), mModel.isClickChild19Ro9(), mModel.getTxtChild19Ro9(), 10);
                });

                // Shown only while isNoClickChild19Ro is set, and removed from the layout
                // otherwise.
                mVieChildRood.tvNoClickChildNumRood.setVisibility(mModel.isNoClickChild19Ro() ? View.VISIBLE :View.GONE);
                // As with the other no-click views, the empty handler makes this view consume taps
                // on itself.
                mVieChildRood.tvNoClickChildNumRood.setOnClickListener((View view) -> {

                });
                break;
        }

    }



    @Override
    public int getItemCount() {
        // Counts the live list, so the count changes with the caller's list and takes effect once
        // RecyclerView is notified.
        return mDataSet.size();
    }



    /**
     * Only one listener is kept, and a later call replaces an earlier one. Bound rows call
     * whichever listener is set at the moment of the tap, because the handlers read the field and
     * do not copy it.
     */
    public void setOnEventNumClick(onEventNumClick clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * In every callback, index is the adapter position captured at bind time and isClick is the
     * cell's flag before the tap. In the three lot callbacks, lot is the cell text and lotPos is
     * the 1-based cell number inside the row.
     */
    public interface onEventNumClick{
        void onClickBackLot(int index, boolean isClick);
        void onClickTypeLotOn(int index, boolean isClick);
        void onClickTypeLotDown(int index, boolean isClick);
        void onClickGroupLot(int index, boolean isClick, String lot, int lotPos);
        void onClickChildLot(int index, boolean isClick, String lot, int lotPos);
        void onClickChild19RoodLot(int index, int keyRood, boolean isClick, String lot, int lotPos);
    }

}
