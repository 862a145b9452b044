/*
 * Binds a list of ModelCameraScan rows to editable lines in a RecyclerView, each with a number
 * field and three amount fields. Text watchers created per view holder write each edit back into
 * the shared mDataSet by replacing the row's object with a copy holding the new value, then report
 * it to the onEventItem listener; the number watcher also calls notifyItemChanged so the row is
 * bound again. Binding uses the number's length, the zone setting and a flag array loaded once
 * from AllCommand to set the number's length limit and to enable, or clear and disable, the amount
 * fields. The amount watchers remove characters that don't parse as a whole int and regroup digits
 * with DecimalFormat. Focus on an amount field shows or hides a PopUpSingleton popup.
 */
package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelCameraScan;
import mvk.sc.csasrghiae.singletons.PopUpSingleton;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomEditText;

public class CustomAdapterCameraScanCus extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so the watchers' set calls change the caller's list; rows are
     * always read and replaced by index.
     */
    private List<ModelCameraScan> mDataSet;
    /**
     * Read once in the constructor and indexed by isCloseLot with a type id parsed as an int; a
     * true flag lets the matching amount field stay enabled.
     */
    private boolean[] arrCheckCloseScan;
    /**
     * Kept for reading the selected zone in getZonSelect.
     */
    private Context mContent;
    private onEventItem onEventItem;
    /**
     * All three start at 0; statusTod and statusDown are passed as the popup key by the Down and
     * Tod focus listeners.
     */
    private int statusOn = 0;
    private int statusDown = 0;
    private int statusTod = 0;
    private AllCommand allCommand;

    public CustomAdapterCameraScanCus(Context context, List<ModelCameraScan> dataList) {
        mContent = context;
        mDataSet = dataList;

        // The same AllCommand instance later serves getZonSelect.
        allCommand = new AllCommand();
        arrCheckCloseScan = allCommand.onCheckCloseTangLot(context);
    }

    /**
     * The view type is the row's typeContent; onCreateViewHolder inflates a layout only for type
     * 1.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataSet.get(position).getTypeContent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case 1: {
                View view = layoutInflaterAndroid.inflate(R.layout.item_list_camera_scan, viewGroup, false);
                // Each new holder gets its own seven listener instances, so no watcher shares a
                // position or an EditText with another row.
                viewHolder = new ContentTypeList(view, new CustomEditTextListenerNum(), new CustomEditTextListenerOn(), new CustomEditTextListenerDown(), new CustomEditTextListenerTod(), new CustomEditTextFocusOn(), new CustomEditTextFocusDown(), new CustomEditTextFocusTod());
            }
            break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The watchers are attached in the holder constructor, so each setText below fires them.
        ModelCameraScan item = mDataSet.get(position);
        switch (viewHolder.getItemViewType()) {
            // Watchers get this row's adapter position first because the setText calls that follow
            // fire them, and they write into mDataSet at their stored position; a recycled holder
            // would otherwise write into the row it showed before.
            case 1: {
                ((ContentTypeList) viewHolder).customEdittextListenerNum.updatePosition(viewHolder.getAdapterPosition());
                ((ContentTypeList) viewHolder).customEdittextListenerOn.updatePosition(viewHolder.getAdapterPosition());
                ((ContentTypeList) viewHolder).customEditTextListenerDown.updatePosition(viewHolder.getAdapterPosition());
                ((ContentTypeList) viewHolder).customEdittextListenerTod.updatePosition(viewHolder.getAdapterPosition());

                ((ContentTypeList) viewHolder).edNumScan.setTag(((ContentTypeList) viewHolder).getAdapterPosition());
                ((ContentTypeList) viewHolder).edTongScan.setTag(((ContentTypeList) viewHolder).getAdapterPosition());
                ((ContentTypeList) viewHolder).edDownScan.setTag(((ContentTypeList) viewHolder).getAdapterPosition());
                ((ContentTypeList) viewHolder).edTodScan.setTag(((ContentTypeList) viewHolder).getAdapterPosition());

                ((ContentTypeList) viewHolder).edNumScan.setText(item.getNum());
                ((ContentTypeList) viewHolder).tvCountScan.setText((position + 1) + ".");

                ((ContentTypeList) viewHolder).edTongScan.setText(item.getOn());
                ((ContentTypeList) viewHolder).edDownScan.setText(item.getDown());
                ((ContentTypeList) viewHolder).edTodScan.setText(item.getTod());

                // The caret goes to the end of the trimmed stored value, so "123" puts it at 3; if
                // the shown text is shorter after the watchers ran, the out-of-range index is
                // swallowed by the catch. A null or empty value puts it at 0.
                if (item.getNum() != null && item.getNum().length() > 0) {
                    try {
                        ((ContentTypeList) viewHolder).edNumScan.setSelection(item.getNum().trim().length());
                    } catch (Exception e) {
                    }
                } else
                    ((ContentTypeList) viewHolder).edNumScan.setSelection(0);

                // Same caret rule for the amounts; the watchers may have regrouped or cleared the
                // shown text, so its length can differ from the stored value.
                if (item.getOn() != null && item.getOn().length() > 0) {
                    try {
                        ((ContentTypeList) viewHolder).edTongScan.setSelection(item.getOn().trim().length());
                    } catch (Exception e) {
                    }
                } else
                    ((ContentTypeList) viewHolder).edTongScan.setSelection(0);

                if (item.getDown() != null && item.getDown().length() > 0) {
                    try {
                        ((ContentTypeList) viewHolder).edDownScan.setSelection(item.getDown().trim().length());
                    } catch (Exception e) {
                    }
                } else
                    ((ContentTypeList) viewHolder).edDownScan.setSelection(0);

                if (item.getTod() != null && item.getTod().length() > 0) {
                    try {
                        ((ContentTypeList) viewHolder).edTodScan.setSelection(item.getTod().trim().length());
                    } catch (Exception e) {
                    }
                } else
                    ((ContentTypeList) viewHolder).edTodScan.setSelection(0);

                // setFilters replaces every filter on the field, so the limit is re-read from the
                // zone setting on every bind.
                onSetMaxLengthNumber(((ContentTypeList) viewHolder).edNumScan);
                // Runs after the amounts are set, so a field that the number's length disables
                // ends up empty even if the row held a value for it.
                onCheckCloseLot(item.getNum(), ((ContentTypeList) viewHolder).edTongScan, ((ContentTypeList) viewHolder).edDownScan, ((ContentTypeList) viewHolder).edTodScan, item.isCloseSmall());

                try {
                    // True when exactly one side is filled: a number with all three amounts empty,
                    // such as num "12" with on, down and tod all "", or any amount without a
                    // number; a null field throws and the catch leaves the background as it was.
                    if ((item.getNum().length() <= 0 && (item.getOn().length() > 0 || item.getDown().length() > 0 || item.getTod().length() > 0)) ||
                            (item.getNum().length() > 0 && (item.getOn().length() <= 0 && item.getDown().length() <= 0 && item.getTod().length() <= 0))) {
                        ((ContentTypeList) viewHolder).lnCheckLotScan.setBackgroundResource(R.color.bg_check_lot_scan_un_check);
                    } else {
                        ((ContentTypeList) viewHolder).lnCheckLotScan.setBackgroundResource(R.color.bg_check_lot_scan_un_check);
                    }

                } catch (Exception e) {
                }


                ((ContentTypeList) viewHolder).lnDelItemScan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the position given to this bind, not the holder's current adapter
                        // position; rows that move without a rebind keep the older index here.
                        onEventItem.onDeleteItem(view, position);
                    }
                });

                ((ContentTypeList) viewHolder).lnAddItemScan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same bind-time position as the delete callback; inserting the row is
                        // left to the listener.
                        onEventItem.onAddItem(view, position);
                    }
                });
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Must be set before the first bind, because bind's setText fires the amount watchers and each
     * calls the listener whenever its row index is in range.
     */
    public void setOnEventItem(onEventItem listener) {
        this.onEventItem = listener;
    }

    /**
     * Host callbacks; each text callback gets the row index and the text that onTextChanged
     * received, before any regrouping in afterTextChanged.
     */
    public interface onEventItem {
        void onDeleteItem(View vItem, int ps);

        void onAddItem(View vItem, int ps);

        void onTextChangedNum(int ps, CharSequence s);

        void onTextChangedOn(int ps, CharSequence s);

        void onTextChangedDown(int ps, CharSequence s);

        void onTextChangedTod(int ps, CharSequence s);
    }

    /**
     * Holds one row's views and the listeners created for it in onCreateViewHolder.
     */
    static class ContentTypeList extends RecyclerView.ViewHolder {
        private LinearLayout lnCheckLotScan, lnDelItemScan, lnAddItemScan;
        private CustomEditText edNumScan, edTongScan, edDownScan, edTodScan;
        private TextView tvCountScan;
        private CustomEditTextListenerNum customEdittextListenerNum;
        private CustomEditTextListenerOn customEdittextListenerOn;
        private CustomEditTextListenerDown customEditTextListenerDown;
        private CustomEditTextListenerTod customEdittextListenerTod;
        private CustomEditTextFocusOn customEditTextFocusOn;
        private CustomEditTextFocusDown customEditTextFocusDown;
        private CustomEditTextFocusTod customEditTextFocusTod;


        /**
         * Leaves every field null; onCreateViewHolder uses the other constructor.
         */
        public ContentTypeList(View itemView) {
            super(itemView);
        }

        public ContentTypeList(View itemView, CustomEditTextListenerNum customEdittextListenerNum, CustomEditTextListenerOn customEdittextListenerOn, CustomEditTextListenerDown customEditTextListenerDown, CustomEditTextListenerTod customEdittextListenerTod, CustomEditTextFocusOn customEditTextFocusOn, CustomEditTextFocusDown customEditTextFocusDown, CustomEditTextFocusTod customEditTextFocusTod) {
            super(itemView);

            this.tvCountScan = (TextView) itemView.findViewById(R.id.tvCountScan);
            this.edNumScan = (CustomEditText) itemView.findViewById(R.id.edNumScan);
            this.edTongScan = (CustomEditText) itemView.findViewById(R.id.edTongScan);
            this.edDownScan = (CustomEditText) itemView.findViewById(R.id.edDownScan);
            this.edTodScan = (CustomEditText) itemView.findViewById(R.id.edTodScan);
            this.lnDelItemScan = (LinearLayout) itemView.findViewById(R.id.lnDelItemScan);
            this.lnAddItemScan = (LinearLayout) itemView.findViewById(R.id.lnAddItemScan);
            this.lnCheckLotScan = (LinearLayout) itemView.findViewById(R.id.lnCheckLotScan);

            // The number watcher needs no onFirst, since it never reads or writes its field
            // directly.
            this.customEdittextListenerNum = customEdittextListenerNum;
            this.customEdittextListenerOn = customEdittextListenerOn;
            // onFirst ties each watcher to its own field and builds its formats; it runs before
            // the watcher is attached below because the watcher reads et and df on the first
            // change.
            this.customEdittextListenerOn.onFirst(edTongScan);

            this.customEditTextListenerDown = customEditTextListenerDown;
            this.customEditTextListenerDown.onFirst(edDownScan);

            this.customEdittextListenerTod = customEdittextListenerTod;
            this.customEdittextListenerTod.onFirst(edTodScan);


            // Each focus listener keeps its field as the popup anchor.
            this.customEditTextFocusOn = customEditTextFocusOn;
            this.customEditTextFocusOn.onFirst(edTongScan);
            this.customEditTextFocusDown = customEditTextFocusDown;
            this.customEditTextFocusDown.onFirst(edDownScan);
            this.customEditTextFocusTod = customEditTextFocusTod;
            this.customEditTextFocusTod.onFirst(edTodScan);

            // Attached once per holder; bind only moves their position, so listeners never pile up
            // on a recycled field.
            edNumScan.addTextChangedListener(customEdittextListenerNum);
            edTongScan.addTextChangedListener(customEdittextListenerOn);
            edDownScan.addTextChangedListener(customEditTextListenerDown);
            edTodScan.addTextChangedListener(customEdittextListenerTod);

            edTongScan.setOnFocusChangeListener(customEditTextFocusOn);
            edDownScan.setOnFocusChangeListener(customEditTextFocusDown);
            edTodScan.setOnFocusChangeListener(customEditTextFocusTod);


        }
    }

    /**
     * Writes the typed number into the row and rebinds it, so the amount fields' enabled state and
     * contents follow the new number's length.
     */
    private class CustomEditTextListenerNum implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only a real change is written back; without the comparison the setText in
            // onBindViewHolder would rewrite the row and call notifyItemChanged on every bind,
            // which would bind the row again in a loop. The stored value is compared as it is, so
            // a number with a space still matches its own shown text.
            if (mDataSet.size() > position && !mDataSet.get(position).getNum().equals(s.toString())) {
                // A fresh object replaces the row instead of the old one being changed, with every
                // other field copied across.
                ModelCameraScan data = new ModelCameraScan();
                data.setTypeContent(mDataSet.get(position).getTypeContent());
                data.setNum(s.toString());
                data.setOn(mDataSet.get(position).getOn());
                data.setDown(mDataSet.get(position).getDown());
                data.setTod(mDataSet.get(position).getTod());
                data.setCloseSmall(mDataSet.get(position).isCloseSmall());
                mDataSet.set(position, data);
                // The rebind runs onBindViewHolder for this row, whose setText calls fire this
                // watcher again; the equality check above stops that chain once the stored number
                // matches.
                notifyItemChanged(position);

                onEventItem.onTextChangedNum(position, s);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Watches the first amount field: clears a lone "0" or "00", drops a character that leaves the
     * text unparseable as a whole int, stores the field's text into the row, then regroups digits
     * in afterTextChanged.
     */
    private class CustomEditTextListenerOn implements TextWatcher {
        private EditText et;
        /**
         * Set when the text contains the default locale's decimal separator; picks df over dfnd in
         * afterTextChanged.
         */
        boolean hasFractionalPart;
        DecimalFormat df;
        DecimalFormat dfnd;
        private int position;
        /**
         * True when onTextChanged has already rewritten the field, so afterTextChanged leaves it
         * alone.
         */
        private boolean skipFormat;

        public CustomEditTextListenerOn() {
        }

        /**
         * df keeps up to two decimals and always shows the separator, so 12 formats as "12." with
         * a dot separator; dfnd writes whole numbers only, so 12345 becomes "12,345" with comma
         * grouping.
         */
        public void onFirst(EditText et) {
            df = new DecimalFormat("#,###.##");
            df.setDecimalSeparatorAlwaysShown(true);
            dfnd = new DecimalFormat("#,###");
            this.et = et;
            this.hasFractionalPart = false;
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // et.setText("") fires this watcher again with empty text, which sets skipFormat
                // to false; the flag is set to true only after that nested call returns, so this
                // outer pass skips formatting.
                if (s.toString().equals("0") || s.toString().equals("00")) {
                    et.setText("");
                    skipFormat = true;
                } else {
                    // Captured before any rewrite, as the source for the shortened text below.
                    String text = et.getText().toString();
                    // onCheckValueNum returns 2 when the comma-stripped text is not a whole int,
                    // such as a decimal point, a letter or a value above Integer.MAX_VALUE; the
                    // last typed character is then dropped where it was typed.
                    int numCheckVal = onCheckValueNum(et.getText().toString());
                    if (numCheckVal == 2) {
                        // start + count - 1 is the last inserted character: typing "a" at the end
                        // of "12" gives start 2 and count 1, so "12a" becomes "12". For a pure
                        // deletion at start 0 the index is -1, substring throws, and the catch
                        // skips the rest of this block.
                        et.setText(text.substring(0, start + count - 1) + text.substring(start + count));
                        // The caret stays where the dropped character was, within the new text.
                        et.setSelection(Math.min(start + count - 1, et.getText().length()));
                        skipFormat = true;
                    } else
                        skipFormat = false;
                }
                if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart = true;
                } else {
                    hasFractionalPart = false;
                }
            } catch (Exception e) {
            }
            // Stores the field's current text, which the steps above may already have shortened or
            // cleared, while the callback receives s; an index at or past the list size skips
            // both.
            if (mDataSet.size() > position) {
                ModelCameraScan data = new ModelCameraScan();
                data.setTypeContent(mDataSet.get(position).getTypeContent());
                data.setNum(mDataSet.get(position).getNum());
                data.setOn(et.getText().toString());
                data.setDown(mDataSet.get(position).getDown());
                data.setTod(mDataSet.get(position).getTod());
                data.setCloseSmall(mDataSet.get(position).isCloseSmall());
                mDataSet.set(position, data);

                onEventItem.onTextChangedOn(position, s);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The watcher detaches itself while rewriting the field so its own setText does not
            // run this class again, and it is reattached even when parsing fails.
            if (!skipFormat) {
                et.removeTextChangedListener(this);
                try {
                    int inilen, endlen;
                    inilen = et.getText().length();

                    // Grouping separators are stripped before parsing, so "1,2345" becomes
                    // "12345", which dfnd writes back as "12,345".
                    String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    // df.parse throws ParseException on empty text, as after the field was
                    // cleared, and the field is then left as it is.
                    Number n = df.parse(v);
                    int cp = et.getSelectionStart();
                    if (hasFractionalPart) {
                        et.setText(df.format(n));
                    } else {
                        et.setText(dfnd.format(n));
                    }
                    endlen = et.getText().length();
                    // The caret moves by the number of separators added or removed: caret 4 in
                    // "1234" turning into "1,234" gives 4 + (5 - 4) = 5.
                    int sel = (cp + (endlen - inilen));
                    // A result of 0 or one past the end falls back to one place before the end of
                    // the new text.
                    if (sel > 0 && sel <= et.getText().length()) {
                        et.setSelection(sel);
                    } else {

                        et.setSelection(et.getText().length() - 1);
                    }
                } catch (NumberFormatException nfe) {
                } catch (ParseException e) {
                }

                et.addTextChangedListener(this);
            }

        }
    }

    /**
     * Same handling as the first amount watcher, applied to the Down field and reported through
     * onTextChangedDown.
     */
    private class CustomEditTextListenerDown implements TextWatcher {
        private EditText et;
        boolean hasFractionalPart;
        DecimalFormat df;
        DecimalFormat dfnd;
        private int position;
        private boolean skipFormat;

        public CustomEditTextListenerDown() {
        }

        public void onFirst(EditText et) {
            df = new DecimalFormat("#,###.##");
            df.setDecimalSeparatorAlwaysShown(true);
            dfnd = new DecimalFormat("#,###");
            this.et = et;
            this.hasFractionalPart = false;
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (s.toString().equals("0") || s.toString().equals("00")) {
                    et.setText("");
                    skipFormat = true;
                } else {
                    String text = et.getText().toString();
                    int numCheckVal = onCheckValueNum(et.getText().toString());
                    if (numCheckVal == 2) {
                        // Same rule for the dropped character and the caret as in the first amount
                        // watcher.
                        et.setText(text.substring(0, start + count - 1) + text.substring(start + count));
                        et.setSelection(Math.min(start + count - 1, et.getText().length()));
                        skipFormat = true;
                    } else
                        skipFormat = false;
                }
                if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart = true;
                } else {
                    hasFractionalPart = false;
                }
            } catch (Exception e) {
            }
            if (mDataSet.size() > position) {
                ModelCameraScan data = new ModelCameraScan();
                data.setTypeContent(mDataSet.get(position).getTypeContent());
                data.setNum(mDataSet.get(position).getNum());
                data.setOn(mDataSet.get(position).getOn());
                // Only the Down value comes from the field; the other values are copied from the
                // row being replaced.
                data.setDown(et.getText().toString());
                data.setTod(mDataSet.get(position).getTod());
                data.setCloseSmall(mDataSet.get(position).isCloseSmall());
                mDataSet.set(position, data);
                onEventItem.onTextChangedDown(position, s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (!skipFormat) {
                et.removeTextChangedListener(this);
                try {
                    int inilen, endlen;
                    inilen = et.getText().length();

                    String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    Number n = df.parse(v);
                    int cp = et.getSelectionStart();
                    if (hasFractionalPart) {
                        et.setText(df.format(n));
                    } else {
                        et.setText(dfnd.format(n));
                    }
                    endlen = et.getText().length();
                    int sel = (cp + (endlen - inilen));
                    if (sel > 0 && sel <= et.getText().length()) {
                        et.setSelection(sel);
                    } else {
                        et.setSelection(et.getText().length() - 1);
                    }
                } catch (NumberFormatException nfe) {
                } catch (ParseException e) {
                }

                et.addTextChangedListener(this);
            }

        }
    }

    /**
     * Same handling again for the Tod field, reported through onTextChangedTod.
     */
    private class CustomEditTextListenerTod implements TextWatcher {
        private EditText et;
        boolean hasFractionalPart;
        DecimalFormat df;
        DecimalFormat dfnd;
        private int position;
        private boolean skipFormat;

        public CustomEditTextListenerTod() {
        }

        public void onFirst(EditText et) {
            df = new DecimalFormat("#,###.##");
            df.setDecimalSeparatorAlwaysShown(true);
            dfnd = new DecimalFormat("#,###");
            this.et = et;
            this.hasFractionalPart = false;
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (s.toString().equals("0") || s.toString().equals("00")) {
                    et.setText("");
                    skipFormat = true;
                } else {
                    String text = et.getText().toString();
                    int numCheckVal = onCheckValueNum(et.getText().toString());
                    if (numCheckVal == 2) {
                        et.setText(text.substring(0, start + count - 1) + text.substring(start + count));
                        et.setSelection(Math.min(start + count - 1, et.getText().length()));
                        skipFormat = true;
                    } else
                        skipFormat = false;
                }
                if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart = true;
                } else {
                    hasFractionalPart = false;
                }
            } catch (Exception e) {
            }
            if (mDataSet.size() > position) {
                ModelCameraScan data = new ModelCameraScan();
                data.setTypeContent(mDataSet.get(position).getTypeContent());
                data.setNum(mDataSet.get(position).getNum());
                data.setOn(mDataSet.get(position).getOn());
                data.setDown(mDataSet.get(position).getDown());
                // Only the Tod value comes from the field; the other values are copied from the
                // row being replaced.
                data.setTod(et.getText().toString());
                data.setCloseSmall(mDataSet.get(position).isCloseSmall());
                mDataSet.set(position, data);
                onEventItem.onTextChangedTod(position, s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (!skipFormat) {
                et.removeTextChangedListener(this);
                try {
                    int inilen, endlen;
                    inilen = et.getText().length();

                    String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    // With parseBigDecimal left off, DecimalFormat.parse returns a Long for whole
                    // values and a Double otherwise; dfnd then drops any fraction when no decimal
                    // separator was seen.
                    Number n = df.parse(v);
                    int cp = et.getSelectionStart();
                    if (hasFractionalPart) {
                        et.setText(df.format(n));
                    } else {
                        et.setText(dfnd.format(n));
                    }
                    endlen = et.getText().length();
                    int sel = (cp + (endlen - inilen));
                    if (sel > 0 && sel <= et.getText().length()) {
                        et.setSelection(sel);
                    } else {
                        et.setSelection(et.getText().length() - 1);
                    }
                } catch (NumberFormatException nfe) {
                } catch (ParseException e) {
                }

                et.addTextChangedListener(this);
            }

        }
    }

    /**
     * Shows the shared popup anchored on the first amount field, keyed by Utils.KEY_PAY_HAFT,
     * while the field has focus, and hides it when focus leaves.
     */
    private class CustomEditTextFocusOn implements View.OnFocusChangeListener {
        private EditText et;
        private int position;

        public CustomEditTextFocusOn() {
        }

        public void onFirst(EditText et) {
            this.et = et;
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                PopUpSingleton.getInstance().onShow(et, Utils.KEY_PAY_HAFT);
            } else {
                PopUpSingleton.getInstance().onHide();
            }

        }
    }

    /**
     * Same popup toggle for the Down field, keyed by the adapter's statusTod value.
     */
    private class CustomEditTextFocusDown implements View.OnFocusChangeListener {
        private EditText et;
        private int position;

        public CustomEditTextFocusDown() {
        }

        public void onFirst(EditText et) {
            this.et = et;
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                PopUpSingleton.getInstance().onShow(et, statusTod);
            } else {
                PopUpSingleton.getInstance().onHide();
            }

        }
    }

    /**
     * Same popup toggle for the Tod field, keyed by the adapter's statusDown value.
     */
    private class CustomEditTextFocusTod implements View.OnFocusChangeListener {
        private EditText et;
        private int position;

        public CustomEditTextFocusTod() {
        }

        public void onFirst(EditText et) {
            this.et = et;
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                PopUpSingleton.getInstance().onShow(et, statusDown);
            } else {
                PopUpSingleton.getInstance().onHide();
            }

        }
    }

    /**
     * Chooses from the number's length which amount fields accept input: 0 enables all three, 1 to
     * 4 consult a flag per field, and any other length clears and disables all. isCloseSmallLot
     * also disables Down at lengths 1 to 3 and the two-digit Tod unless TYPE_2in3 is set. valueNum
     * must not be null.
     */
    private void onCheckCloseLot(String valueNum, CustomEditText edTongScan, CustomEditText edDownScan, CustomEditText edTodScan, boolean isCloseSmallLot) {
        if (valueNum.length() == 0) {
            edTongScan.setEnabled(true);
            edDownScan.setEnabled(true);
            edTodScan.setEnabled(true);
        } else if (valueNum.length() == 1) {
            if (isCloseLot(Utils.TYPE_RunOn)) {
                edTongScan.setEnabled(true);
            } else {
                // Clearing before disabling fires this field's watcher, so the emptied amount is
                // written into mDataSet as well.
                edTongScan.setText("");
                edTongScan.setEnabled(false);
            }

            // With num "7", TYPE_RunDown set and isCloseSmallLot false, Down stays enabled; with
            // isCloseSmallLot true, Down is cleared and disabled.
            if (isCloseLot(Utils.TYPE_RunDown) && !isCloseSmallLot) {
                edDownScan.setEnabled(true);
            } else {
                edDownScan.setText("");
                edDownScan.setEnabled(false);
            }

            // A one-digit number never allows a Tod amount.
            edTodScan.setText("");
            edTodScan.setEnabled(false);
        } else if (valueNum.length() == 2) {
            if (isCloseLot(Utils.TYPE_2On)) {
                edTongScan.setEnabled(true);
            } else {
                edTongScan.setText("");
                edTongScan.setEnabled(false);
            }

            if (isCloseLot(Utils.TYPE_2Down) && !isCloseSmallLot) {
                edDownScan.setEnabled(true);
            } else {
                edDownScan.setText("");
                edDownScan.setEnabled(false);
            }

            // TYPE_2in3 enables Tod on its own, regardless of isCloseSmallLot.
            if (isCloseLot(Utils.TYPE_2in3) || (isCloseLot(Utils.TYPE_2Tod) && !isCloseSmallLot)) {
                edTodScan.setEnabled(true);
            } else {
                edTodScan.setText("");
                edTodScan.setEnabled(false);
            }
        } else if (valueNum.length() == 3) {
            if (isCloseLot(Utils.TYPE_3On)) {
                edTongScan.setEnabled(true);
            } else {
                edTongScan.setText("");
                edTongScan.setEnabled(false);
            }

            if (isCloseLot(Utils.TYPE_3Down) && !isCloseSmallLot) {
                edDownScan.setEnabled(true);
            } else {
                edDownScan.setText("");
                edDownScan.setEnabled(false);
            }

            // The three-digit Tod flag is not combined with isCloseSmallLot.
            if (isCloseLot(Utils.TYPE_3Tod)) {
                edTodScan.setEnabled(true);
            } else {
                edTodScan.setText("");
                edTodScan.setEnabled(false);
            }
        } else if (valueNum.length() == 4) {
            if (isCloseLot(Utils.TYPE_4On)) {
                edTongScan.setEnabled(true);
            } else {
                edTongScan.setText("");
                edTongScan.setEnabled(false);
            }

            // A four-digit number never allows a Down amount.
            edDownScan.setText("");
            edDownScan.setEnabled(false);

            if (isCloseLot(Utils.TYPE_4Tod)) {
                edTodScan.setEnabled(true);
            } else {
                edTodScan.setText("");
                edTodScan.setEnabled(false);
            }
        } else {
            edTongScan.setText("");
            edTongScan.setEnabled(false);
            edDownScan.setText("");
            edDownScan.setEnabled(false);
            edTodScan.setText("");
            edTodScan.setEnabled(false);
        }
    }

    /**
     * Parses the id as an int index into arrCheckCloseScan; an id that is not a number throws
     * NumberFormatException, and one past the array's end throws ArrayIndexOutOfBoundsException.
     */
    private boolean isCloseLot(String id) {
        return arrCheckCloseScan[Integer.parseInt(id)];
    }

    /**
     * The default limit is 3 digits, raised to 4 when the trimmed zone equals Utils.ZONE_LOT_LAO.
     */
    private void onSetMaxLengthNumber(CustomEditText ed) {
        int limit = 3;

        if (getZonSelect().trim().equals(Utils.ZONE_LOT_LAO)) {
            limit = 4;
        }

        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(limit);
        ed.setFilters(fArray);
    }

    /**
     * Passes Utils.ZONE_LOT as the fallback argument to AllCommand's lookup of the stored zone.
     */
    private String getZonSelect() {
        return allCommand.getStringShare(mContent, Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
    }

    /**
     * Returns 0 for empty text or a positive whole int, 1 for zero or a negative value, and 2 when
     * parsing fails: "1,200" gives 0, "-5" gives 1, "12.5" gives 2. Only commas are removed before
     * parsing, whatever the locale's grouping separator.
     */
    public int onCheckValueNum(String text) {
        int result = 0;

        if (text.length() > 0) {
            int num = 0;
            try {
                num = Integer.parseInt(text.replace(",", ""));
            } catch (Exception err) {
                Log.e("*** Err ***", "Err onCheckValueNum " + err.getMessage());
                return 2;
            }

            // Zero and negatives give 1; the watchers clear "0" and "00" themselves before they
            // call this.
            if (num <= 0) {
                result = 1;
            }
        }

        return result;
    }
}
