/*
 * A compound view for one amount entry with several labels, whose status code sets the field's
 * text, hint, background, enabled flag and the shared popup from PopUpSingleton. Whether the page
 * is open is read through AllCommand under a key chosen by cusPage. A page that is not open forces
 * the closed look whatever the status is. The inner TextWatcher strips grouping commas, keeps only
 * values that parse as an int, and rewrites the field with grouping separators while keeping the
 * cursor in place. Saving and restoring work as in CustomEditLaoSet, here under the key
 * "childrenStatesLotBar" and with statusYodBar.
 */
package mvk.sc.csasrghiae.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

import java.text.DecimalFormat;
import java.text.ParseException;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.singletons.PopUpSingleton;
import mvk.sc.csasrghiae.utils.Utils;

public class CustomEditLotBar extends FrameLayout {
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    private TextView tvAddPriceNoYod;
    private TextView tvAddPriceNumYod;
    private TextView tvAddPricePayYod;
    private TextView tvAddPriceWinYod;
    private AdjustableImageView imgAddPriceDelYod;
    private EditText edAddPriceYod;
    /**
     * Holds a Utils KEY_ status. It is passed to the popup on focus and reapplied after restore.
     */
    private int statusYodBar = 0;
    private int cusPage;
    /**
     * Read once at construction and indexed by the integer value of a type string in isCloseLot.
     */
    private boolean[] arrCheckCloseBar;

    public CustomEditLotBar(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    /**
     * cusPage is set before initInstances, so later open checks use it. No XML attributes are read
     * on this path.
     */
    public CustomEditLotBar(Context context, int cusPage, String cusNo) {
        super(context);
        this.cusPage = cusPage;
        initInflate();
        initInstances();
    }

    public CustomEditLotBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        getAttributes(attrs, 0, 0);
        initInstances();
    }

