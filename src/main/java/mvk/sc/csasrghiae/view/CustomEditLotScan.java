/*
 * Provides one scan row with a number field, three amount fields, a count label and an add-row
 * button, inflated from a layout and wired up once at construction. Typing in the number field
 * picks lot types from the digit count and asks LotFullSingleton for a status for each amount
 * field. setStatusOn, setStatusDown and setStatusTod then turn that status into background, hint,
 * enabled state and popup. The inner watcher formats each amount with grouping separators and
 * re-checks that field's status against the typed amount. Status ints and child states are saved
 * together in one bundle so rows sharing child ids do not clash.
 */
package mvk.sc.csasrghiae.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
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
import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelEvenBus;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.singletons.LotFullSingleton;
import mvk.sc.csasrghiae.singletons.PopUpSingleton;
import mvk.sc.csasrghiae.singletons.TypeLotSingleton;
import mvk.sc.csasrghiae.utils.Utils;

public class CustomEditLotScan extends FrameLayout {

    /**
     * Helper for shared-preference strings and the per-type close flags; created in initInstances,
     * so it is null until then.
     */
    private AllCommand allCommand;

    private AdjustableImageView imgAddRowScanCus;
    private TextView tvNoFast;
    private EditText edNumFast;
    private EditText edOnFast;
    private EditText edDownFast;
    private EditText edTodFast;

    /**
     * Text shown in the count label; attribute-built rows may get null here when the attribute is
     * absent.
     */
    private String cusNo = "";
    /**
     * Page mode. Only Utils.KEY_PAGE_SCAN turns on the length filter and digit-count checks; the
     * one-argument constructor leaves it at 0.
     */
    private int cusPage;

    /**
     * Last status applied to each amount field. Reading, saving and the focus popups all use these
     * values rather than re-deriving them from the views.
     */
    private int statusOn, statusDown, statusTod;

    private ModelKeyLang keyLang;

    /**
     * One flag per lot type, indexed by the type number parsed in isCloseLot. A false entry forces
     * the matching field to Utils.KEY_CLOSE. It is read once at construction, so later changes to
     * the source are not seen by an existing row.
     */
    private boolean[] arrCheckCloseScan;

    public CustomEditLotScan(Context context) {
        super(context);

        cusNo = "";

        statusOn = statusDown = statusTod = 0;

        initInflate();
        initInstances();
    }

    /**
     * Used when building rows in code: page and label come from the caller instead of XML
     * attributes.
     */
    public CustomEditLotScan(Context context, int cusPage, String cusNo) {
        super(context);

        this.cusPage = cusPage;
        this.cusNo = cusNo;

        statusOn = statusDown = statusTod = 0;

        initInflate();
        initInstances();
    }

    /**
     * Each attribute constructor inflates first, then reads attributes, then runs initInstances.
     * This order lets onSetNo and onSetMaxEnter see the cusNo and cusPage read from XML.
     */
    public CustomEditLotScan(Context context, AttributeSet attrs) {
        super(context, attrs);

        statusOn = statusDown = statusTod = 0;

        initInflate();
        getAttributes(attrs, 0, 0);
        initInstances();
    }

    public CustomEditLotScan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        statusOn = statusDown = statusTod = 0;

