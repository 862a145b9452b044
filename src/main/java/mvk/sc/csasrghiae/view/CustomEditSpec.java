package mvk.sc.csasrghiae.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.text.DecimalFormat;
import java.text.ParseException;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.singletons.LotFullSingleton;
import mvk.sc.csasrghiae.singletons.PopUpSingleton;
import mvk.sc.csasrghiae.utils.Utils;

/**
 * One row of the 3in4 special page: a four-digit number and the amount (yod) played on it. The
 * number's status only opens or closes the row; the amount's status follows LotFullSingleton for
 * TYPE_3in4 once the number has four digits.
 */
public class CustomEditSpec extends FrameLayout {

    /**
     * Both the number's length filter and the complete-number test use this, so the amount is
     * re-checked only at exactly four characters.
     */
    private static final int LENGTH_NUM = 4;

    private EditText edNumSpec, edYodSpec;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    private boolean[] arrCheckCloseSpec;
    /**
     * Both statuses start at 0 and are saved and restored with the view; setStatusNum and
     * setStatusYod keep them in step with the fields.
     */
    private int statusNum = 0;
    private int statusYod = 0;

    public CustomEditSpec(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public CustomEditSpec(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
    }

    public CustomEditSpec(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The children are saved inside this view's bundle, keyed by their ids, because the ten
        // rows of the page share the same child ids.
        Parcelable superState = super.onSaveInstanceState();

        Bundle childrenStates = new Bundle();
        for (int i = 0; i < getChildCount(); i++) {
            int childId = getChildAt(i).getId();
            // A child without an id is neither saved nor restored, and keeps what it was inflated
            // with.
            if (childId != 0) {
                SparseArray<Parcelable> childState = new SparseArray<>();
                getChildAt(i).saveHierarchyState(childState);
                childrenStates.putSparseParcelableArray(String.valueOf(childId), childState);
            }
        }

        Bundle ss = new Bundle();
        ss.putBundle("childrenStatesSpec", childrenStates);

        BundleSavedState bundleSavedState = new BundleSavedState(superState);
        bundleSavedState.setBundle(ss);
        bundleSavedState.getBundle().putInt("statusNum", statusNum);
        bundleSavedState.getBundle().putInt("statusYod", statusYod);
        return bundleSavedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must be the BundleSavedState built by onSaveInstanceState; any other
        // Parcelable makes this cast throw ClassCastException.
        BundleSavedState bundleSavedState = (BundleSavedState) state;
        super.onRestoreInstanceState(bundleSavedState.getSuperState());

        Bundle ss = bundleSavedState.getBundle();
        Bundle childrenStates = ss.getBundle("childrenStatesSpec");
        for (int i = 0; i < getChildCount(); i++) {
            int childId = getChildAt(i).getId();
            // A child whose id was not in the saved bundle keeps its current state.
            if (childId != 0 && childrenStates.containsKey(String.valueOf(childId))) {
                SparseArray<Parcelable> childState = childrenStates.getSparseParcelableArray(String.valueOf(childId));
                getChildAt(i).restoreHierarchyState(childState);
            }
        }

        // The statuses are re-applied after the texts, so a closed field is cleared and disabled
        // again whatever text it restored.
        statusNum = ss.getInt("statusNum");
        statusYod = ss.getInt("statusYod");
        setStatusNum(statusNum);
        // This runs after setStatusNum, because clearing the number there can reset the amount's
        // status through the number watcher.
        setStatusYod(statusYod);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Children are not frozen into the shared container under their own ids, where the last of
        // ten rows with the same ids would overwrite the others.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // This pairs with dispatchSaveInstanceState: children are restored only through
        // onRestoreInstanceState.
        dispatchThawSelfOnly(container);
    }

    private void initInflate() {
        inflate(getContext(), R.layout.item_ed_spec, this);
    }

    private void initInstances() {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        // The close flags are read once, here, so a later change to them is not seen by this row;
        // allCommand must exist first.
        arrCheckCloseSpec = allCommand.onCheckCloseTangLot(getContext());

        edNumSpec = findViewById(R.id.edNumSpec);
        edYodSpec = findViewById(R.id.edYodSpec);

        // The filter also applies to setText, so a longer number is cut to four characters.
        edNumSpec.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH_NUM)});
        onAddTextChangedListener();

        // The popup shows the status the amount had when it gained focus, and hides when focus
        // leaves.
        edYodSpec.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                PopUpSingleton.getInstance().onShow(edYodSpec, statusYod);
            } else {
                PopUpSingleton.getInstance().onHide();
            }
        });
    }

    private void onAddTextChangedListener() {
        edYodSpec.addTextChangedListener(new CheckFormatEditTextTang(edYodSpec));

        // On an open row the amount is re-checked when the number is complete, and is normal
        // otherwise. A closed row is left as it is.
        edNumSpec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isCloseLot(Utils.TYPE_3in4)) {
                    // Closing is left to setStatusNum / setStatusYod; calling them here would
                    // re-enter this watcher through setText.
                    return;
                }
                if (s.length() == LENGTH_NUM) {
                    onCheckYod();
                } else if (statusYod != Utils.KEY_NORMAL) {
                    setStatusYod(Utils.KEY_NORMAL);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void onCheckYod() {
        // getYod passes the amount as displayed, grouping separators included.
        setStatusYod(LotFullSingleton.getInstance().checkLotFull(getNum(), Utils.TYPE_3in4, getYod()));
    }

    /**
     * KEY_CLOSE clears and disables the number; any other value opens it.
     */
    public void setStatusNum(int statusNum) {
        this.statusNum = statusNum;

        if (statusNum == Utils.KEY_CLOSE) {
            // Clearing fires the number watcher: when isCloseLot returns true, an amount status
            // other than KEY_NORMAL is reset to KEY_NORMAL.
            edNumSpec.setText("");
            edNumSpec.setBackgroundResource(R.drawable.bg_ed_yod_close);
            edNumSpec.setEnabled(false);
        } else {
            edNumSpec.setBackgroundResource(R.drawable.bg_ed_yod);
            edNumSpec.setEnabled(true);
        }
    }

    /**
     * Same rules as CustomEditLot.setStatusOn: KEY_FULL and KEY_CLOSE clear and disable the
     * amount, KEY_YOD_FULL and KEY_PAY_HAFT keep it editable and show the popup, anything else is
     * the plain style.
     */
    public void setStatusYod(int statusYod) {
        this.statusYod = statusYod;

        if (statusYod == Utils.KEY_FULL) {
            edYodSpec.setText("");
            edYodSpec.setHint(allCommand.getStringShare(getContext(), keyLang.getFull(), ""));
            edYodSpec.setBackgroundResource(R.drawable.bg_ed_yod_full);
            edYodSpec.setEnabled(false);
            PopUpSingleton.getInstance().onHide(edYodSpec);
        } else if (statusYod == Utils.KEY_YOD_FULL) {
            edYodSpec.setHint("");
            edYodSpec.setBackgroundResource(R.drawable.bg_ed_yod_full_alert);
            edYodSpec.setEnabled(true);
            // The popup is shown on this status change whether or not the amount has focus.
            PopUpSingleton.getInstance().onShow(edYodSpec, statusYod);
        } else if (statusYod == Utils.KEY_CLOSE) {
            edYodSpec.setText("");
            edYodSpec.setHint("");
            edYodSpec.setBackgroundResource(R.drawable.bg_ed_yod_close);
            edYodSpec.setEnabled(false);
            PopUpSingleton.getInstance().onHide(edYodSpec);
        } else if (statusYod == Utils.KEY_PAY_HAFT) {
            edYodSpec.setHint("");
            edYodSpec.setBackgroundResource(R.drawable.bg_ed_yod_haft_alert);
            edYodSpec.setEnabled(true);
            PopUpSingleton.getInstance().onShow(edYodSpec, statusYod);
        } else {
            edYodSpec.setHint("");
            edYodSpec.setBackgroundResource(R.drawable.bg_ed_yod);
            edYodSpec.setEnabled(true);
            PopUpSingleton.getInstance().onHide(edYodSpec);
        }
    }

    public int getStatusYod() {
        return statusYod;
    }

    /**
     * This follows setStatusYod: false after KEY_FULL or KEY_CLOSE, true after any other status.
     */
    public boolean isEnableYod() {
        return edYodSpec.isEnabled();
    }

    /**
     * This runs the length filter and the number watcher, so a four-character text re-checks the
     * amount.
     */
    public void setTextNum(String msg) {
        edNumSpec.setText(msg);
    }

    /**
     * This runs the amount watcher, so "1000" shows as "1,000" and "0" becomes empty.
     */
    public void setTextYod(String msg) {
        edYodSpec.setText(msg);
    }

    public void setFocusNum() {
        edNumSpec.requestFocus();
    }

    public String getNum() {
        return edNumSpec.getText().toString();
    }

    public String getYod() {
        return edYodSpec.getText().toString();
    }

    /**
     * A type outside the stored flags (for example before the flags are saved) counts as closed.
     */
    private boolean isCloseLot(String typeLot) {
        // typeLot is parsed as a decimal index into the flags; a non-numeric value throws
        // NumberFormatException.
        int index = Integer.parseInt(typeLot);
        return arrCheckCloseSpec != null && index < arrCheckCloseSpec.length && arrCheckCloseSpec[index];
    }

    /**
     * Formats the amount with grouping separators as it is typed, clears "0" and "00", drops a
     * character that makes it non-numeric, and then re-checks the amount's status when the
     * number is complete.
     */
    private class CheckFormatEditTextTang implements TextWatcher {
        private EditText et;
        private DecimalFormat df = new DecimalFormat("#,###.##");
        private DecimalFormat wholeFormat = new DecimalFormat("#,###");
        private boolean hasFractionalPart;
        private boolean skipFormat;

        CheckFormatEditTextTang(EditText et) {
            df.setDecimalSeparatorAlwaysShown(true);
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A zero amount is cleared; "05" is kept and formats to "5".
            if (s.toString().equals("0") || s.toString().equals("00")) {
                et.setText("");
                skipFormat = true;
            } else {
                String currency = et.getText().toString();
                String cleanString = currency.replace(",", "");
                if (!isNumber(cleanString)) {
                    // This drops the last character wherever the rejected one was typed: "12a"
                    // becomes "12". The shorter text passes through this watcher again and is cut
                    // once more if it is still not a number.
                    et.setText(cleanString.subSequence(0, cleanString.length() - 1));
                    et.setSelection(et.getText().length());
                    // The replacing setText already ran this watcher on the new text and formatted
                    // it there.
                    skipFormat = true;
                } else {
                    skipFormat = false;
                }
            }
            hasFractionalPart = s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()));
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (skipFormat) {
                return;
            }
            // The watcher is removed so the setText below does not re-enter it. It is added back
            // after the try, also when parsing fails.
            et.removeTextChangedListener(this);
            try {
                int inilen = et.getText().length();
                String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                if (v.length() > 0) {
                    Number n = df.parse(v);
                    int cp = et.getSelectionStart();
                    et.setText(hasFractionalPart ? df.format(n) : wholeFormat.format(n));
                    int endlen = et.getText().length();
                    // The cursor keeps its distance from the end: typing "4" after "123" gives
                    // "1,234", and cp 4 becomes 5. A result of 0 or past the end goes to the end.
                    int sel = cp + (endlen - inilen);
                    if (sel > 0 && sel <= endlen) {
                        et.setSelection(sel);
                    } else {
                        et.setSelection(endlen);
                    }
                    // An emptied amount is not re-checked, as in CustomEditLot; setStatusYod
                    // empties it for KEY_FULL and KEY_CLOSE.
                    if (getNum().length() == LENGTH_NUM && isCloseLot(Utils.TYPE_3in4)) {
                        onCheckYod();
                    }
                }
            } catch (NumberFormatException | ParseException e) {
            }
            et.addTextChangedListener(this);
        }

        // Empty counts as a number; anything that is not a positive int does not.
        private boolean isNumber(String num) {
            if (num.length() == 0) {
                return true;
            }
            try {
                return Integer.parseInt(num) >= 0;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