    public CustomEditLotBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        getAttributes(attrs, defStyleAttr, 0);
        initInstances();
    }

    public CustomEditLotBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        getAttributes(attrs, defStyleAttr, defStyleRes);
        initInstances();
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Freezing only itself stops the framework from saving the children by id into the shared
        // container, where instances with equal child ids would clash.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        int id = 0;
        Bundle bundle = new Bundle();
        for (int i = 0; i < getChildCount(); i++) {
            id = getChildAt(i).getId();
            // Children with id 0 are skipped. Each of the others is stored under its id as a
            // string key.
            if (id != 0) {
                SparseArray<Parcelable> childStates = new SparseArray<>();
                getChildAt(i).saveHierarchyState(childStates);
                bundle.putSparseParcelableArray(String.valueOf(id), childStates);
            }
        }

        // Wrap our child state bundles into a bundle belonging to the parent.
        Bundle state = new Bundle();
        state.putBundle("childrenStatesLotBar", bundle);

        // Wrap parent and child states into a BundleSavedState. Our restoring code will unwrap them.
        BundleSavedState bundleSavedState = new BundleSavedState(superState);
        bundleSavedState.setBundle(state);

        bundleSavedState.getBundle().putInt("statusYodBar", statusYodBar);
        return bundleSavedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast needs the state to come from this class's onSaveInstanceState.
        BundleSavedState bundleSavedState = (BundleSavedState) state;
        super.onRestoreInstanceState(bundleSavedState.getSuperState());
        Bundle bundle = bundleSavedState.getBundle().getBundle("childrenStatesLotBar");

        for (int i = 0; i < getChildCount(); i++) {
            int id = getChildAt(i).getId();
            if (id != 0 && bundle.containsKey(String.valueOf(id))) {
                SparseArray<Parcelable> childState = bundle.getSparseParcelableArray(String.valueOf(id));
                getChildAt(i).restoreHierarchyState(childState);
            }
        }

        this.statusYodBar = bundleSavedState.getBundle().getInt("statusYodBar");
        // Reapplying the status restores the hint, background, enabled flag and popup, none of
        // which is saved.
        setStatusYodBar(statusYodBar);
    }

    private void initInflate() {
        inflate(getContext(), R.layout.item_ed_lotto_bar, this);
    }

    private void initInstances() {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        arrCheckCloseBar = allCommand.onCheckCloseTangLot(getContext());

        tvAddPriceNoYod = findViewById(R.id.tvAddPriceNoYod);
        tvAddPriceNumYod = findViewById(R.id.tvAddPriceNumYod);
        tvAddPricePayYod = findViewById(R.id.tvAddPricePayYod);
        tvAddPriceWinYod = findViewById(R.id.tvAddPriceWinYod);
        imgAddPriceDelYod = findViewById(R.id.imgAddPriceDelYod);
        edAddPriceYod = findViewById(R.id.edAddPriceYod);
        // The formatting watcher is attached here, so every later setText, including those in
        // setStatusYodBar, passes through it.
        onAddTextChangedListener();

        // Set Event
        edAddPriceYod.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                PopUpSingleton.getInstance().onShow(edAddPriceYod, statusYodBar);
            } else {
                PopUpSingleton.getInstance().onHide();
            }
        });

    }

    private void getAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attribute = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditLotBar, defStyleAttr, defStyleRes);
        // Page 1 is used when the attribute is absent.
        cusPage = attribute.getInt(R.styleable.CustomEditLotBar_cusPageLotBar, 1);
        attribute.recycle();
    }

    public void setStatusYodBar(int statusYodBar) {
        this.statusYodBar = statusYodBar;
        // The field is open only when the stored flag is "1". onCheckOpenCloseYodBar returns ""
        // for any other page, so those pages always take the closed branch below.
        if (onCheckOpenCloseYodBar().trim().equals("1")) {
            if (statusYodBar == Utils.KEY_FULL) {
                // Clearing the text runs the watcher. Its df.parse of an empty string throws
                // ParseException, which is caught, so the field stays empty.
                edAddPriceYod.setText("");
                edAddPriceYod.setHint(allCommand.getStringShare(getContext(), keyLang.getFull(), ""));
                edAddPriceYod.setBackgroundResource(R.drawable.bg_ed_yod_full);
                edAddPriceYod.setEnabled(false);
                PopUpSingleton.getInstance().onHide(edAddPriceYod);
            } else if (statusYodBar == Utils.KEY_YOD_FULL) {
                edAddPriceYod.setHint("");
                edAddPriceYod.setBackgroundResource(R.drawable.bg_ed_yod_full_alert);
                edAddPriceYod.setEnabled(true);
                PopUpSingleton.getInstance().onShow(edAddPriceYod, this.statusYodBar);
            } else if (statusYodBar == Utils.KEY_CLOSE) {
                edAddPriceYod.setText("");
                edAddPriceYod.setHint("");
                edAddPriceYod.setBackgroundResource(R.drawable.bg_ed_yod_close);
                edAddPriceYod.setEnabled(false);
                PopUpSingleton.getInstance().onHide(edAddPriceYod);
            } else if (statusYodBar == Utils.KEY_PAY_HAFT) {
                edAddPriceYod.setHint("");
                edAddPriceYod.setBackgroundResource(R.drawable.bg_ed_yod_haft_alert);
                edAddPriceYod.setEnabled(true);
                PopUpSingleton.getInstance().onShow(edAddPriceYod, this.statusYodBar);
            } else {
                edAddPriceYod.setHint("");
                edAddPriceYod.setBackgroundResource(R.drawable.bg_ed_yod);
                edAddPriceYod.setEnabled(true);
                PopUpSingleton.getInstance().onHide(edAddPriceYod);
            }
        } else {
            edAddPriceYod.setText("");
            edAddPriceYod.setHint("");
            edAddPriceYod.setBackgroundResource(R.drawable.bg_ed_yod_close);
            edAddPriceYod.setEnabled(false);
            PopUpSingleton.getInstance().onHide(edAddPriceYod);
        }
    }

    private void onAddTextChangedListener() {
        // The type value 1 is stored in the watcher as typeEnter.
        edAddPriceYod.addTextChangedListener(new CheckFormatEditTextTang(edAddPriceYod, 1));
    }

    public boolean isEnableYodBar() {
        return edAddPriceYod.isEnabled();
    }

    public void setTextYodBar(String yod) {
        edAddPriceYod.setText(yod);
    }

    public void setFocusYodBar() {
        edAddPriceYod.requestFocus();
    }

    public String getYodBar() {
        return edAddPriceYod.getText().toString();
    }

    public int getStatusYodBar() {
        return statusYodBar;
    }

    private String getZonSelect() {
        return allCommand.getStringShare(getContext(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
    }

    private boolean isCloseLot(String typeLot) {
        // typeLot must parse as an int that lies within arrCheckCloseBar, or this throws.
        return arrCheckCloseBar[Integer.parseInt(typeLot)];
    }

    // เช็คว่าปิดระบบหรือไม่
    private String onCheckOpenCloseYodBar() {
        // Each page reads its own stored flag and defaults to "1", so a page counts as open until
        // a value is stored.
        if (cusPage == Utils.KEY_PAGE_FAST) {
            return allCommand.getStringShare(getContext(), Utils.SHARE_CHECKTHREE_ON, "1");
        } else if (cusPage == Utils.KEY_PAGE_3N) {
            return allCommand.getStringShare(getContext(), Utils.SHARE_CHECKTHREE_N_ON, "1");
        } else if (cusPage == Utils.KEY_PAGE_TWO) {
            return allCommand.getStringShare(getContext(), Utils.SHARE_CHECKTWO_ON, "1");
        } else {
            return "";
        }
    }

    // Class Check EditText Add Money Tang
    public class CheckFormatEditTextTang implements TextWatcher {
        /**
         * The watcher edits this field directly. afterTextChanged detaches the watcher while it
         * writes, so its own setText does not call it again.
         */
        private EditText et;
        private int typeEnter;
        /**
         * Set in onTextChanged when the text holds the locale decimal separator. It selects df
         * instead of dfnd for output.
         */
        private boolean hasFractionalPart;
        /**
         * Set true when onTextChanged has already rewritten the text, so afterTextChanged leaves
         * that text alone.
         */
        private boolean skipFormat;
        /**
         * Because the decimal separator is always shown, df formats 1234 as "1,234." and 1234.5 as
         * "1,234.5", using the default locale's symbols.
         */
        private DecimalFormat df = new DecimalFormat("#,###.##");
        private DecimalFormat dfnd;

        public CheckFormatEditTextTang(EditText et, int typeEnter) {
            df.setDecimalSeparatorAlwaysShown(true);
            // Whole-number format: 1234567 becomes "1,234,567".
            dfnd = new DecimalFormat("#,###");
            this.et = et;
            this.hasFractionalPart = false;
            this.typeEnter = typeEnter;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.e("Checkkk", s.toString());
            // ถ้ายอดเท่ากับ 0 ให้แสดงช่องว่าง ""
            if (s.toString().equals("0") || s.toString().equals("00")) {
                et.setText("");
                this.skipFormat = true;
            } else {
                String cs = et.getText().toString();
                // A value that does not parse as an int after commas are removed (a letter, a
                // decimal point, or more than Integer.MAX_VALUE) has the last character of this
                // change dropped where it was typed. For example "1a2" becomes "12", with the
                // cursor where the "a" was.
                if (onCheckNumber(et.getText().toString()) == 2) {
                    et.setText(cs.substring(0, start + count - 1) + cs.substring(start + count));
                    et.setSelection(Math.min(start + count - 1, et.getText().length()));
                    this.skipFormat = true;
                } else {
                    this.skipFormat = false;
                }
            }

            // The check uses df's locale decimal separator, not a fixed ".", so it matches the
            // separator df expects.
            if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                hasFractionalPart = true;
            } else {
                hasFractionalPart = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!this.skipFormat) {
                // The watcher is removed so that the setText below does not call this method
                // again.
                et.removeTextChangedListener(this);
                try {
                    int inilen, endlen;
                    inilen = et.getText().length();
                    // Grouping separators are stripped before parsing. For "1234" followed by "5",
                    // the text "1,2345" becomes "12345" and is shown as "12,345".
                    String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    Number n = df.parse(v);
                    int cp = et.getSelectionStart();
                    if (hasFractionalPart) {
                        et.setText(df.format(n));
                    } else {
                        et.setText(dfnd.format(n));
                    }
                    endlen = et.getText().length();
                    // The cursor keeps its distance from the end. With "1234", cursor 4 and output
                    // "1,234", sel is 4 + (5 - 4) = 5. A result of 0 or past the end moves the
                    // cursor to 0.
                    int sel = (cp + (endlen - inilen));
                    if ((sel > 0) && (sel <= et.getText().length())) {
                        et.setSelection(sel);
                    } else {
                        et.setSelection(0);
                    }
                    onCheckEnterMaxMin(cusPage, et.getText().toString().trim(), typeEnter);
                } catch (NumberFormatException nfe) {
                } catch (ParseException e) {
                }
                // The watcher is reattached whether or not parsing succeeded. On a failed parse,
                // such as empty text, the text is left as it was.
                et.addTextChangedListener(this);
            }
        }

        /**
         * Returns 0 for empty text or a positive value, 1 for zero or a negative value, and 2 when
         * the text without commas is not an int. For example, "1,200" gives 0, "-5" gives 1 and
         * "12a" gives 2.
         */
        private int onCheckNumber(String text) {
            if (text.length() > 0) {
                int price = 0;
                try {
                    price = Integer.parseInt(text.replace(",", ""));
                } catch (Exception e) {
                    Log.e("*** Err ***", "Err CheckValusNumTang " + e.getMessage());
                    return 2;
                }
                if (price <= 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return 0;
        }

        private void onCheckEnterMaxMin(int pageCheck, String priceInput, int typeEnter) {
        }
    }
}
