/*
 * A compound view that inflates a layout holding a label and a number field, takes the label text
 * and a page value from XML attributes, and tracks a status code that sets the field's background
 * and whether it is enabled. Each XML constructor runs initInflate, then getAttributes, then
 * initInstances, because initInstances looks up the inflated children and uses cusNo and cusPage.
 * A text watcher sets the status from the selected zone, read through AllCommand, and from a
 * close-flag array read once at construction. Saved state keeps each child's hierarchy state under
 * its id, plus the status, and restoring reapplies the status through setStatusNum.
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
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.utils.Utils;

public class CustomEditLaoSet extends FrameLayout {
    private AllCommand allCommand;
    private TextView tvNoLaoSet;
    private EditText edNumSetLoa;
    /**
     * Holds one of the Utils KEY_ status codes. It is written into the saved state and reapplied
     * on restore, because the background and enabled flag it drives are not saved.
     */
    private int statusNum = 0;
    /**
     * Replaced by the label attribute when an AttributeSet is given; TypedArray.getString returns
     * null when that attribute is not set.
     */
    private String cusNo = "";
    /**
     * Indexed by the integer value of a type string in isCloseLot; a true entry yields KEY_NORMAL
     * in the text watcher.
     */
    private boolean[] arrCheckCloseScan;
    /**
     * Stays 0 with the single-argument constructor, because getAttributes is not run there.
     */
    private int cusPage;

    public CustomEditLaoSet(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public CustomEditLaoSet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        getAttributes(attrs, 0, 0);
        initInstances();
    }

    public CustomEditLaoSet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        getAttributes(attrs, defStyleAttr, 0);
        initInstances();
    }

    public CustomEditLaoSet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        getAttributes(attrs, defStyleAttr, defStyleRes);
        initInstances();
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Freezing only itself keeps the framework from saving the children into the shared
        // container by id, so several instances with the same child ids do not overwrite each
        // other; onSaveInstanceState stores them instead.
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
        // Only children with a non-zero id are saved, each under its id turned into a string key.
        for (int i = 0; i < getChildCount(); i++) {
            id = getChildAt(i).getId();
            if (id != 0) {
                SparseArray<Parcelable> childStates = new SparseArray<>();
                getChildAt(i).saveHierarchyState(childStates);
                bundle.putSparseParcelableArray(String.valueOf(id), childStates);
            }
        }

        // Wrap our child state bundles into a bundle belonging to the parent.
        Bundle state = new Bundle();
        state.putBundle("childrenStatesLaoSet", bundle);

        // Wrap parent and child states into a BundleSavedState. Our restoring code will unwrap them.
        BundleSavedState bundleSavedState = new BundleSavedState(superState);
        bundleSavedState.setBundle(state);

        bundleSavedState.getBundle().putInt("statusNum", statusNum);
        return bundleSavedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast needs the state to come from this class's onSaveInstanceState.
        BundleSavedState bundleSavedState = (BundleSavedState) state;
        super.onRestoreInstanceState(bundleSavedState.getSuperState());
        Bundle bundle = bundleSavedState.getBundle().getBundle("childrenStatesLaoSet");

        for (int i = 0; i < getChildCount(); i++) {
            int id = getChildAt(i).getId();
            // A child whose id has no saved entry keeps its current state.
            if (id != 0 && bundle.containsKey(String.valueOf(id))) {
                SparseArray<Parcelable> childState = bundle.getSparseParcelableArray(String.valueOf(id));
                getChildAt(i).restoreHierarchyState(childState);
            }
        }

        this.statusNum = bundleSavedState.getBundle().getInt("statusNum");
        setStatusNum(statusNum);
    }

    private void initInflate() {
        inflate(getContext(), R.layout.item_ed_laos_set, this);
    }

    private void initInstances() {
        allCommand = new AllCommand();

        // Read once here, so close flags that change later are not seen by this view.
        arrCheckCloseScan = allCommand.onCheckCloseTangLot(getContext());
        tvNoLaoSet = findViewById(R.id.tvNoLaoSet);
        edNumSetLoa = findViewById(R.id.edNumSetLoa);

        onSetMaxEnter();
        onSetNo();
        onAddTextChangedListener();
    }

    private void getAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray attribute = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditLaoSet, defStyleAttr, defStyleRes);
        cusNo = attribute.getString(R.styleable.CustomEditLaoSet_cusNoLaoSet);
        // Defaults to the Lao set page when the attribute is absent.
        cusPage = attribute.getInt(R.styleable.CustomEditLaoSet_cusPageLaoSet, Utils.KEY_PAGE_LAO_SET);
        attribute.recycle();
    }

    private void onSetNo() {
        tvNoLaoSet.setText(cusNo);
    }

    public void setFocusNum() {
        edNumSetLoa.requestFocus();
    }

    private void onSetMaxEnter() {
        // The length limit applies only on the Lao set page: 4 characters in the Lao zone and 5
        // otherwise.
        if (cusPage == Utils.KEY_PAGE_LAO_SET) {
            if (getZonSelect().trim().equals(Utils.ZONE_LOT_LAO)) {
                edNumSetLoa.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            } else {
                edNumSetLoa.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }
        }
    }

    private void onAddTextChangedListener() {
        edNumSetLoa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getZonSelect().trim().equals(Utils.ZONE_LOT_LAO)) {
                    // Only exactly 4 characters sets a status. Shorter text changes only the color
                    // and leaves the status as it was.
                    if (s.toString().length() == 4) {
                        edNumSetLoa.setTextColor(getContext().getResources().getColor(R.color.color_txt_poy));
                        if (isCloseLot(Utils.TYPE_Set_Lao)) {
                            setStatusNum(Utils.KEY_NORMAL);
                        } else {
                            setStatusNum(Utils.KEY_CLOSE);
                        }
                    } else {
                        edNumSetLoa.setTextColor(getContext().getResources().getColor(R.color.color_txt_set_lao_input_is_xi));
                    }
                } else {
                    // Outside the Lao zone, any edit closes the field, so typing one digit
                    // disables it.
                    setStatusNum(Utils.KEY_CLOSE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public boolean isEnableNum() {
        return edNumSetLoa.isEnabled();
    }

    public void setTextNum(String num) {
        edNumSetLoa.setText(num);
    }

    public String getNum() {
        return edNumSetLoa.getText().toString();
    }

    public int getStatusNum() {
        return statusNum;
    }

    /**
     * Only KEY_CLOSE disables the field. KEY_FULL and KEY_PAY_HAFT keep it enabled with their own
     * background, and any other value, including the initial 0, gets the plain background.
     */
    public void setStatusNum(int statusNum) {
        this.statusNum = statusNum;

        if (statusNum == Utils.KEY_CLOSE) {
            edNumSetLoa.setBackgroundResource(R.drawable.bg_ed_yod_close);
            edNumSetLoa.setEnabled(false);
        } else if (statusNum == Utils.KEY_FULL) {
            edNumSetLoa.setBackgroundResource(R.drawable.bg_ed_yod_full);
            edNumSetLoa.setEnabled(true);
        } else if (statusNum == Utils.KEY_PAY_HAFT) {
            edNumSetLoa.setBackgroundResource(R.drawable.bg_ed_yod_haft_alert);
            edNumSetLoa.setEnabled(true);
        } else {
            edNumSetLoa.setBackgroundResource(R.drawable.bg_ed_yod);
            edNumSetLoa.setEnabled(true);
        }
    }

    private String getZonSelect() {
        // Falls back to ZONE_LOT when no zone has been stored.
        return allCommand.getStringShare(getContext(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
    }

    private boolean isCloseLot(String typeLot) {
        // typeLot must parse as an int that lies within the array, or this throws.
        return arrCheckCloseScan[Integer.parseInt(typeLot)];
    }
}