        initInflate();
        getAttributes(attrs, defStyleAttr, 0);
        initInstances();
    }

    public CustomEditLotScan(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        statusOn = statusDown = statusTod = 0;

        initInflate();
        getAttributes(attrs, defStyleAttr, defStyleRes);
        initInstances();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // begin boilerplate code
        Parcelable superState = super.onSaveInstanceState();
        // Child states are keyed by child id inside this row's own bundle. Several rows inflate
        // the same layout, so their children share ids, and one flat container would let them
        // overwrite each other.
        Bundle childrenStatesLotScan = new Bundle();

        // end
        for (int i = 0; i < getChildCount(); i++) {
            //save state for child
            int id = getChildAt(i).getId();
            // Children without an id are skipped because an id of 0 cannot serve as a distinct
            // key.
            if (id != 0) {
                SparseArray<Parcelable> childStates = new SparseArray<>();
                getChildAt(i).saveHierarchyState(childStates);
                childrenStatesLotScan.putSparseParcelableArray(String.valueOf(id), childStates);
            }
        }

        // begin boilerplate code so parent classes can also save state
        Bundle bundle = new Bundle();

        bundle.putBundle("childrenStatesLotScan", childrenStatesLotScan);

        BundleSavedState mBundleSavedState = new BundleSavedState(superState);
        mBundleSavedState.setBundle(bundle);

        // The three statuses ride in the same bundle as the child states so onRestoreInstanceState
        // can reapply their visuals.
        mBundleSavedState.getBundle().putInt("statusOn", statusOn);
        mBundleSavedState.getBundle().putInt("statusDown", statusDown);
        mBundleSavedState.getBundle().putInt("statusTod", statusTod);

        return mBundleSavedState;
        // end
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // begin boilerplate code that allows parent classes to restore state
        BundleSavedState mBundleSavedState = (BundleSavedState) state;
        super.onRestoreInstanceState(mBundleSavedState.getSuperState());

        Bundle bundle = mBundleSavedState.getBundle();

        Bundle childrenStatesLotScan = bundle.getBundle("childrenStatesLotScan");
        for (int i = 0; i < getChildCount(); i++) {
            //retrieve state for child
            int id = getChildAt(i).getId();
            // Ids missing from the saved bundle are skipped, so a child added since the save keeps
            // its fresh state.
            if (id != 0 && childrenStatesLotScan.containsKey(String.valueOf(id))) {
                SparseArray<Parcelable> childStates = childrenStatesLotScan.getSparseParcelableArray(String.valueOf(id));
                getChildAt(i).restoreHierarchyState(childStates);
            }
        }

        // Statuses are read after child text is restored. Reapplying Utils.KEY_FULL or
        // Utils.KEY_CLOSE through the setters below then clears any text that was restored for a
        // locked field.
        statusOn = mBundleSavedState.getBundle().getInt("statusOn");
        statusDown = mBundleSavedState.getBundle().getInt("statusDown");
        statusTod = mBundleSavedState.getBundle().getInt("statusTod");

        setStatusOn(statusOn);
        setStatusDown(statusDown);
        setStatusTod(statusTod);

        // end
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Only this view's own state goes into the framework container; the children are handled
        // through the bundle in onSaveInstanceState instead.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    private void initInflate() {
        inflate(getContext(), R.layout.item_list_camera_scan_cus, this);
    }

    private void initInstances() {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        // Close flags are loaded before the views are wired, because later typing in the number
        // field indexes this array.
        arrCheckCloseScan = allCommand.onCheckCloseTangLot(getContext());

        imgAddRowScanCus = findViewById(R.id.imgAddRowScanCus);
        tvNoFast = findViewById(R.id.tvCountScanCus);
        edNumFast = findViewById(R.id.edNumScanCus);
        edOnFast = findViewById(R.id.edTongScanCus);
        edDownFast = findViewById(R.id.edDownScanCus);
        edTodFast = findViewById(R.id.edTodScanCus);
        // onSetMaxEnter and onSetNo need cusPage and cusNo, which the constructors set before
        // calling this method.
        onSetMaxEnter();
        onSetNo();
        onAddTextChangedListener();
        onClickAddRow();

        // On focus, each amount field shows the shared popup with that field's current status; on
        // losing focus the popup is hidden.
        edOnFast.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                PopUpSingleton.getInstance().onShow(edOnFast, statusOn);
            } else {
                PopUpSingleton.getInstance().onHide();
            }
        });

        edDownFast.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                PopUpSingleton.getInstance().onShow(edDownFast, statusDown);
            } else {
                PopUpSingleton.getInstance().onHide();
            }
        });

        edTodFast.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                PopUpSingleton.getInstance().onShow(edTodFast, statusTod);
            } else {
                PopUpSingleton.getInstance().onHide();
            }
        });
    }

    private void getAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Index 0 is the label text and index 1 the page, defaulting to 1 when absent. The
        // TypedArray is recycled right after reading.
        TypedArray typeArr = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditLotScanCus, defStyleAttr, defStyleRes);

        cusNo = typeArr.getString(0);
        cusPage = typeArr.getInt(1, 1);

        typeArr.recycle();
    }

    /**
     * Maps a status to the field's look. KEY_FULL and KEY_CLOSE clear and disable the field and
     * hide its popup. KEY_YOD_FULL and KEY_PAY_HAFT keep the field editable with an alert
     * background and show the popup. Any other value restores the normal editable look.
     */
    public void setStatusOn(int statusOn) {
        this.statusOn = statusOn;

        if (statusOn == Utils.KEY_FULL) {
            // Clearing the text runs this field's format watcher. Its parse of the empty text
            // fails and is caught, so no status recheck follows.
            edOnFast.setText("");
            edOnFast.setHint(allCommand.getStringShare(getContext(), keyLang.getFull(), ""));
            edOnFast.setBackgroundResource(R.drawable.bg_ed_yod_full);
            edOnFast.setEnabled(false);
            PopUpSingleton.getInstance().onHide(edOnFast);
        } else if (statusOn == Utils.KEY_YOD_FULL) {
            edOnFast.setHint("");
            edOnFast.setBackgroundResource(R.drawable.bg_ed_yod_full_alert);
            edOnFast.setEnabled(true);
            PopUpSingleton.getInstance().onShow(edOnFast, statusOn);
        } else if (statusOn == Utils.KEY_CLOSE) {
            edOnFast.setText("");
            edOnFast.setHint("");
            edOnFast.setBackgroundResource(R.drawable.bg_ed_yod_close);
            edOnFast.setEnabled(false);
            PopUpSingleton.getInstance().onHide(edOnFast);
        } else if (statusOn == Utils.KEY_PAY_HAFT) {
            edOnFast.setHint("");
            edOnFast.setBackgroundResource(R.drawable.bg_ed_yod_haft_alert);
            edOnFast.setEnabled(true);
            PopUpSingleton.getInstance().onShow(edOnFast, statusOn);
        } else {
            edOnFast.setHint("");
            edOnFast.setBackgroundResource(R.drawable.bg_ed_yod);
            edOnFast.setEnabled(true);
            PopUpSingleton.getInstance().onHide(edOnFast);
        }
    }

    /**
     * Same status mapping as setStatusOn, applied to the down field.
     */
    public void setStatusDown(int statusDown) {
        this.statusDown = statusDown;

        if (statusDown == Utils.KEY_FULL) {
            edDownFast.setText("");
            edDownFast.setHint(allCommand.getStringShare(getContext(), keyLang.getFull(), ""));
            edDownFast.setBackgroundResource(R.drawable.bg_ed_yod_full);
            edDownFast.setEnabled(false);
            PopUpSingleton.getInstance().onHide(edDownFast);
        } else if (statusDown == Utils.KEY_YOD_FULL) {
            edDownFast.setHint("");
            edDownFast.setBackgroundResource(R.drawable.bg_ed_yod_full_alert);
            edDownFast.setEnabled(true);
            PopUpSingleton.getInstance().onShow(edDownFast, statusDown);
        } else if (statusDown == Utils.KEY_CLOSE) {
            edDownFast.setText("");
            edDownFast.setHint("");
            edDownFast.setBackgroundResource(R.drawable.bg_ed_yod_close);
            edDownFast.setEnabled(false);
            PopUpSingleton.getInstance().onHide(edDownFast);
        } else if (statusDown == Utils.KEY_PAY_HAFT) {
            edDownFast.setHint("");
            edDownFast.setBackgroundResource(R.drawable.bg_ed_yod_haft_alert);
            edDownFast.setEnabled(true);
            PopUpSingleton.getInstance().onShow(edDownFast, statusDown);
        } else {
            edDownFast.setHint("");
            edDownFast.setBackgroundResource(R.drawable.bg_ed_yod);
            edDownFast.setEnabled(true);
            PopUpSingleton.getInstance().onHide(edDownFast);
        }
    }

    /**
     * Same status mapping as setStatusOn, applied to the tod field.
     */
    public void setStatusTod(int statusTod) {
        this.statusTod = statusTod;

        if (statusTod == Utils.KEY_FULL) {
            edTodFast.setText("");
            edTodFast.setHint(allCommand.getStringShare(getContext(), keyLang.getFull(), ""));
            edTodFast.setBackgroundResource(R.drawable.bg_ed_yod_full);
            edTodFast.setEnabled(false);
            PopUpSingleton.getInstance().onHide(edTodFast);
        } else if (statusTod == Utils.KEY_YOD_FULL) {
            edTodFast.setHint("");
            edTodFast.setBackgroundResource(R.drawable.bg_ed_yod_full_alert);
            edTodFast.setEnabled(true);
            PopUpSingleton.getInstance().onShow(edTodFast, statusTod);
        } else if (statusTod == Utils.KEY_CLOSE) {
            edTodFast.setText("");
            edTodFast.setHint("");
            edTodFast.setBackgroundResource(R.drawable.bg_ed_yod_close);
            edTodFast.setEnabled(false);
            PopUpSingleton.getInstance().onHide(edTodFast);
        } else if (statusTod == Utils.KEY_PAY_HAFT) {
            edTodFast.setHint("");
            edTodFast.setBackgroundResource(R.drawable.bg_ed_yod_haft_alert);
            edTodFast.setEnabled(true);
            PopUpSingleton.getInstance().onShow(edTodFast, statusTod);
        } else {
            edTodFast.setHint("");
            edTodFast.setBackgroundResource(R.drawable.bg_ed_yod);
            edTodFast.setEnabled(true);
            PopUpSingleton.getInstance().onHide(edTodFast);
        }
    }

    /**
     * Shows the label stored at construction; setNo shows a new one without updating cusNo.
     */
    public void onSetNo() {
        tvNoFast.setText(cusNo);
    }

    public void setNo(String cusNo) {
        tvNoFast.setText(cusNo);
    }

    private void onSetMaxEnter() {
        // The number field allows 4 digits in the Utils.ZONE_LOT_LAO zone and 3 in every other
        // zone. The zone is read only once, so a later zone change keeps the old limit on this
        // row.
        if (cusPage == Utils.KEY_PAGE_SCAN) {
            edNumFast.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getZonSelect().trim().equals(Utils.ZONE_LOT_LAO) ? 4 : 3)});
        }
    }

    /**
     * Each amount field gets its own watcher; the second argument tells onCheckEnterMaxMin which
     * status setter to call.
     */
    private void onAddTextChangedListener() {
        // type 1 = on, 2 = down, 3 = tod
        edOnFast.addTextChangedListener(new CheckFormatEditTextTang(edOnFast, 1));
        edDownFast.addTextChangedListener(new CheckFormatEditTextTang(edDownFast, 2));
        edTodFast.addTextChangedListener(new CheckFormatEditTextTang(edTodFast, 3));

        edNumFast.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // An emptied number field resets all three amount fields to Utils.KEY_NORMAL. Any
                // other text is checked by digit count in onCheckEnterNum.
                if (s.length() == 0) {
                    setStatusOn(Utils.KEY_NORMAL);
                    setStatusDown(Utils.KEY_NORMAL);
                    setStatusTod(Utils.KEY_NORMAL);
                } else {
                    onCheckEnterNum(cusPage, s.toString(), start);
                }
            }

            public void afterTextChanged(final Editable s) {
            }
        });
    }

    private void onClickAddRow() {
        imgAddRowScanCus.setOnClickListener(view -> {
            ModelEvenBus modelEvenBus = new ModelEvenBus();
            modelEvenBus.setKeyEvent(Utils.KEY_ADD_ROW_SCAN);
            modelEvenBus.setNameEvent(Utils.NAME_ADD_ROW_SCAN);
            // The bill id is the label with dots removed, so a label of "12." posts "12".
            modelEvenBus.setBillId(tvNoFast.getText().toString().replace(".", ""));
            BusProvider.getInstance().post(modelEvenBus);
        });
    }

    public boolean isEnableNum() {
        return edNumFast.isEnabled();
    }

    public boolean isEnableOn() {
        return edOnFast.isEnabled();
    }

    public boolean isEnableDown() {
        return edDownFast.isEnabled();
    }

    public boolean isEnableTod() {
        return edTodFast.isEnabled();
    }

    public void setTextNum(String txt) {
        edNumFast.setText(txt);
    }

    public void setTextOn(String txt) {
        edOnFast.setText(txt);
    }

    public void setTextDown(String txt) {
        edDownFast.setText(txt);
    }

    public void setTextTod(String txt) {
        edTodFast.setText(txt);
    }

    public void setFocusNum() {
        edNumFast.requestFocus();
    }

    public void setFocusOn() {
        edOnFast.requestFocus();
    }

    public void setFocusDown() {
        edDownFast.requestFocus();
    }

    public void setFocusTod() {
        edTodFast.requestFocus();
    }

    public String getNum() {
        return edNumFast.getText().toString();
    }

    public String getOn() {
        return edOnFast.getText().toString();
    }

    public String getDown() {
        return edDownFast.getText().toString();
    }

    public String getTod() {
        return edTodFast.getText().toString();
    }

    public int getStatusOn() {
        return statusOn;
    }

    public int getStatusDown() {
        return statusDown;
    }

    public int getStatusTod() {
        return statusTod;
    }

    private String getZonSelect() {
        // Falls back to Utils.ZONE_LOT when no zone has been stored.
        return allCommand.getStringShare(getContext(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
    }

    private boolean isCloseLot(String typeLot) {
        // typeLot must be a numeric string within the array's bounds; otherwise parseInt or the
        // array access throws.
        return arrCheckCloseScan[Integer.parseInt(typeLot)];
    }

    /**
     * Picks lot types from the digit count. With 1 digit, on and down use the run types and tod is
     * closed. With 2 digits, the 2On, 2Down and 2in3 types are used. With 3 digits, the 3On, 3Down
     * and 3Tod types are used. Each open type takes its status from checkLotFull with the field's
     * current amount. Lengths above 4, and pages other than Utils.KEY_PAGE_SCAN, change nothing.
     */
    private void onCheckEnterNum(int page, String txt, int startPosition) {
        if (page == Utils.KEY_PAGE_SCAN) {
            if (txt.length() == 1) {
                if (isCloseLot(Utils.TYPE_RunOn)) {
                    setStatusOn(LotFullSingleton.getInstance()
                        .checkLotFull(txt, Utils.TYPE_RunOn, edOnFast.getText().toString()));
                } else {
                    setStatusOn(Utils.KEY_CLOSE);
                }

                if (isCloseLot(Utils.TYPE_RunDown)) {
                    setStatusDown(LotFullSingleton.getInstance()
                        .checkLotFull(txt, Utils.TYPE_RunDown, edDownFast.getText().toString()));
                } else {
                    setStatusDown(Utils.KEY_CLOSE);
                }

                setStatusTod(Utils.KEY_CLOSE);
            } else if (txt.length() == 2) {
                if (isCloseLot(Utils.TYPE_2On)) {
                    setStatusOn(LotFullSingleton.getInstance()
                        .checkLotFull(txt, Utils.TYPE_2On, edOnFast.getText().toString()));
                } else {
                    setStatusOn(Utils.KEY_CLOSE);
                }

                if (isCloseLot(Utils.TYPE_2Down)) {
                    setStatusDown(LotFullSingleton.getInstance()
                        .checkLotFull(txt, Utils.TYPE_2Down, edDownFast.getText().toString()));
                } else {
                    setStatusDown(Utils.KEY_CLOSE);
                }

                if (isCloseLot(Utils.TYPE_2in3)) {
                    setStatusTod(LotFullSingleton.getInstance()
                        .checkLotFull(txt, Utils.TYPE_2in3, edTodFast.getText().toString()));
                } else {
                    setStatusTod(Utils.KEY_CLOSE);
                }
            } else if (txt.length() == 3) {
                if (isCloseLot(Utils.TYPE_3On)) {
                    setStatusOn(LotFullSingleton.getInstance()
                        .checkLotFull(txt, Utils.TYPE_3On, edOnFast.getText().toString()));
                } else {
                    setStatusOn(Utils.KEY_CLOSE);
                }

                if (isCloseLot(Utils.TYPE_3Down)) {
                    setStatusDown(LotFullSingleton.getInstance()
                        .checkLotFull(txt, Utils.TYPE_3Down, edDownFast.getText().toString()));
                } else {
                    setStatusDown(Utils.KEY_CLOSE);
                }

                if (isCloseLot(Utils.TYPE_3Tod)) {
                    setStatusTod(LotFullSingleton.getInstance()
                        .checkLotFull(txt, Utils.TYPE_3Tod, edTodFast.getText().toString()));
                } else {
                    setStatusTod(Utils.KEY_CLOSE);
                }
            } else if (txt.length() == 4) {
                // A 4-digit number is valid only in the Lao zone, where down is always closed and
                // on and tod use the 4-digit types.
                if (getZonSelect().trim().equals(Utils.ZONE_LOT_LAO)) {
                    if (isCloseLot(Utils.TYPE_4On)) {
                        setStatusOn(LotFullSingleton.getInstance()
                            .checkLotFull(txt, Utils.TYPE_4On, edOnFast.getText().toString()));
                    } else {
                        setStatusOn(Utils.KEY_CLOSE);
                    }

                    setStatusDown(Utils.KEY_CLOSE);

                    if (isCloseLot(Utils.TYPE_4Tod)) {
                        setStatusTod(LotFullSingleton.getInstance().checkLotFull(txt, Utils.TYPE_4Tod, edTodFast.getText().toString()));
                    } else {
                        setStatusTod(Utils.KEY_CLOSE);
                    }
                } else {
                    // Outside that zone, the text is cut back to the part before the edit. For
                    // example, "123" with "4" typed at position 3 returns to "123". The setText
                    // re-enters the number watcher, which recomputes statuses for 3 digits.
                    edNumFast.setText(String.valueOf(txt.subSequence(0, startPosition)));
                    edNumFast.setSelection(edNumFast.getText().length());
                }
            }
        }
    }

    /**
     * Formats one amount field and re-checks that field's status after each edit. It shares state
     * with the enclosing row, reading cusPage and the number field and calling its status setters.
     */
    public class CheckFormatEditTextTang implements TextWatcher {
        /**
         * Used when the amount holds the locale's decimal separator; the separator stays even with
         * no fraction digits, e.g. "12." stays "12.".
         */
        private DecimalFormat df = new DecimalFormat("#,###.##");
        /**
         * Used for whole amounts, grouping only, e.g. 12345 becomes "12,345".
         */
        private DecimalFormat dfnd;

        /**
         * skipFormat is set in onTextChanged and read in afterTextChanged, so the two callbacks
         * must run as a pair in that order.
         */
        private boolean skipFormat, hasFractionalPart;

        private EditText et;

        private int typeEnter;

        public CheckFormatEditTextTang(EditText et, int typeEnter) {
            df.setDecimalSeparatorAlwaysShown(true);
            dfnd = new DecimalFormat("#,###");
            this.et = et;
            hasFractionalPart = false;

            this.typeEnter = typeEnter;
        }

        /**
         * Runs before afterTextChanged. It decides through skipFormat whether the formatting pass
         * should run. A lone "0" or "00" is wiped, so an amount cannot start with zero.
         */
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            String s_text;

            // Clearing here re-enters this watcher with empty text, which parses as a valid
            // amount, so the outer call's skipFormat = true is the value afterTextChanged then
            // sees.
            if ((s.toString().equals("0")) || (s.toString().equals("00"))) {
                et.setText("");
                skipFormat = true;
            } else {
                s_text = et.getText().toString();

                // A result of 2 means the text without commas is not a valid int. That happens
                // with a decimal point, a stray character, or a value above Integer.MAX_VALUE. The
                // last typed character is then dropped where it was typed. For example, "1.25"
                // becomes "125", and formatting is skipped.
                if (onCheckNumber(et.getText().toString()) == 2) {
                    et.setText(s_text.substring(0, start + count - 1) + s_text.substring(start + count));
                    et.setSelection(Math.min(start + count - 1, et.getText().length()));
                    skipFormat = true;
                } else {
                    skipFormat = false;
                }
            }

            // The separator comes from df's symbols, so it follows the default locale rather than
            // a fixed character.
            if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                hasFractionalPart = true;
            } else {
                hasFractionalPart = false;
            }
        }

        public void beforeTextChanged(final CharSequence s, int start, int count, int after) {

        }

        /**
         * Reformats the amount with grouping separators, e.g. "12345" becomes "12,345". The
         * listener removes itself first because setText would otherwise call this watcher again
         * and recurse. It re-adds itself at the end even when parsing fails. The whole step is
         * skipped when onTextChanged has already cleared or trimmed the text (skipFormat true).
         */
        public void afterTextChanged(final Editable s) {
            if (!skipFormat) {
                // Removing the listener here also means a status setter that clears this same
                // field below does not call back into this watcher.
                et.removeTextChangedListener(this);

                try {
                    int inilen, endlen;
                    inilen = et.getText().length();
                    // Grouping separators are removed before parsing so existing commas do not
                    // stop df.parse. An empty string makes parse throw ParseException, which is
                    // caught below.
                    String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols()
                        .getGroupingSeparator()), "");
                    Number n = df.parse(v);
                    int cp = et.getSelectionStart();
                    if (hasFractionalPart) {
                        et.setText(df.format(n));
                    } else {
                        et.setText(dfnd.format(n));
                    }

                    endlen = et.getText().length();
                    // Keeps the cursor beside the same digit after separators are added or
                    // removed. For example, "1234" with the cursor at 4 becomes "1,234", a length
                    // change of 1, so the cursor goes to 5.
                    int sel = (cp + (endlen - inilen));
                    if (sel > 0 && sel <= et.getText().length()) {
                        et.setSelection(sel);
                    } else {
                        et.setSelection(et.getText().length() - 1);
                    }
                    // Runs only when formatting succeeded, so a failed parse leaves the field's
                    // status unchanged.
                    onCheckEnterMaxMin(cusPage, et.getText().toString().trim(), typeEnter);
                } catch (NumberFormatException nfe) {
                } catch (ParseException e) {
                }

                // Re-added outside the try so the field keeps formatting after a parse failure.
                et.addTextChangedListener(this);
            }
        }

        /**
         * Returns 2 when the text, with literal commas removed, is not an int, 1 when it is zero
         * or negative, and 0 when it is positive or empty. onTextChanged acts only on 2.
         */
        private int onCheckNumber(String number) {
            int num;

            if (number.length() > 0) {
                try {
                    num = Integer.parseInt(number.replace(",", ""));
                } catch (Exception e) {
                    Log.e("*** Err ***", "Err CheckValusNumTang " + e.getMessage());
                    return 2;
                }
                if (num <= 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return 0;
        }

        private void onCheckEnterMaxMin(int page, String num, int typeEnter) {
            // The lot type comes from the page, the current number text and which amount field
            // changed. The formatted amount, commas included, is passed on as the value to check.
            // A typeEnter other than 1, 2 or 3 matches no case and sets nothing.
            String typeLot = TypeLotSingleton.getInstance().getLotTypeByNum(page, edNumFast.getText().toString(), typeEnter);

            switch (typeEnter) {
                case 1:
                    setStatusOn(LotFullSingleton.getInstance().checkLotFull(edNumFast.getText().toString(), typeLot, num));
                    break;

                case 2:
                    setStatusDown(LotFullSingleton.getInstance().checkLotFull(edNumFast.getText().toString(), typeLot, num));
                    break;

                case 3:
                    setStatusTod(LotFullSingleton.getInstance().checkLotFull(edNumFast.getText().toString(), typeLot, num));
                    break;
            }
        }
    }
}
