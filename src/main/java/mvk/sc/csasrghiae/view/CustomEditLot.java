/*
 * A compound input row for one lot number and three amount fields (on, down, tod), in which the
 * number typed decides which amount fields are open and how each one looks. Each change to the
 * number field runs onCheckEnterNum. It picks lot types by page, digit count and the back-lot
 * flag, checks them against the close flags loaded at setup and against LotFullSingleton, and
 * applies the results through setStatusOn, setStatusDown and setStatusTod. Each amount field has
 * its own CheckFormatEditTextTang watcher, which adds thousands grouping and re-checks that
 * field's status for the amount entered. A trailing "*" on the number or a click on the back
 * button toggles isBlackLot, which keeps tod closed. cusPage and cusNo must be set before
 * initInstances runs, and this view stores its children's state and its own flags in a bundle of
 * its own.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.singletons.LotFullSingleton;
import mvk.sc.csasrghiae.singletons.PopUpSingleton;
import mvk.sc.csasrghiae.singletons.TypeLotSingleton;
import mvk.sc.csasrghiae.utils.Utils;

public class CustomEditLot extends FrameLayout {


    private LinearLayout lnBackFast;
    private ImageView imgBackFast;
    private TextView tvNoFast;
    /**
     * edOnFast is bound to the child with id edTongFast; the setters, getters and watchers treat
     * the three amount fields in the fixed order on, down, tod.
     */
    private EditText edNumFast, edOnFast, edDownFast, edTodFast;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    /**
     * Open flags per lot type, indexed through isCloseLot by the integer value of a type string. A
     * true entry lets that type be checked against LotFullSingleton; a false entry closes the
     * field. They are read once in initInstances and never refreshed afterwards.
     */
    private boolean[] arrCheckCloseScan;
    /**
     * While true, setStatusTod keeps tod closed whatever code it is given; the back button and a
     * "*" typed right after the digits toggle it.
     */
    private boolean isBlackLot = false;
    private String cusNo = "";
    /**
     * Selects the page rules: the length limit on the number, which preference keys open each
     * field, and which lot types each digit count maps to. It stays 0 when the context-only
     * constructor is used.
     */
    private int cusPage;
    /**
     * Last status code passed to each field's setter; it is stored even when the preference closes
     * the field, and it is what the focus listeners and state saving use.
     */
    private int statusOn = 0;
    private int statusDown = 0;
    private int statusTod = 0;

    /**
     * Leaves cusPage at 0 and cusNo empty, so the length filter and the label are set up from
     * those defaults.
     */
    public CustomEditLot(Context context) {
        super(context);
        initInflate();
        initInstances();
    }


    /**
     * Page and number are stored before initInstances because onSetMaxEnter and onSetNo read them
     * there.
     */
    public CustomEditLot(Context context, int cusPage, String cusNo) {
        super(context);
        this.cusPage = cusPage;
        this.cusNo = cusNo;
        initInflate();
        initInstances();
    }

    /**
     * Attributes are read after inflation and before initInstances, so the length filter and the
     * label use the values given in XML; the other styled constructors keep the same order.
     */
    public CustomEditLot(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        getAttributes(attrs, 0, 0);
        initInstances();
    }

    public CustomEditLot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        getAttributes(attrs, defStyleAttr, 0);
        initInstances();
    }

    public CustomEditLot(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        getAttributes(attrs, defStyleAttr, defStyleRes);
        initInstances();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Each child's state is saved here, keyed by the string form of its id, because
        // dispatchSaveInstanceState below keeps children out of the shared container. Children
        // with id 0 are skipped.
        Parcelable superState = super.onSaveInstanceState();

        Bundle childrenStates = new Bundle();
        for (int i = 0; i < getChildCount(); i++) {
            int childId = getChildAt(i).getId();
            if (childId != 0) {
                SparseArray<Parcelable> childState = new SparseArray<>();
                getChildAt(i).saveHierarchyState(childState);
                childrenStates.putSparseParcelableArray(String.valueOf(childId), childState);
            }
        }

        // The children bundle and the four flag values travel together in the bundle held by
        // BundleSavedState, under the keys read back in onRestoreInstanceState.
        Bundle ss = new Bundle();
        ss.putBundle("childrenStatesLot", childrenStates);

        BundleSavedState bundleSavedState = new BundleSavedState(superState);
        bundleSavedState.setBundle(ss);

        bundleSavedState.getBundle().putBoolean("isBlackLot", isBlackLot);
        bundleSavedState.getBundle().putInt("statusOn", statusOn);
        bundleSavedState.getBundle().putInt("statusDown", statusDown);
        bundleSavedState.getBundle().putInt("statusTod", statusTod);

        return bundleSavedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The parcel must be the BundleSavedState built by onSaveInstanceState; the cast fails on
        // any other type.
        BundleSavedState bundleSavedState = (BundleSavedState) state;
        super.onRestoreInstanceState(bundleSavedState.getSuperState());

        Bundle ss = bundleSavedState.getBundle();
        Bundle childrenStates = ss.getBundle("childrenStatesLot");
        // A child is restored only when a state was saved under its id, so children added after
        // saving keep their current state.
        for (int i = 0; i < getChildCount(); i++) {
            int childId = getChildAt(i).getId();
            if (childId != 0 && childrenStates.containsKey(String.valueOf(childId))) {
                SparseArray<Parcelable> childState = childrenStates.getSparseParcelableArray(String.valueOf(childId));
                getChildAt(i).restoreHierarchyState(childState);
            }
        }
        isBlackLot = bundleSavedState.getBundle().getBoolean("isBlackLot");
        statusOn = bundleSavedState.getBundle().getInt("statusOn");
        statusDown = bundleSavedState.getBundle().getInt("statusDown");
        statusTod = bundleSavedState.getBundle().getInt("statusTod");

        // Re-applying through the setters restores hint, background, enablement and icon as well
        // as the values. When isBlackLot is true, setBlackLot(true) calls setStatusTod(KEY_CLOSE),
        // which overwrites the statusTod field, so the following setStatusTod(statusTod) applies
        // KEY_CLOSE rather than the saved code.
        setBlackLot(isBlackLot);
        setStatusOn(statusOn);
        setStatusDown(statusDown);
        setStatusTod(statusTod);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Only this view's own state goes into the container the parent passes down; children are
        // not visited. Two of these views in one hierarchy, whose children share ids, therefore
        // don't overwrite each other there, and the children's state goes through the bundle above
        // instead.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Mirrors dispatchSaveInstanceState, so children are restored only from this view's bundle
        // in onRestoreInstanceState.
        dispatchThawSelfOnly(container);
    }

    private void initInflate() {
        // Attaches the item_ed_lotto layout to this view, so the findViewById calls in
        // initInstances find its children; it must run first.
        inflate(getContext(), R.layout.item_ed_lotto, this);
    }

    private void initInstances() {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        // The close flags come from allCommand once per instance; isCloseLot indexes this array
        // for every number typed.
        arrCheckCloseScan = allCommand.onCheckCloseTangLot(getContext());

        lnBackFast = findViewById(R.id.lnBackFast);
        imgBackFast = findViewById(R.id.imgBackFast);
        tvNoFast = findViewById(R.id.tvNoFast);
        edNumFast = findViewById(R.id.edNumFast);
        edOnFast = findViewById(R.id.edTongFast);
        edDownFast = findViewById(R.id.edDownFast);
        edTodFast = findViewById(R.id.edTodFast);

        // The length filter and label are set before the watchers are attached, so neither one
        // runs the number logic.
        onSetMaxEnter();
        onSetNo();
        onAddTextChangedListener();
        onClickBackLot();

        // Focusing an amount field shows the popup for that field's current status code, read when
        // the focus event fires; losing focus hides the popup.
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
        // Index 0 is read as cusNo and index 1 as cusPage, with cusPage defaulting to 1. getString
        // returns null when the attribute is absent. After recycle the TypedArray must not be read
        // again.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditLot, defStyleAttr, defStyleRes);
        cusNo = typedArray.getString(0);
        cusPage = typedArray.getInt(1, 1);
        typedArray.recycle();
    }

    public void setStatusOn(int statusOn) {
        // The code is stored before the preference check, so getStatusOn returns it even when the
        // field ends up closed.
        this.statusOn = statusOn;

        // A field is styled by status only when the page's on-open preference is "1";
        // onCheckOpenCloseOn returns "" for an unknown page, so such a page always takes the
        // closed branch.
        if (onCheckOpenCloseOn().trim().equals("1")) {
            // Full and closed both clear and disable the field, and full also shows the shared
            // full text as a hint. Yod-full and pay-haft keep the text, stay enabled and show the
            // popup. Any other code gives the normal look. Clearing with setText("") runs
            // CheckFormatEditTextTang, where df.parse("") throws ParseException and is caught, so
            // clearing never re-enters this setter.
            if (statusOn == Utils.KEY_FULL) {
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
        } else {
            edOnFast.setText("");
            edOnFast.setHint("");
            edOnFast.setBackgroundResource(R.drawable.bg_ed_yod_close);
            edOnFast.setEnabled(false);
            PopUpSingleton.getInstance().onHide(edOnFast);
        }
    }

    public void setStatusDown(int statusDown) {
        // Same mapping as setStatusOn, applied to the down field and gated by the down-open
        // preference.
        this.statusDown = statusDown;

        if (onCheckOpenCloseDown().trim().equals("1")) {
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
        } else {
            edDownFast.setText("");
            edDownFast.setHint("");
            edDownFast.setBackgroundResource(R.drawable.bg_ed_yod_close);
            edDownFast.setEnabled(false);
            PopUpSingleton.getInstance().onHide(edDownFast);
        }
    }

    public void setStatusTod(int statusTod) {
        this.statusTod = statusTod;

        // Tod needs both its open preference and a false back-lot flag; otherwise it is cleared,
        // disabled and closed whatever code was passed.
        if (onCheckOpenCloseTod().trim().equals("1") && !isBlackLot()) {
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
            } else { // default
                edTodFast.setHint("");
                edTodFast.setBackgroundResource(R.drawable.bg_ed_yod);
                edTodFast.setEnabled(true);
                PopUpSingleton.getInstance().onHide(edTodFast);
            }
        } else {
            edTodFast.setText("");
            edTodFast.setHint("");
            edTodFast.setBackgroundResource(R.drawable.bg_ed_yod_close);
            edTodFast.setEnabled(false);
            PopUpSingleton.getInstance().onHide(edTodFast);
        }
    }

    /**
     * Tod is closed before the flag is stored, so inside that setStatusTod call isBlackLot() still
     * returns the old value. When the old value was false, the KEY_CLOSE branch gives the same
     * cleared, disabled look as the else branch. Turning the flag off changes only the icon; tod
     * stays closed until a later status is applied, for example on the next change to the number.
     */
    public void setBlackLot(boolean isBlackLot) {
        if (!isBlackLot) {
            imgBackFast.setImageResource(R.drawable.icon_off_koo);
        } else {
            edTodFast.setText("");
            edTodFast.setHint("");
            imgBackFast.setImageResource(R.drawable.icon_on_koo);
            setStatusTod(Utils.KEY_CLOSE);
        }
        this.isBlackLot = isBlackLot;
    }

    public boolean isBlackLot() {
        return isBlackLot;
    }

    public void onSetNo() {
        // cusNo is set only by the constructors, so this shows the same text each time it is
        // called.
        tvNoFast.setText(cusNo);
    }

    private void onSetMaxEnter() {
        // The limit is one character more than the longest plain number a page keeps, because
        // onCheckEnterNum cuts back a number that fills the last slot, so only a trailing "*" can
        // stay there. On the fast page outside the Lao zone the limit is 4: "1234" is cut back to
        // "123", while "123*" toggles back-lot. The zone is read only here. Other pages get no
        // filter.
        if (cusPage == Utils.KEY_PAGE_FAST || cusPage == Utils.KEY_PAGE_3N) {
            if (cusPage == Utils.KEY_PAGE_FAST) {
                edNumFast.setFilters(new InputFilter[]{new InputFilter.LengthFilter((getZonSelect().trim().equals(Utils.ZONE_LOT_LAO)) ? 5 : 4)});
            } else {
                edNumFast.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            }
        } else if (cusPage == Utils.KEY_PAGE_TWO) {
            edNumFast.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        }
    }

    private void onAddTextChangedListener() {
        // type 1 = on, 2 = down, 3 = tod
        edOnFast.addTextChangedListener(new CheckFormatEditTextTang(edOnFast, 1));
        edDownFast.addTextChangedListener(new CheckFormatEditTextTang(edDownFast, 2));
        edTodFast.addTextChangedListener(new CheckFormatEditTextTang(edTodFast, 3));

        // An empty number resets all three fields to KEY_NORMAL. Each is still closed if its
        // preference isn't "1", and tod is also closed while back-lot is set. Any other text goes
        // to onCheckEnterNum along with the change start.
        edNumFast.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setStatusOn(Utils.KEY_NORMAL);
                    setStatusDown(Utils.KEY_NORMAL);
                    setStatusTod(Utils.KEY_NORMAL);
                } else {
                    onCheckEnterNum(cusPage, s.toString(), start);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onClickBackLot() {
        // The flag flips only when onCheckBackLot returns more than one entry for the trimmed
        // number; null, empty or single-entry results leave the click without effect.
        lnBackFast.setOnClickListener(v -> {
            ArrayList<String> arr = allCommand.onCheckBackLot(edNumFast.getText().toString().trim());

            if (arr != null && arr.size() > 1) {
                if (isBlackLot) {
                    isBlackLot = false;
                } else {
                    isBlackLot = true;
                }
                setBlackLot(isBlackLot);
            }
        });
    }

    /**
     * This class never changes the number field's enabled state, unlike the three amount fields
     * below.
     */
    public boolean isEnableNum() {
        return edNumFast.isEnabled();
    }

    /**
     * The amount fields are disabled exactly when their last setter call took a full or closed
     * branch, including a close caused by the preference or back-lot.
     */
    public boolean isEnableOn() {
        return edOnFast.isEnabled();
    }

    public boolean isEnableDown() {
        return edDownFast.isEnabled();
    }

    public boolean isEnableTod() {
        return edTodFast.isEnabled();
    }

    /**
     * The text passes the length filter and the number watcher, so statuses are recomputed as if
     * typed. setText reports the change start as 0, so the cut-back paths that keep
     * num.subSequence(0, start) leave the field empty.
     */
    public void setTextNum(String msg) {
        edNumFast.setText(msg);
    }

    /**
     * The text passes CheckFormatEditTextTang, so it is grouped and this field's status is
     * re-checked; "0" and "00" are cleared.
     */
    public void setTextOn(String msg) {
        edOnFast.setText(msg);
    }

    public void setTextDown(String msg) {
        edDownFast.setText(msg);
    }

    public void setTextTod(String msg) {
        edTodFast.setText(msg);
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

    /**
     * The number is returned as typed. The amount getters below return the formatted text with
     * grouping separators, for example "1,000".
     */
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
        // The zone preference defaults to Utils.ZONE_LOT; only a match with ZONE_LOT_LAO changes
        // behaviour, in onSetMaxEnter and for four- and five-digit numbers.
        return allCommand.getStringShare(getContext(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
    }

    private boolean isCloseLot(String typeLot) {
        // typeLot must be an integer string within the array bounds; Integer.parseInt throws
        // NumberFormatException on anything else.
        return arrCheckCloseScan[Integer.parseInt(typeLot)];
    }

    private void onCheckEnterNum(int cusPage, final String num, int start) {
        // The three open preferences are read once per call and used only in the "*" branches and
        // for the back-lot tod checks. Each setText on edNumFast in this method runs the number
        // watcher again with the new text before this call continues.
        String openCloseOn = onCheckOpenCloseOn();
        String openCloseDown = onCheckOpenCloseDown();
        String openCloseTod = onCheckOpenCloseTod();

        if (cusPage == Utils.KEY_PAGE_FAST) {
            if (num.indexOf("*") >= 0) {
                // A lone "*" is stripped, so the field becomes empty and the nested watcher pass
                // resets all three fields to normal before back-lot is cleared.
                if (num.length() == 1 && num.indexOf("*") == 0) {
                    // Appending "*" and then replacing every "*" strips all stars: "12*" becomes
                    // "12**" and then "12".
                    String usEdit = (num.trim() + "*").replace("*", "");
                    edNumFast.setText(usEdit);
                    edNumFast.setSelection(usEdit.length());
                    setBlackLot(false);
                } else if (num.length() == 2 && num.indexOf("*") == 1) {
                    if (openCloseOn.trim().equals("1") && isCloseLot(Utils.TYPE_2On)) {
                        setStatusOn(Utils.KEY_NORMAL);
                    } else {
                        setStatusOn(Utils.KEY_CLOSE);
                    }
                    if (openCloseDown.trim().equals("1") && isCloseLot(Utils.TYPE_2Down)) {
                        setStatusDown(Utils.KEY_NORMAL);
                    } else {
                        setStatusDown(Utils.KEY_CLOSE);
                    }
                    if (openCloseTod.trim().equals("1") && isCloseLot(Utils.TYPE_2in3)) {
                        setStatusTod(Utils.KEY_NORMAL);
                    } else {
                        setStatusTod(Utils.KEY_CLOSE);
                    }
                } else if ((num.length() == 3 && num.indexOf("*") == 2) || (num.length() == 4 && num.indexOf("*") == 3) || (num.length() == 5 && num.indexOf("*") == 4)) {
                    String usEdit = (num.trim() + "*").replace("*", "");
                    edNumFast.setText(usEdit);
                    edNumFast.setSelection(usEdit.length());

                    if (allCommand.isCheckClickBackLot(edNumFast.getText().toString().trim())) {
                        if (isBlackLot()) {
                            setBlackLot(false);
                        } else {
                            // Tod is cleared and disabled directly before setBlackLot(true) closes
                            // it through setStatusTod.
                            if (openCloseTod.trim().equals("1")) {
                                edTodFast.setText("");
                                edTodFast.setEnabled(false);
                            }
                            setBlackLot(true);
                        }
                    }
                } else {
                    // A star anywhere else, such as in "1*2", is stripped and back-lot is cleared.
                    String usEdit = (num.trim() + "*").replace("*", "");
                    edNumFast.setText(usEdit);
                    edNumFast.setSelection(usEdit.length());
                    setBlackLot(false);
                }
            } else {
                // One digit: on and down are checked as run types, tod is closed and back-lot is
                // cleared.
                if (num.length() == 1) {
                    if (isCloseLot(Utils.TYPE_RunOn)) {
                        setStatusOn(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_RunOn, edOnFast.getText().toString()));
                    } else {
                        setStatusOn(Utils.KEY_CLOSE);
                    }
                    if (isCloseLot(Utils.TYPE_RunDown)) {
                        setStatusDown(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_RunDown, edDownFast.getText().toString()));
                    } else {
                        setStatusDown(Utils.KEY_CLOSE);
                    }
                    setStatusTod(Utils.KEY_CLOSE);
                    setBlackLot(false);
                } else if (num.length() == 2) {
                    // Back-lot is cleared unless the number still qualifies. While it stays set,
                    // only tod is closed here, and on and down keep their previous statuses.
                    if (!allCommand.isCheckClickBackLot(edNumFast.getText().toString().trim())) {
                        setBlackLot(false);
                    }
                    if (isBlackLot()) {
                        setStatusTod(Utils.KEY_CLOSE);
                    } else {
                        if (isCloseLot(Utils.TYPE_2On)) {
                            setStatusOn(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_2On, edOnFast.getText().toString()));
                        } else {
                            setStatusOn(Utils.KEY_CLOSE);
                        }
                        if (isCloseLot(Utils.TYPE_2Down)) {
                            setStatusDown(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_2Down, edDownFast.getText().toString()));
                        } else {
                            setStatusDown(Utils.KEY_CLOSE);
                        }
                        if (isCloseLot(Utils.TYPE_2in3)) {
                            setStatusTod(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_2in3, edTodFast.getText().toString()));
                        } else {
                            setStatusTod(Utils.KEY_CLOSE);
                        }
                    }
                } else if (num.length() == 3) {
                    // Three digits: tod is checked as a three-digit type unless back-lot is set.
                    // On and down are checked in every case. With back-lot set and the tod
                    // preference not "1", tod is left as it was.
                    if (isBlackLot()) {
                        if (openCloseTod.trim().equals("1")) {
                            setStatusTod(Utils.KEY_CLOSE);
                        }
                    } else {
                        if (isCloseLot(Utils.TYPE_3Tod)) {
                            setStatusTod(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_3Tod, edTodFast.getText().toString()));
                        } else {
                            setStatusTod(Utils.KEY_CLOSE);
                        }
                    }
                    if (isCloseLot(Utils.TYPE_3On)) {
                        setStatusOn(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_3On, edOnFast.getText().toString()));
                    } else {
                        setStatusOn(Utils.KEY_CLOSE);
                    }
                    if (isCloseLot(Utils.TYPE_3Down)) {
                        setStatusDown(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_3Down, edDownFast.getText().toString()));
                    } else {
                        setStatusDown(Utils.KEY_CLOSE);
                    }
                } else if (num.length() == 4) {
                    // In the Lao zone four digits check tod and on, while down is always closed.
                    // Other zones cut the number back to the text before the change: typing "4"
                    // after "123" gives start 3, so "1234" becomes "123" and the nested pass
                    // re-checks three digits.
                    if (getZonSelect().trim().equals(Utils.ZONE_LOT_LAO)) {
                        if (isBlackLot()) {
                            setStatusTod(Utils.KEY_CLOSE);
                        } else {
                            if (isCloseLot(Utils.TYPE_4Tod)) {
                                setStatusTod(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_4Tod, edTodFast.getText().toString()));
                            } else {
                                setStatusTod(Utils.KEY_CLOSE);
                            }
                        }
                        if (isCloseLot(Utils.TYPE_4On)) {
                            setStatusOn(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_4On, edOnFast.getText().toString()));
                        } else {
                            setStatusOn(Utils.KEY_CLOSE);
                        }
                        setStatusDown(Utils.KEY_CLOSE);
                    } else {
                        edNumFast.setText(String.valueOf(num.subSequence(0, start)));
                        edNumFast.setSelection(edNumFast.getText().length());
                    }
                } else if (num.length() == 5) {
                    // Five digits can be typed only under the Lao zone's five-character filter;
                    // they are always cut back to the text before the change.
                    if (getZonSelect().trim().equals(Utils.ZONE_LOT_LAO)) {
                        edNumFast.setText(String.valueOf(num.subSequence(0, start)));
                        edNumFast.setSelection(edNumFast.getText().length());
                    }
                }
            }
        } else if (cusPage == Utils.KEY_PAGE_3N) {

            // On the 3N page a star after one digit is only stripped, a star after two or three
            // digits toggles back-lot, and a star anywhere else is stripped and clears back-lot.
            if (num.indexOf("*") >= 0) {
                if (num.length() == 2 && num.indexOf("*") == 1) {
                    String usEdit = (num.trim() + "*").replace("*", "");
                    edNumFast.setText(usEdit);
                    edNumFast.setSelection(usEdit.length());
                } else if ((num.length() == 3 && num.indexOf("*") == 2) || (num.length() == 4 && num.indexOf("*") == 3)) {
                    String usEdit = (num.trim() + "*").replace("*", "");
                    edNumFast.setText(usEdit);
                    edNumFast.setSelection(usEdit.length());

                    if (allCommand.isCheckClickBackLot(edNumFast.getText().toString().trim())) {
                        if (isBlackLot()) {
                            setBlackLot(false);
                        } else {
                            if (openCloseTod.trim().equals("1")) {
                                edTodFast.setText("");
                                edTodFast.setEnabled(false);
                            }
                            setBlackLot(true);
                        }
                    }
                } else {
                    String usEdit = (num.trim() + "*").replace("*", "");
                    edNumFast.setText(usEdit);
                    edNumFast.setSelection(usEdit.length());
                    setBlackLot(false);
                }
            } else {
                // A single digit is checked as TYPE_RunFirstOn. Down and tod are always closed for
                // a single digit on this page.
                if (num.length() == 1) {
                    if (isCloseLot(Utils.TYPE_RunFirstOn)) {
                        setStatusOn(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_RunFirstOn, edOnFast.getText().toString()));
                    } else {
                        setStatusOn(Utils.KEY_CLOSE);
                    }
                    setStatusDown(Utils.KEY_CLOSE);
                    setStatusTod(Utils.KEY_CLOSE);
                    setBlackLot(false);
                } else if (num.length() == 2) {
                    // Two digits: only on is checked, as TYPE_2FirstOn; down and tod are closed.
                    if (!allCommand.isCheckClickBackLot(edNumFast.getText().toString().trim())) {
                        setBlackLot(false);
                    }
                    if (isBlackLot()) {
                        setStatusTod(Utils.KEY_CLOSE);
                    } else {
                        if (isCloseLot(Utils.TYPE_2FirstOn)) {
                            setStatusOn(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_2FirstOn, edOnFast.getText().toString()));
                        } else {
                            setStatusOn(Utils.KEY_CLOSE);
                        }
                        setStatusDown(Utils.KEY_CLOSE);
                        setStatusTod(Utils.KEY_CLOSE);
                    }
                } else if (num.length() == 3) {
                    // Three digits use the First types for all three fields, with tod closed
                    // instead while back-lot is set.
                    if (isBlackLot()) {
                        if (openCloseTod.trim().equals("1")) {
                            setStatusTod(Utils.KEY_CLOSE);
                        }
                    } else {
                        if (isCloseLot(Utils.TYPE_3FirstTod)) {
                            setStatusTod(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_3FirstTod, edTodFast.getText().toString()));
                        } else {
                            setStatusTod(Utils.KEY_CLOSE);
                        }
                    }
                    if (isCloseLot(Utils.TYPE_3FirstOn)) {
                        setStatusOn(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_3FirstOn, edOnFast.getText().toString()));
                    } else {
                        setStatusOn(Utils.KEY_CLOSE);
                    }
                    if (isCloseLot(Utils.TYPE_3FirstDown)) {
                        setStatusDown(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_3FirstDown, edDownFast.getText().toString()));
                    } else {
                        setStatusDown(Utils.KEY_CLOSE);
                    }
                } else if (num.length() == 4) {
                    // Four digits fill the last slot of the 3N filter and are cut back to the text
                    // before the change.
                    edNumFast.setText(String.valueOf(num.subSequence(0, start)));
                    edNumFast.setSelection(edNumFast.getText().length());
                }
            }
        } else if (cusPage == Utils.KEY_PAGE_TWO) {
            // On the two page only a star after two digits can toggle back-lot; a star anywhere
            // else is stripped and clears it. One and two digits follow the fast page rules, and
            // three digits are cut back.
            if (num.indexOf("*") >= 0) {
                if (num.length() == 3 && num.indexOf("*") == 2) {
                    String usEdit = (num.trim() + "*").replace("*", "");
                    edNumFast.setText(usEdit);
                    edNumFast.setSelection(usEdit.length());

                    if (allCommand.isCheckClickBackLot(edNumFast.getText().toString().trim())) {
                        if (isBlackLot()) {
                            setBlackLot(false);
                        } else {
                            if (openCloseTod.trim().equals("1")) {
                                edTodFast.setText("");
                                edTodFast.setEnabled(false);
                            }
                            setBlackLot(true);
                        }
                    }
                } else {
                    String usEdit = (num.trim() + "*").replace("*", "");
                    edNumFast.setText(usEdit);
                    edNumFast.setSelection(usEdit.length());
                    setBlackLot(false);
                }
            } else {
                if (num.length() == 1) {
                    if (isCloseLot(Utils.TYPE_RunOn)) {
                        setStatusOn(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_RunOn, edOnFast.getText().toString()));
                    } else {
                        setStatusOn(Utils.KEY_CLOSE);
                    }
                    if (isCloseLot(Utils.TYPE_RunDown)) {
                        setStatusDown(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_RunDown, edDownFast.getText().toString()));
                    } else {
                        setStatusDown(Utils.KEY_CLOSE);
                    }
                    setStatusTod(Utils.KEY_CLOSE);
                    setBlackLot(false);
                } else if (num.length() == 2) {
                    if (!allCommand.isCheckClickBackLot(edNumFast.getText().toString().trim())) {
                        setBlackLot(false);
                    }
                    if (isBlackLot()) {
                        setStatusTod(Utils.KEY_CLOSE);
                    } else {
                        if (isCloseLot(Utils.TYPE_2On)) {
                            setStatusOn(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_2On, edOnFast.getText().toString()));
                        } else {
                            setStatusOn(Utils.KEY_CLOSE);
                        }
                        if (isCloseLot(Utils.TYPE_2Down)) {
                            setStatusDown(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_2Down, edDownFast.getText().toString()));
                        } else {
                            setStatusDown(Utils.KEY_CLOSE);
                        }
                        if (isCloseLot(Utils.TYPE_2in3)) {
                            setStatusTod(LotFullSingleton.getInstance().checkLotFull(num, Utils.TYPE_2in3, edTodFast.getText().toString()));
                        } else {
                            setStatusTod(Utils.KEY_CLOSE);
                        }
                    }
                } else if (num.length() == 3) {
                    edNumFast.setText(String.valueOf(num.subSequence(0, start)));
                    edNumFast.setSelection(edNumFast.getText().length());
                }
            }
        }
    }

    /**
     * Returns the page's on-open preference, "1" when nothing is stored. Any other page gets "",
     * which never equals "1", so setStatusOn closes the field.
     */
    private String onCheckOpenCloseOn() {
        if (cusPage == Utils.KEY_PAGE_FAST) {
            return allCommand.getStringShare(getContext(), Utils.SHARE_CHECKTHREE_ON, "1");
        } else if (cusPage == Utils.KEY_PAGE_3N) {
            return allCommand.getStringShare(getContext(), Utils.SHARE_CHECKTHREE_N_ON, "1");
        } else if (cusPage == Utils.KEY_PAGE_TWO) {
            return allCommand.getStringShare(getContext(), Utils.SHARE_CHECKTWO_ON, "1");
        }
        return "";
    }

    /**
     * Same lookup for the down field, with its own preference key per page.
     */
    private String onCheckOpenCloseDown() {
        if (cusPage == Utils.KEY_PAGE_FAST) {
            return allCommand.getStringShare(getContext(), Utils.SHARE_CHECKTHREE_DOWN, "1");
        } else if (cusPage == Utils.KEY_PAGE_3N) {
            return allCommand.getStringShare(getContext(), Utils.SHARE_CHECKTHREE_N_DOWN, "1");
        } else if (cusPage == Utils.KEY_PAGE_TWO) {
            return allCommand.getStringShare(getContext(), Utils.SHARE_CHECKTWO_DOWN, "1");
        }
        return "";
    }

    /**
     * Same lookup for the tod field; setStatusTod also needs back-lot to be off.
     */
    private String onCheckOpenCloseTod() {
        if (cusPage == Utils.KEY_PAGE_FAST) {
            return allCommand.getStringShare(getContext(), Utils.SHARE_CHECKTHREE_TOD, "1");
        } else if (cusPage == Utils.KEY_PAGE_3N) {
            return allCommand.getStringShare(getContext(), Utils.SHARE_CHECKTHREE_N_TOD, "1");
        } else if (cusPage == Utils.KEY_PAGE_TWO) {
            return allCommand.getStringShare(getContext(), Utils.SHARE_CHECKTWO_TOD, "1");
        }
        return "";
    }

    /**
     * Amount watcher for one field. It groups thousands, removes invalid characters and re-checks
     * the field's status. It reads cusPage and edNumFast from the enclosing view, and typeEnter (1
     * on, 2 down, 3 tod) picks the setter that applies the result.
     */
    public class CheckFormatEditTextTang implements TextWatcher {
        private EditText et;
        /**
         * df keeps the decimal separator visible and is used when the text has a fractional part;
         * wholeFormat is used otherwise.
         */
        private DecimalFormat df = new DecimalFormat("#,###.##");
        private DecimalFormat wholeFormat = new DecimalFormat("#,###");
        private boolean hasFractionalPart;
        /**
         * Set in onTextChanged when this change was already rewritten or cleared, so the
         * afterTextChanged for the same change leaves the text alone.
         */
        private boolean skipFormat;
        private int typeEnter;

        public CheckFormatEditTextTang(EditText et, int typeEnter) {
            df.setDecimalSeparatorAlwaysShown(true);
            this.et = et;
            hasFractionalPart = false;
            this.typeEnter = typeEnter;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An amount of only "0" or "00" is cleared, so a field can't start with zero; typing
            // "0" into an empty field leaves it empty.
            if (s.toString().equals("0") || s.toString().equals("00")) {
                et.setText("");
                skipFormat = true;
            } else {
                String currency = et.getText().toString();
                // If the text without commas is not a valid int, the last character of this change
                // is removed where it was typed and formatting is skipped. A value beyond the int
                // range also counts as not a number here.
                if (onCheckNumber(et.getText().toString()) == 2) {
                    et.setText(currency.substring(0, start + count - 1) + currency.substring(start + count));
                    et.setSelection(Math.min(start + count - 1, et.getText().length()));
                    skipFormat = true;
                } else {
                    skipFormat = false;
                }
            }
            // The decimal separator comes from the default locale's symbols, the same ones df uses
            // when parsing.
            if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                hasFractionalPart = true;
            } else {
                hasFractionalPart = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!skipFormat) {
                // The listener is removed so setText below doesn't run this watcher again. It is
                // re-added at the end even when parsing fails.
                et.removeTextChangedListener(this);

                try {
                    int inilen, endlen;
                    inilen = et.getText().length();

                    // Grouping separators are removed before parsing and regrouped afterwards:
                    // "1,2345" becomes "12345", parses to 12345, and is shown as "12,345".
                    String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");

                    Number n = df.parse(v);

                    int cp = et.getSelectionStart();
                    if (hasFractionalPart) {
                        et.setText(df.format(n));
                    } else {
                        et.setText(wholeFormat.format(n));
                    }
                    endlen = et.getText().length();
                    // The caret moves by the number of separators added or removed: "1234" with
                    // the caret at 4 becomes "1,234", so 4 + (5 - 4) = 5. If the result is out of
                    // range it falls back to the length minus one; the text can't be empty here
                    // because parsing succeeded.
                    int sel = (cp + (endlen - inilen));
                    if (sel > 0 && sel <= et.getText().length()) {
                        et.setSelection(sel);
                    } else {
                        et.setSelection(et.getText().length() - 1);
                    }
                    // The status is re-checked with the formatted amount while the listener is
                    // detached, so a setter that clears the field for full or closed doesn't
                    // re-enter this watcher.
                    onCheckEnterMaxMin(cusPage, et.getText().toString().trim(), typeEnter);

                } catch (NumberFormatException | ParseException e) {
                }
                et.addTextChangedListener(this);
            }
        }

        // 0 = valid or empty, 1 = not positive, 2 = not a number
        private int onCheckNumber(String num) {
            if (num.length() > 0) {
                int tang = 0;
                try {
                    tang = Integer.parseInt(num.replace(",", ""));
                } catch (Exception e) {
                    Log.e("*** Err ***", "Err CheckValusNumTang " + e.getMessage());
                    return 2;
                }
                if (tang > 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
            return 0;
        }

        private void onCheckEnterMaxMin(int cusPage, String num, int typeEnter) {
            // The lot type comes from TypeLotSingleton for the page, the current number and this
            // field. Each case makes the same LotFullSingleton call with the formatted amount, and
            // only the setter differs; a typeEnter outside 1 to 3 changes nothing.
            String typeLot = TypeLotSingleton.getInstance().getLotTypeByNum(cusPage, edNumFast.getText().toString(), typeEnter);
            int status = 0;
            switch (typeEnter) {
                case 1:
                    status = LotFullSingleton.getInstance().checkLotFull(edNumFast.getText().toString(), typeLot, num);
                    setStatusOn(status);
                    break;
                case 2:
                    status = LotFullSingleton.getInstance().checkLotFull(edNumFast.getText().toString(), typeLot, num);
                    setStatusDown(status);
                    break;
                case 3:
                    status = LotFullSingleton.getInstance().checkLotFull(edNumFast.getText().toString(), typeLot, num);
                    setStatusTod(status);
                    break;
            }

        }
    }
}
