/*
 * Shows editable scan rows in a RecyclerView, keeps a shared list of ModelCameraScan in step with
 * what the user types, and reports each edit and each add or delete click to an onEventItem
 * listener. Each row holder owns four TextWatchers, one per field. onBindViewHolder first gives
 * them the row's adapter position and then fills the fields, so the watchers that setText fires
 * write to the right list entry. A Num edit replaces the entry and rebinds the row, which
 * reapplies the length limit and enables or clears the other three fields from per-type flags
 * loaded once from AllCommand. The three amount watchers drop lone zeros, undo characters that
 * break integer parsing and regroup digits, keeping the caret in place.
 */
package mvk.sc.csasrghiae.adapter;

import android.annotation.SuppressLint;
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
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomEditText;

public class CustomAdapterCameraScan extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only for the shared-preference reads of the selected zone and the per-type flags.
     */
    private Context mContent;
    /**
     * The watchers replace entries in this list in place with set(), so whoever holds the same
     * list sees every edit; entries are swapped for new objects rather than mutated.
     */
    private List<ModelCameraScan> mDataSet;
    /**
     * Indexed by the numeric value of the Utils.TYPE_* strings, where true enables the matching
     * field. It is read once in the constructor, so changed flags only take effect in a new
     * adapter.
     */
    private boolean[] arrCheckCloseScan;
    private AllCommand allCommand;
    /**
     * Must be set through setOnEventItem before the first bind, because the watchers fire during
     * bind's setText calls and invoke it with no null check.
     */
    private onEventItem onEventItem;

    /**
     * Holder for view type 1. Each holder keeps its own four watchers, so their position and
     * formatting state travel with the row view when it is recycled.
     */
    static class ContentTypeList extends RecyclerView.ViewHolder {
        private TextView tvCountScan;
        private CustomEditText edNumScan, edTongScan, edDownScan, edTodScan;

        private CustomEditTextListenerNum customEdittextListenerNum;
        private CustomEditTextListenerOn customEdittextListenerOn;
        private CustomEditTextListenerDown customEditTextListenerDown;
        private CustomEditTextListenerTod customEdittextListenerTod;

        private LinearLayout lnDelItemScan, lnAddItemScan, lnCheckLotScan;

        /**
         * This constructor leaves every field null; onCreateViewHolder only uses the five-argument
         * one.
         */
        public ContentTypeList(View itemView) {
            super(itemView);
        }

        public ContentTypeList(View item, CustomEditTextListenerNum num, CustomEditTextListenerOn on, CustomEditTextListenerDown down, CustomEditTextListenerTod tod) {
            super(item);
            this.tvCountScan = (TextView) item.findViewById(R.id.tvCountScan);
            this.edNumScan = (CustomEditText) item.findViewById(R.id.edNumScan);
            this.edTongScan = (CustomEditText) item.findViewById(R.id.edTongScan);
            this.edDownScan = (CustomEditText) item.findViewById(R.id.edDownScan);
            this.edTodScan = (CustomEditText) item.findViewById(R.id.edTodScan);
            this.lnDelItemScan = (LinearLayout) item.findViewById(R.id.lnDelItemScan);
            this.lnAddItemScan = (LinearLayout) item.findViewById(R.id.lnAddItemScan);
            this.lnCheckLotScan = (LinearLayout) item.findViewById(R.id.lnCheckLotScan);

            this.customEdittextListenerNum = num;
            this.customEdittextListenerOn = on;
            // onFirst binds each amount watcher to its own field and builds its formatters. It
            // must run before the watcher is attached, since onTextChanged reads et and df. The
            // Num watcher has no such step because it reads only the CharSequence it is given.
            on.onFirst(edTongScan);
            this.customEditTextListenerDown = down;
            down.onFirst(edDownScan);
            this.customEdittextListenerTod = tod;
            tod.onFirst(edTodScan);

            this.edNumScan.addTextChangedListener(this.customEdittextListenerNum);
            this.edTongScan.addTextChangedListener(this.customEdittextListenerOn);
            this.edDownScan.addTextChangedListener(this.customEditTextListenerDown);
            this.edTodScan.addTextChangedListener(this.customEdittextListenerTod);
        }
    }

    /**
     * Positions passed here are list indexes. The text callbacks fire on every change, including
     * those caused by setText while a row is being bound.
     */
    public interface onEventItem {
        void onDeleteItem(View v, int position);
        void onAddItem(View v, int position);

        void onTextChangedNum(int position, CharSequence s);
        void onTextChangedOn(int position, CharSequence s);
        void onTextChangedDown(int position, CharSequence s);
        void onTextChangedTod(int position, CharSequence s);
    }

    public void setOnEventItem(onEventItem on) {
        this.onEventItem = on;
    }

    public CustomAdapterCameraScan(Context content, List<ModelCameraScan> dataSet) {
        mContent = content;
        mDataSet = dataSet;
        allCommand = new AllCommand();
        arrCheckCloseScan = allCommand.onCheckCloseTangLot(content);
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 1 has a layout here; any other value makes onCreateViewHolder return null.
        return mDataSet.get(position).getTypeContent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_list_camera_scan, parent, false);
                // Each holder gets fresh watchers. If rows shared one set, binding one row would
                // overwrite the stored position of another.
                return new ContentTypeList(view, new CustomEditTextListenerNum(), new CustomEditTextListenerOn(), new CustomEditTextListenerDown(), new CustomEditTextListenerTod());
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ModelCameraScan item = mDataSet.get(position);
        switch (holder.getItemViewType()) {
            case 1:
                ContentTypeList contentTypeList = (ContentTypeList) holder;
                // Positions must be updated before the setText calls below. Each setText fires the
                // row's watchers, and a position left over from a recycled row would write this
                // item's values into another entry.
                contentTypeList.customEdittextListenerNum.updatePosition(contentTypeList.getAdapterPosition());
                contentTypeList.customEdittextListenerOn.updatePosition(contentTypeList.getAdapterPosition());
                contentTypeList.customEditTextListenerDown.updatePosition(contentTypeList.getAdapterPosition());
                contentTypeList.customEdittextListenerTod.updatePosition(contentTypeList.getAdapterPosition());

                contentTypeList.edNumScan.setTag(contentTypeList.getAdapterPosition());
                contentTypeList.edTongScan.setTag(contentTypeList.getAdapterPosition());
                contentTypeList.edDownScan.setTag(contentTypeList.getAdapterPosition());
                contentTypeList.edTodScan.setTag(contentTypeList.getAdapterPosition());

                contentTypeList.edNumScan.setText(item.getNum());

                // The row label is one-based: position 0 shows "1.".
                int count = position + 1;
                contentTypeList.tvCountScan.setText(count + ".");
                // Each of these setText calls runs its field's watcher, which rewrites the entry
                // with the same value, calls the matching onTextChanged callback and may regroup
                // the digits shown.
                contentTypeList.edTongScan.setText(item.getOn());
                contentTypeList.edDownScan.setText(item.getDown());
                contentTypeList.edTodScan.setText(item.getTod());

                // Puts the caret after the trimmed text. setSelection throws if the index exceeds
                // the field's current text, which can differ from the model value, and the empty
                // catch lets binding go on.
                if(item.getNum() != null && item.getNum().length() > 0) {
                    try {
                        contentTypeList.edNumScan.setSelection(item.getNum().trim().length());
                    } catch (Exception e) {
                    }
                } else  {
                    contentTypeList.edNumScan.setSelection(0);
                }
                if(item.getOn() != null && item.getOn().length() > 0) {
                    try {
                        contentTypeList.edTongScan.setSelection(item.getOn().trim().length());
                    } catch (Exception e) {
                    }
                } else  {
                    contentTypeList.edTongScan.setSelection(0);
                }
                if(item.getDown() != null && item.getDown().length() > 0) {
                    try {
                        contentTypeList.edDownScan.setSelection(item.getDown().trim().length());
                    } catch (Exception e) {
                    }
                } else  {
                    contentTypeList.edDownScan.setSelection(0);
                }
                if(item.getTod() != null && item.getTod().length() > 0) {
                    try {
                        contentTypeList.edTodScan.setSelection(item.getTod().trim().length());
                    } catch (Exception e) {
                    }
                } else  {
                    contentTypeList.edTodScan.setSelection(0);
                }

                // The filter is set after setText, so it limits later typing. onCheckCloseLot
                // below uses the stored Num length, not the filtered field text.
                onSetMaxLengthNumber(contentTypeList.edNumScan);

                // Expects a non-null Num, since onCheckCloseLot calls length() on it.
                onCheckCloseLot(item.getNum(), contentTypeList.edTongScan, contentTypeList.edDownScan, contentTypeList.edTodScan, item.isCloseSmall());

                // A null field makes length() throw; the catch skips the background change and
                // lets binding continue.
                try {
                    if ((item.getNum().length() <= 0 && (item.getOn().length() > 0 || item.getDown().length() > 0 || item.getTod().length() > 0)) ||
                            (item.getNum().length() > 0 && (item.getOn().length() <= 0 && item.getDown().length() <= 0 && item.getTod().length() <= 0))) {
                        contentTypeList.lnCheckLotScan.setBackgroundResource(R.color.bg_check_lot_scan_un_check);
                    } else {
                        contentTypeList.lnCheckLotScan.setBackgroundResource(R.color.bg_check_lot_scan_un_check);
                    }
                } catch (Exception e) {
                }

                // Both click listeners capture the bind-time position, which stays current only
                // until the list changes and the row is bound again.
                contentTypeList.lnDelItemScan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEventItem.onDeleteItem(v, position);
                    }
                });

                contentTypeList.lnAddItemScan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEventItem.onAddItem(v, position);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Enables, or clears and disables, the On, Down and Tod fields based on Num's digit count and
     * the per-type flags. For example, Num "12" with TYPE_2On and TYPE_2Down true and isCloseSmall
     * false enables On and Down. Clearing goes through setText, so each cleared field's watcher
     * writes the empty value back into the list.
     */
    private void onCheckCloseLot(String num, EditText edTong, EditText edDown, EditText edTod, boolean isCloseSmall) {
        // An empty Num enables all three fields, so amounts can be entered before the number.
        if(num.length() == 0) {
            edTong.setEnabled(true);
            edDown.setEnabled(true);
            edTod.setEnabled(true);
        } else if (num.length() == 1) {
            if(isCloseLot(Utils.TYPE_RunOn)) {
                edTong.setEnabled(true);
            } else  {
                edTong.setText("");
                edTong.setEnabled(false);
            }
            // isCloseSmall disables Down for one-, two- and three-digit numbers whatever the flag
            // says.
            if((isCloseLot(Utils.TYPE_RunDown)) && !isCloseSmall) {
                edDown.setEnabled(true);
            } else {
                edDown.setText("");
                edDown.setEnabled(false);
            }
            // A one-digit Num never allows Tod.
            edTod.setText("");
            edTod.setEnabled(false);
        } else if (num.length() == 2) {
            if(isCloseLot(Utils.TYPE_2On)) {
                edTong.setEnabled(true);
            } else  {
                edTong.setText("");
                edTong.setEnabled(false);
            }
            if((isCloseLot(Utils.TYPE_2Down)) && !isCloseSmall) {
                edDown.setEnabled(true);
            } else  {
                edDown.setText("");
                edDown.setEnabled(false);
            }
            // By Java precedence this reads as TYPE_2in3 || (TYPE_2Tod && !isCloseSmall), so the
            // 2in3 flag alone enables Tod even when isCloseSmall is set.
            if(isCloseLot(Utils.TYPE_2in3) || (isCloseLot(Utils.TYPE_2Tod)) && !isCloseSmall) {
                edTod.setEnabled(true);
            } else {
                edTod.setText("");
                edTod.setEnabled(false);
            }
        } else if (num.length() == 3) {
            if(isCloseLot(Utils.TYPE_3On)) {
                edTong.setEnabled(true);
            } else  {
                edTong.setText("");
                edTong.setEnabled(false);
            }
            if((isCloseLot(Utils.TYPE_3Down)) && !isCloseSmall) {
                edDown.setEnabled(true);
            } else  {
                edDown.setText("");
                edDown.setEnabled(false);
            }
            // Unlike the Down check, the three-digit Tod check ignores isCloseSmall.
            if(isCloseLot(Utils.TYPE_3Tod)) {
                edTod.setEnabled(true);
            } else {
                edTod.setText("");
                edTod.setEnabled(false);
            }
        } else if (num.length() == 4) {
            if(isCloseLot(Utils.TYPE_4On)) {
                edTong.setEnabled(true);
            } else  {
                edTong.setText("");
                edTong.setEnabled(false);
            }
            // A four-digit Num never allows Down.
            edDown.setText("");
            edDown.setEnabled(false);
            if(isCloseLot(Utils.TYPE_4Tod)) {
                edTod.setEnabled(true);
            } else {
                edTod.setText("");
                edTod.setEnabled(false);
            }
        } else {
            // A Num of five or more digits disables and clears all three fields.
            edTong.setText("");
            edTong.setEnabled(false);
            edDown.setText("");
            edDown.setEnabled(false);
            edTod.setText("");
            edTod.setEnabled(false);
        }
    }

    private boolean isCloseLot(String typeLot) {
        // The TYPE_* value is a string holding an array index. parseInt throws
        // NumberFormatException on non-numeric text, and an index past the array end throws
        // ArrayIndexOutOfBoundsException.
        return arrCheckCloseScan[Integer.parseInt(typeLot)];
    }

    private void onSetMaxLengthNumber(EditText edNumscan) {
        int textLength = 0;
        // The zone comes from shared preferences and defaults to Utils.ZONE_LOT. Only ZONE_LOT_LAO
        // allows four digits, so only then can typing reach the length-4 branch of
        // onCheckCloseLot.
        if(getZonSelect().trim().equals(Utils.ZONE_LOT_LAO)) {
            textLength = 4;
        } else {
            textLength = 3;
        }
        // setFilters replaces every filter already on the field with this single length filter.
        edNumscan.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLength)});
    }

    private String getZonSelect()  {
        return allCommand.getStringShare(mContent, Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
    }

    /**
     * Watches the Num field. It does no formatting; its job is to store the new Num and rebind the
     * row, which refreshes which amount fields are enabled.
     */
    private class CustomEditTextListenerNum implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The guard skips stale positions after removals. It also skips text equal to the
            // stored Num, which stops the rebind from notifyItemChanged from looping through
            // setText.
            if(mDataSet.size() > position && (!mDataSet.get(position).getNum().equals(s.toString()))) {
                // A new model holds the typed Num, copies the other values from the current entry
                // and replaces it at the same index.
                ModelCameraScan modelListScanLot = new ModelCameraScan();
                modelListScanLot.setTypeContent(mDataSet.get(position).getTypeContent());
                modelListScanLot.setNum(s.toString());
                modelListScanLot.setOn(mDataSet.get(position).getOn());
                modelListScanLot.setDown(mDataSet.get(position).getDown());
                modelListScanLot.setTod(mDataSet.get(position).getTod());
                modelListScanLot.setCloseSmall(mDataSet.get(position).isCloseSmall());

                mDataSet.set(position, modelListScanLot);
                // Rebinding runs onSetMaxLengthNumber and onCheckCloseLot with the new Num. The
                // rebind's setText of the same Num then fails the equality guard above and stops.
                notifyItemChanged(position);

                onEventItem.onTextChangedNum(position, s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Watches the On field: it drops lone zeros, undoes characters that stop the text parsing as
     * an int, regroups digits and writes the field text into the list entry.
     */
    private class CustomEditTextListenerOn implements TextWatcher {
        /**
         * df keeps up to two decimals and always shows the separator, so "12." survives formatting
         * mid-typing; dfnd shows no decimals.
         */
        private DecimalFormat df;
        private DecimalFormat dfnd;
        /**
         * Set in onTextChanged and read in afterTextChanged to choose between df and dfnd.
         */
        private boolean hasFractionalPart;

        private EditText et;
        /**
         * True when onTextChanged already rewrote the text, so afterTextChanged leaves it alone.
         */
        private boolean skipFormat;
        /**
         * Adapter position from the last bind; the mDataSet.size() guard below skips writes when
         * it is past the list end.
         */
        private int position;

        public void onFirst(EditText edittext) {
            df = new DecimalFormat("#,###.##");
            df.setDecimalSeparatorAlwaysShown(true);
            dfnd = new DecimalFormat("#,###");
            this.et = edittext;
            hasFractionalPart = false;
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
                // A lone "0" or "00" is cleared at once. skipFormat then skips reformatting in
                // afterTextChanged for this change.
                if (s.toString().equals("0") || s.toString().equals("00")) {
                    et.setText("");
                    skipFormat = true;
                } else {
                    String strNowValue = et.getText().toString();

                    // onCheckValueNum returns 2 when the comma-stripped text is not an int, such
                    // as "1.5" or a value beyond the int range. The last typed character is then
                    // removed where it was typed. For example, "1a2" becomes "12".
                    if (onCheckValueNum(et.getText().toString()) == 2) {
                        et.setText(strNowValue.substring(0, start + count - 1) + strNowValue.substring(start + count));
                        et.setSelection(Math.min(start + count - 1, et.getText().length()));
                        skipFormat = true;
                    } else {
                        skipFormat = false;
                    }
                }

                // The decimal separator comes from df's symbols, which follow the default locale.
                if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart = true;
                } else {
                    hasFractionalPart = false;
                }
            } catch (Exception e) {

            }

            // This writes to the model even when the text was cleared or trimmed above, so the
            // stored On matches the field. There is no notifyItemChanged, so typing keeps focus in
            // the field.
            if(mDataSet.size() > position) {
                ModelCameraScan modelListScanLot = new ModelCameraScan();
                modelListScanLot.setTypeContent(mDataSet.get(position).getTypeContent());
                modelListScanLot.setNum(mDataSet.get(position).getNum());
                modelListScanLot.setOn(et.getText().toString());
                modelListScanLot.setDown(mDataSet.get(position).getDown());
                modelListScanLot.setTod(mDataSet.get(position).getTod());
                modelListScanLot.setCloseSmall(mDataSet.get(position).isCloseSmall());

                mDataSet.set(position, modelListScanLot);

                onEventItem.onTextChangedOn(position, s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!skipFormat) {
                // Removing itself before setText keeps the reformat from re-entering this watcher.
                // It is added back at the end even when parsing fails.
                et.removeTextChangedListener(this);

                try {
                    int inilen, endlen;
                    inilen = et.getText().length();

                    // Example: text "1,2345" becomes "12345", parses to 12345 and is shown by dfnd
                    // as "12,345".
                    String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    // Empty text, as after deleting the last digit, makes parse throw
                    // ParseException; the catch leaves the field as it is.
                    Number n = df.parse(v);

                    int cp = et.getSelectionStart();
                    if (hasFractionalPart) {
                        et.setText(df.format(n));
                    } else {
                        et.setText(dfnd.format(n));
                    }
                    endlen = et.getText().length();
                    // The caret moves by the change in length. Typing a fourth digit after "123"
                    // leaves the caret at 4 with inilen 4; "1,234" gives endlen 5, so sel is 5.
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
     * Follows the same steps as the On watcher, but stores the text as the entry's Down value and
     * reports it through onTextChangedDown.
     */
    private class CustomEditTextListenerDown implements TextWatcher {
        private DecimalFormat df;
        private DecimalFormat dfnd;
        private boolean hasFractionalPart;

        private EditText et;
        private boolean skipFormat;
        private int position;

        public void onFirst(EditText edittext) {
            df = new DecimalFormat("#,###.##");
            df.setDecimalSeparatorAlwaysShown(true);
            dfnd = new DecimalFormat("#,###");
            this.et = edittext;
            hasFractionalPart = false;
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
                    // This setText re-enters the watcher with empty text before skipFormat is set
                    // here. The outer call's true value is the one its own afterTextChanged sees.
                    et.setText("");
                    skipFormat = true;
                } else {
                    String strNowValue = et.getText().toString();

                    if (onCheckValueNum(et.getText().toString()) == 2) {
                        // Drops the character just typed: for "5x" with start 1 and count 1, the
                        // pieces are "5" and "", giving "5".
                        et.setText(strNowValue.substring(0, start + count - 1) + strNowValue.substring(start + count));
                        et.setSelection(Math.min(start + count - 1, et.getText().length()));
                        skipFormat = true;
                    } else {
                        skipFormat = false;
                    }
                }

                if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart = true;
                } else {
                    hasFractionalPart = false;
                }
            } catch (Exception e) {

            }

            // The model is written even when the text was cleared or trimmed, so the stored Down
            // value matches the field.
            if(mDataSet.size() > position) {
                ModelCameraScan modelListScanLot = new ModelCameraScan();
                modelListScanLot.setTypeContent(mDataSet.get(position).getTypeContent());
                modelListScanLot.setNum(mDataSet.get(position).getNum());
                modelListScanLot.setOn(mDataSet.get(position).getOn());
                modelListScanLot.setDown(et.getText().toString());
                modelListScanLot.setTod(mDataSet.get(position).getTod());
                modelListScanLot.setCloseSmall(mDataSet.get(position).isCloseSmall());

                mDataSet.set(position, modelListScanLot);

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
                    // Strips the locale grouping separator so df can parse the digits again.
                    Number n = df.parse(v);

                    int cp = et.getSelectionStart();
                    if (hasFractionalPart) {
                        et.setText(df.format(n));
                    } else {
                        et.setText(dfnd.format(n));
                    }
                    endlen = et.getText().length();
                    int sel = (cp + (endlen - inilen));
                    // A caret position outside 1 to the new length falls back to one before the
                    // end.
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
     * Follows the same steps as the On watcher, but stores the text as the entry's Tod value and
     * reports it through onTextChangedTod.
     */
    private class CustomEditTextListenerTod implements TextWatcher {
        private DecimalFormat df;
        private DecimalFormat dfnd;
        private boolean hasFractionalPart;

        private EditText et;
        private boolean skipFormat;
        private int position;

        public void onFirst(EditText edittext) {
            df = new DecimalFormat("#,###.##");
            df.setDecimalSeparatorAlwaysShown(true);
            dfnd = new DecimalFormat("#,###");
            this.et = edittext;
            hasFractionalPart = false;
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
                    String strNowValue = et.getText().toString();

                    // Like the On and Down watchers, only result 2 is acted on. A negative value,
                    // which gives 1, is kept and formatted.
                    if (onCheckValueNum(et.getText().toString()) == 2) {
                        et.setText(strNowValue.substring(0, start + count - 1) + strNowValue.substring(start + count));
                        et.setSelection(Math.min(start + count - 1, et.getText().length()));
                        skipFormat = true;
                    } else {
                        skipFormat = false;
                    }
                }

                if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart = true;
                } else {
                    hasFractionalPart = false;
                }
            } catch (Exception e) {

            }

            if(mDataSet.size() > position) {
                ModelCameraScan modelListScanLot = new ModelCameraScan();
                modelListScanLot.setTypeContent(mDataSet.get(position).getTypeContent());
                modelListScanLot.setNum(mDataSet.get(position).getNum());
                modelListScanLot.setOn(mDataSet.get(position).getOn());
                modelListScanLot.setDown(mDataSet.get(position).getDown());
                // Stores the field text, not s, so a removed character or cleared zero is
                // reflected in the entry.
                modelListScanLot.setTod(et.getText().toString());
                modelListScanLot.setCloseSmall(mDataSet.get(position).isCloseSmall());

                mDataSet.set(position, modelListScanLot);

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
                    // Parse failures are caught below, and the listener is added back afterwards.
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
     * Classifies text after removing literal commas: 0 for empty text or a positive int, 1 for
     * zero or a negative int, 2 when parseInt fails. For example, "1,250" gives 1250 and returns
     * 0, and "-3" returns 1.
     */
    public int onCheckValueNum(String value) {
        if (value.length() > 0) {
            int num_c = 0;

            try {
                // Only literal commas are removed here, while the watchers format with the
                // locale's grouping separator.
                num_c = Integer.parseInt(value.replace(",", ""));
            } catch (Exception e) {
                Log.e("*** Err ***", "Err onCheckValueNum " + e.getMessage());
                return 2;
            }

            if (num_c <= 0) {
                return 1;
            }
        }
        return 0;
    }
}
