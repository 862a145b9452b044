/*
 * Lets the user tap numbers on a grid (dataSet) to add or remove entries in a grouped list
 * (dataTang) that two adapters show at once: one as a plain list, and one as a price panel that
 * applies a single amount (yod) to every entry. The mode in keyTypeFocus and its on/down/back/Tod
 * flags decide which types a tapped number becomes. Each change rebuilds dataTang as one title row
 * per type, followed by that type's numbered entries. Saving posts the formatted entries to the
 * server in an AsyncTask. onCreate restores state, onCreateView builds the views and adapters, and
 * onActivityCreated then wires the listeners and builds the grid.
 */
package mvk.sc.csasrghiae.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.adapter.CustomAdapterAddPrice;
import mvk.sc.csasrghiae.adapter.CustomAdapterChild;
import mvk.sc.csasrghiae.adapter.CustomAdapterNumClick;
import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.bus.ModelBus;
import mvk.sc.csasrghiae.con_bt.InstanceVariable;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.manager.sort.GroupBySorter;
import mvk.sc.csasrghiae.manager.sort.SortBy;
import mvk.sc.csasrghiae.model.ModelChild;
import mvk.sc.csasrghiae.model.ModelClickNum;
import mvk.sc.csasrghiae.model.ModelEvenBus;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelKeyShare;
import mvk.sc.csasrghiae.model.ModelResultSpec;
import mvk.sc.csasrghiae.singletons.LotFullSingleton;
import mvk.sc.csasrghiae.singletons.PopUpSingleton;
import mvk.sc.csasrghiae.singletons.ViewVisibleSingleton;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomVisibilityLinearLayout;

import org.json.JSONObject;

/**
 * All picker and list state lives in this class's fields, not in the adapters. The adapters are
 * handed the same list objects (dataSet, dataTang), so every change here mutates those lists in
 * place and then notifies the adapters.
 */
public class FragmentNumClick extends Fragment {

    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    private ModelKeyShare keyShare;

    private Dialog dialogLoading;
    private LinearLayout lnContentNumClick;
    private LinearLayout lnPrintLotClickNum;
    private LinearLayout lnRefreshTangClickNum;

    private ImageView imgConPrinterClickNum;

    private TextView tvTitlePageClickNum;
    private TextView tvNamePoyClickNum;
    private TextView tvIdPoyClickNum;
    private TextView tvLessonClickNum;
    private TextView tvCloseLessonClickNum;
    private TextView tvSaveClickNum;

    private EditText edIDPoyClickNum;
    private EditText edNamePoyClickNum;

    private TextView tvDateCloseClickNum;
    private TextView tvTimeCloseClickNum;

    private LinearLayout lnSound;
    private ImageView imgSound;

    private TextView tv3Tor, tv2Tor, tv1Tor;

    private TextView tvMsgListTang;
    private TextView tvCountListTang;

    private GridLayoutManager gridLayoutManager;
    private RecyclerView rcyNumSelect;
    private CustomAdapterNumClick customAdapterNumClick;
    /**
     * Rows of the number picker, told apart by typeContent: 1 is the back toggle, 2 the on/down
     * (or on/Tod) toggle, 3 the ten hundreds groups, 4 a grid row of up to six numbers and 5 a
     * 2Tor digit row. In 2Tor and 3Tor mode, index 0 is the back row and index 1 the toggle row.
     * The click handlers read and replace those two positions directly, so the build order in
     * onSelectNumFromType must stay as it is.
     */
    private List<ModelClickNum> dataSet;

    private GridLayoutManager gridLayoutManagerChild;
    private RecyclerView rcyListClickNum;
    private CustomAdapterChild customAdapterChild;
    /**
     * Entry list shared by both list adapters, kept as blocks. Each type in arrTypeTang has a
     * title row (typeContent 1, num "-1") followed by its entries (typeContent 2). No counts
     * entries across the whole list from 1, and NoType counts from 1 again inside each block. A
     * changed row is replaced with a new ModelChild at the same index rather than edited.
     */
    private List<ModelChild> dataTang;

    private TextView tvTitleAddPrice;
    private TextView tvCountAddPrice;
    private AdjustableImageView imgExitAddPrice;
    private TextView tvPriceEqualAll;
    private EditText edPriceAll;
    private TextView tvPriceAll5;
    private TextView tvPriceAll10;
    private TextView tvPriceAll20;
    private TextView tvPriceAll50;
    private TextView tvPriceAll100;

    private GridLayoutManager gridLayoutManagerPrice;
    private RecyclerView rcyListAddPrice;
    private CustomAdapterAddPrice customAdapterAddPrice;

    private TextView tvClearPrice;

    /**
     * Type keys that currently have a title row in dataTang. A key is added the first time an
     * entry of that type is made. It is removed, together with its title row, once no entry of
     * that type remains. addNumClickToList sorts the keys as strings before rebuilding.
     */
    private List<String> arrTypeTang;

    /**
     * Flags of the 3Tor mode; with the 2Tor and 1Tor flags they decide which entry types a tapped
     * number produces. In 3Tor mode the click handlers keep back and Tod from both being on:
     * turning one on turns the other off.
     */
    private boolean isBack3Tor = false, isOn3Tor = false, isTod3Tor = false;
    /**
     * Flags of the 1Tor mode. isDown1Tor is also cleared by onCheckCloseSmall when the CloseSmall
     * check fails.
     */
    private boolean isDown1Tor = false, isOn1Tor = false;

    /**
     * Digits picked in the three 2Tor digit rows. They are kept so the rows show the same picks
     * whenever the grid is rebuilt, and onClearListLot empties them.
     */
    private List<String> arr19Hang;
    private List<String> arrRoodFont;
    private List<String> arrRoodBlack;

    /**
     * Value handed to allCommand.CheckDateTime to decide whether down types are still accepted. It
     * is read from shared preferences in onActivityCreated and replaced by the CloseSmall field of
     * each save reply that parses.
     */
    private String CloseSmall = "";
    /**
     * Amount every new entry starts with, so a freshly added entry already passes isCheckEnter and
     * appears in getFormatDataTang.
     */
    private String YOD_FIRST = "1";

    /**
     * Device location read just before each save; index 0 is sent as lat and index 1 as lon.
     */
    private double[] dLocation;
    /**
     * Per-type open flags, indexed by the type key parsed as an int (type "2" reads index 2).
     * Loaded in onActivityCreated and read only by isCloseLot.
     */
    private boolean[] arrCheckCloseBar;

    /**
     * Current mode, one of the 1Tor, 2Tor or 3Tor keys; onCreate starts it at 3Tor.
     */
    private int keyTypeFocus;
    /**
     * Selected hundreds group of 3Tor mode, "000" to "900", parsed as the first number of the 3Tor
     * grid. It is kept when switching modes, so returning to 3Tor shows the same group.
     */
    private String txtGroup;

    public static FragmentNumClick newInstance() {
        return new FragmentNumClick();
    }

    /**
     * Saves every flag and list so onCreate can rebuild the same picks after recreation. The
     * ArrayList casts hold because onCreate only stores ArrayList instances: new ones, or ones
     * read back from a Bundle. Writing dataSet and dataTang needs ModelClickNum and ModelChild to
     * be Parcelable. Views and adapters are not saved; onActivityCreated rebuilds them from these
     * lists.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("keyTypeFocus", keyTypeFocus);
        outState.putString("txtGroup", txtGroup);

        outState.putBoolean("isBack3Tor", isBack3Tor);
        outState.putBoolean("isOn3Tor", isOn3Tor);
        outState.putBoolean("isTod3Tor", isTod3Tor);

        outState.putBoolean("isBack2Tor", isBack2Tor);
        outState.putBoolean("isOn2Tor", isOn2Tor);
        outState.putBoolean("isDown2Tor", isDown2Tor);

        outState.putBoolean("isOn1Tor", isOn1Tor);
        outState.putBoolean("isDown1Tor", isDown1Tor);

        outState.putStringArrayList("arrTypeTang", (ArrayList<String>) arrTypeTang);

        outState.putStringArrayList("arr19Hang", (ArrayList<String>) arr19Hang);
        outState.putStringArrayList("arrRoodFont", (ArrayList<String>) arrRoodFont);
        outState.putStringArrayList("arrRoodBlack", (ArrayList<String>) arrRoodBlack);

        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
        outState.putParcelableArrayList("dataTang", (ArrayList<? extends Parcelable>) dataTang);

        outState.putBooleanArray("arrCheckCloseBar", arrCheckCloseBar);
        outState.putString("CloseSmall", CloseSmall);

        outState.putDoubleArray("dLocation", dLocation);
    }

    /**
     * Sets defaults, then overwrites them from the Bundle when the fragment is recreated. This
     * runs before onCreateView, so the adapters made in initView already wrap the restored lists.
     * The 2Tor flags are declared further down with false as their start value and are only
     * assigned here when restoring.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataSet = new ArrayList<>();
        dataTang = new ArrayList<>();
        arrTypeTang = new ArrayList<>();

        arr19Hang = new ArrayList<>();
        arrRoodFont = new ArrayList<>();
        arrRoodBlack = new ArrayList<>();

        keyTypeFocus = Utils.KEY_3TOR_NUM_CLICK;
        txtGroup = "000";

        isBack3Tor = false;
        isOn3Tor = false;
        isTod3Tor = false;

        if (savedInstanceState != null) {
            keyTypeFocus = savedInstanceState.getInt("keyTypeFocus");
            txtGroup = savedInstanceState.getString("txtGroup");

            isBack3Tor = savedInstanceState.getBoolean("isBack3Tor");
            isOn3Tor = savedInstanceState.getBoolean("isOn3Tor");
            isTod3Tor = savedInstanceState.getBoolean("isTod3Tor");

            isBack2Tor = savedInstanceState.getBoolean("isBack2Tor");
            isOn2Tor = savedInstanceState.getBoolean("isOn2Tor");
            isDown2Tor = savedInstanceState.getBoolean("isDown2Tor");

            isOn1Tor = savedInstanceState.getBoolean("isOn1Tor");
            isDown1Tor = savedInstanceState.getBoolean("isDown1Tor");

            arrTypeTang = savedInstanceState.getStringArrayList("arrTypeTang");

            arr19Hang = savedInstanceState.getStringArrayList("arr19Hang");
            arrRoodFont = savedInstanceState.getStringArrayList("arrRoodFont");
            arrRoodBlack = savedInstanceState.getStringArrayList("arrRoodBlack");

            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            dataTang = savedInstanceState.getParcelableArrayList("dataTang");

            arrCheckCloseBar = savedInstanceState.getBooleanArray("arrCheckCloseBar");
            CloseSmall = savedInstanceState.getString("CloseSmall");

            dLocation = savedInstanceState.getDoubleArray("dLocation");
        }
    }

    /**
     * Inflates the layout and looks up every view. initView also creates the adapters, which must
     * exist before onActivityCreated sets their listeners.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_num_click, container, false);
        initView(view);
        return view;
    }

    /**
     * Otto handler for ModelBus: shows the printer icon when the event's print flag is set and
     * hides it otherwise. Events arrive only while registered, between onResume and onPause.
     */
    @Subscribe
    public void onBusEventText(ModelBus event) {
        if (event != null) {
            if (event.isPrint()) {
                imgConPrinterClickNum.setVisibility(View.VISIBLE);
            } else {
                imgConPrinterClickNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Otto handler for a KEY_LOT_FULL event. It refreshes the printer icon from the connector and
     * clears the down flags if the CloseSmall check now fails. When the price panel is open, it
     * also rechecks the status of the price rows currently on screen. Rows scrolled out of view
     * keep their stored status until a later rebuild recomputes it.
     */
    @Subscribe
    public void onStandbyEvenBus(ModelEvenBus event) {
        if (event != null) {
            if (event.getKeyEvent() == Utils.KEY_LOT_FULL) {
                if (dataTang != null) {
                    if (InstanceVariable.mConnector.isConnected()) {
                        imgConPrinterClickNum.setVisibility(View.VISIBLE);
                    } else {
                        imgConPrinterClickNum.setVisibility(View.GONE);
                    }
                    onCheckCloseSmall();
                    // Only visible positions are walked because each row needs its on-screen
                    // amount field as the anchor for the popup.
                    if (lnEditPriceBarNum.getVisibility() == View.VISIBLE) {
                        int keyStatus;
                        // With no rows left both positions are -1, so nothing is checked.
                        for (int i = Math.max(0, gridLayoutManagerPrice.findFirstVisibleItemPosition()); i <= gridLayoutManagerPrice.findLastVisibleItemPosition(); i++) {
                            // Title rows have no amount field, so only entries are checked.
                            if (dataTang.get(i).getTypeContent() == 2) {
                                // The amount field inside the row's view is where the full or half
                                // popup is anchored.
                                EditText ed = rcyListAddPrice.getLayoutManager().findViewByPosition(i).findViewById(R.id.edAddPriceYod);
                                // A closed type is shown as KEY_CLOSE without asking
                                // LotFullSingleton, the same rule used when the list is renumbered
                                // after a removal.
                                if (isCloseLot(dataTang.get(i).getType())) {
                                    keyStatus = LotFullSingleton.getInstance().checkLotFull(dataTang.get(i).getNum(), dataTang.get(i).getType(), dataTang.get(i).getYod());
                                } else {
                                    keyStatus = Utils.KEY_CLOSE;
                                }
                                // KEY_YOD_FULL and KEY_PAY_HAFT both show the popup on the field;
                                // any other status, KEY_CLOSE included, hides it.
                                if (keyStatus == Utils.KEY_YOD_FULL) {
                                    PopUpSingleton.getInstance().onShow(ed, keyStatus);
                                } else if (keyStatus == Utils.KEY_PAY_HAFT) {
                                    PopUpSingleton.getInstance().onShow(ed, keyStatus);
                                } else {
                                    PopUpSingleton.getInstance().onHide(ed);
                                }
                                // Only a row whose status changed is replaced and redrawn, by
                                // itself with notifyItemChanged. The copy keeps every entry field
                                // of the old row and takes the new status.
                                if (keyStatus != dataTang.get(i).getStatus()) {
                                    ModelChild m = new ModelChild();
                                    m.setTypeContent(dataTang.get(i).getTypeContent());
                                    m.setNo(dataTang.get(i).getNo());
                                    m.setNoType(dataTang.get(i).getNoType());
                                    m.setNum(dataTang.get(i).getNum());
                                    m.setType(dataTang.get(i).getType());
                                    m.setYod(dataTang.get(i).getYod());
                                    m.setPay(dataTang.get(i).getPay());
                                    m.setStatus(keyStatus);
                                    dataTang.set(i, m);
                                    customAdapterAddPrice.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregisters from the bus so events stop arriving while paused, and clears the
     * ViewVisibleSingleton that onResume set up.
     */
    @Override
    public void onPause() {
        super.onPause();
        ViewVisibleSingleton.getInstance().onClear();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Registers for bus events and hands rcyListClickNum to ViewVisibleSingleton. The printer icon
     * is refreshed here because events posted while this page was unregistered were not delivered
     * to it.
     */
    @Override
    public void onResume() {
        super.onResume();

        BusProvider.getInstance().register(this);
        ViewVisibleSingleton.getInstance().init(rcyListClickNum);

        if (InstanceVariable.mConnector.isConnected()) {
            imgConPrinterClickNum.setVisibility(View.VISIBLE);
        } else {
            imgConPrinterClickNum.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after the view exists. The close flags and CloseSmall are read first because every
     * later add, recount and bus check reads them through isCloseLot. After recreation, each list
     * gets a new adapter over the restored list before any listener is set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        arrCheckCloseBar = allCommand.onCheckCloseTangLot(getContext());
        CloseSmall = allCommand.getStringShare(getActivity(), Utils.SHARE_CloseSmall, "");

        if (savedInstanceState != null) {
            customAdapterNumClick = new CustomAdapterNumClick(getActivity(), dataSet);
            rcyNumSelect.setAdapter(customAdapterNumClick);
            customAdapterNumClick.notifyDataSetChanged();
        }

        if (savedInstanceState != null) {
            customAdapterChild = new CustomAdapterChild(getActivity(), dataTang);
            rcyListClickNum.setAdapter(customAdapterChild);
            customAdapterChild.notifyDataSetChanged();
        }

        if (savedInstanceState != null) {
            customAdapterAddPrice = new CustomAdapterAddPrice(getActivity(), dataTang);
            rcyListAddPrice.setAdapter(customAdapterAddPrice);
            customAdapterAddPrice.notifyDataSetChanged();
        }

        // Listeners go on the adapter objects held in the fields at this moment, so this call must
        // come after the adapter replacement above.
        SetOnClickToView();
        onSetTextToView();
        onSetDateTimeClose();
        onCheckOnOffSound(allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true));
        // Builds the picker for the restored or default mode and group, rehighlighting every
        // number that already has an entry.
        onSelectNumFromType(keyTypeFocus, txtGroup);
    }

    ////////////////////////////////////////////////////  Control Show 3Tor ,2Tor ,1Tor ---->
    private void onSelectNumFromType(int key, String txtGroup) {
        // Clears dataSet and rebuilds it for the given mode, marking only that mode's tab. 1Tor
        // gets one on/down row and the digits 0 to 9. 2Tor gets the back row, the on/down row,
        // three digit rows and 00 to 99. 3Tor gets the back row, an on/Tod row, the group row and
        // the hundred chosen by txtGroup. Cell highlights are read from dataTang, so the grid
        // reflects the current entries after every rebuild.
        keyTypeFocus = key;
        this.txtGroup = txtGroup;
        if (dataSet.size() > 0) {
            dataSet.clear();
            customAdapterNumClick.notifyDataSetChanged();
        }
        tv1Tor.setBackgroundResource(R.drawable.bg_num_click_type_def);
        tv2Tor.setBackgroundResource(R.drawable.bg_num_click_type_def);
        tv3Tor.setBackgroundResource(R.drawable.bg_num_click_type_def);
        if (key == Utils.KEY_1TOR_NUM_CLICK) {
            tv1Tor.setBackgroundResource(R.drawable.bg_num_click_type);
            ModelClickNum m = new ModelClickNum();
            m.setTypeContent(2);
            m.setKeyTypeNumClick(Utils.KEY_1TOR_NUM_CLICK);
            m.setTxtOn(allCommand.getStringShare(getActivity(), keyLang.getOn(), ""));
            m.setTxtDown(allCommand.getStringShare(getActivity(), keyLang.getDown(), ""));
            m.setClickOn(isOn1Tor);
            m.setClickDown(isDown1Tor);
            dataSet.add(m);
            customAdapterNumClick.notifyDataSetChanged();
            onAdd1TorToListClickNum(Utils.KEY_1TOR_NUM_CLICK);
        } else if (key == Utils.KEY_2TOR_NUM_CLICK) {
            tv2Tor.setBackgroundResource(R.drawable.bg_num_click_type);
            ModelClickNum m1 = new ModelClickNum();
            m1.setTypeContent(1);
            m1.setKeyTypeNumClick(Utils.KEY_3TOR_NUM_CLICK);
            m1.setTxtBack(allCommand.getStringShare(getActivity(), keyLang.getBack(), ""));
            m1.setClickBack(isBack2Tor);
            dataSet.add(m1);
            customAdapterNumClick.notifyDataSetChanged();

            ModelClickNum m = new ModelClickNum();
            m.setTypeContent(2);
            m.setKeyTypeNumClick(Utils.KEY_2TOR_NUM_CLICK);
            m.setTxtOn(allCommand.getStringShare(getActivity(), keyLang.getOn(), ""));
            m.setTxtDown(allCommand.getStringShare(getActivity(), keyLang.getDown(), ""));
            m.setClickOn(isOn2Tor);
            m.setClickDown(isDown2Tor);
            dataSet.add(m);
            customAdapterNumClick.notifyDataSetChanged();
            onAdd2TorToListClickNum(Utils.KEY_2TOR_NUM_CLICK);
        } else if (key == Utils.KEY_3TOR_NUM_CLICK) {
            tv3Tor.setBackgroundResource(R.drawable.bg_num_click_type);
            ModelClickNum m1 = new ModelClickNum();
            m1.setTypeContent(1);
            m1.setKeyTypeNumClick(Utils.KEY_3TOR_NUM_CLICK);
            m1.setTxtBack(allCommand.getStringShare(getActivity(), keyLang.getBack(), ""));
            m1.setClickBack(isBack3Tor);
            dataSet.add(m1);
            customAdapterNumClick.notifyDataSetChanged();

            ModelClickNum m = new ModelClickNum();
            m.setTypeContent(2);
            m.setKeyTypeNumClick(Utils.KEY_3TOR_NUM_CLICK);
            m.setTxtOn(allCommand.getStringShare(getActivity(), keyLang.getOn(), ""));
            // The 3Tor toggle row shows the Tod label in its down slot and binds that slot to
            // isTod3Tor.
            m.setTxtDown(allCommand.getStringShare(getActivity(), keyLang.getTod(), ""));
            m.setClickOn(isOn3Tor);
            m.setClickDown(isTod3Tor);
            dataSet.add(m);
            customAdapterNumClick.notifyDataSetChanged();


            ModelClickNum m1Group = new ModelClickNum();
            m1Group.setTypeContent(3);
            m1Group.setKeyTypeNumClick(Utils.KEY_3TOR_NUM_CLICK);
            m1Group.setTxtGroup1("000");
            m1Group.setTxtGroup2("100");
            m1Group.setTxtGroup3("200");
            m1Group.setTxtGroup4("300");
            m1Group.setTxtGroup5("400");
            m1Group.setTxtGroup6("500");
            m1Group.setTxtGroup7("600");
            m1Group.setTxtGroup8("700");
            m1Group.setTxtGroup9("800");
            m1Group.setTxtGroup10("900");
            m1Group.setClickGroup1(false);
            m1Group.setClickGroup2(false);
            m1Group.setClickGroup3(false);
            m1Group.setClickGroup4(false);
            m1Group.setClickGroup5(false);
            m1Group.setClickGroup6(false);
            m1Group.setClickGroup7(false);
            m1Group.setClickGroup8(false);
            m1Group.setClickGroup9(false);
            m1Group.setClickGroup10(false);
            // Exactly one group is highlighted when txtGroup is one of the ten values. Any other
            // value highlights none, but the grid below is still built from it.
            if (this.txtGroup.trim().equals("000")) {
                m1Group.setClickGroup1(true);
            } else if (this.txtGroup.trim().equals("100")) {
                m1Group.setClickGroup2(true);
            } else if (this.txtGroup.trim().equals("200")) {
                m1Group.setClickGroup3(true);
            } else if (this.txtGroup.trim().equals("300")) {
                m1Group.setClickGroup4(true);
            } else if (this.txtGroup.trim().equals("400")) {
                m1Group.setClickGroup5(true);
            } else if (this.txtGroup.trim().equals("500")) {
                m1Group.setClickGroup6(true);
            } else if (this.txtGroup.trim().equals("600")) {
                m1Group.setClickGroup7(true);
            } else if (this.txtGroup.trim().equals("700")) {
                m1Group.setClickGroup8(true);
            } else if (this.txtGroup.trim().equals("800")) {
                m1Group.setClickGroup9(true);
            } else if (this.txtGroup.trim().equals("900")) {
                m1Group.setClickGroup10(true);
            }
            m1Group.setNoClickGroup(isNoClickChild());
            dataSet.add(m1Group);
            customAdapterNumClick.notifyDataSetChanged();
            onAdd3TorToListClickNum(this.txtGroup, Utils.KEY_3TOR_NUM_CLICK);
        }
    }

    /**
     * Adds grid rows for one hundred, six numbers per row, each zero-padded to three digits. For
     * keyGroup "300": numStart is 300 and numEnd 400, and i runs 300, 306, …, 396, giving 17 rows.
     * The last row holds 396 to 399 and two empty cells, since 400 and 401 fail the bound check.
     */
    private void onAdd3TorToListClickNum(String keyGroup, int key) {
        int numStart = Integer.parseInt(keyGroup);
        int numEnd = Integer.parseInt(keyGroup) + 100;
        for (int i = numStart; i < numEnd; i = i + 6) {
            String numChild1 = "";
            String numChild2 = "";
            String numChild3 = "";
            String numChild4 = "";
            String numChild5 = "";
            String numChild6 = "";
            // Each cell is filled only while it stays below numEnd; otherwise it keeps the empty
            // string.
            if (i < numEnd) {
                numChild1 = String.format("%03d", i);
            }
            if ((i + 1) < numEnd) {
                numChild2 = String.format("%03d", i + 1);
            }
            if ((i + 2) < numEnd) {
                numChild3 = String.format("%03d", i + 2);
            }
            if ((i + 3) < numEnd) {
                numChild4 = String.format("%03d", i + 3);
            }
            if ((i + 4) < numEnd) {
                numChild5 = String.format("%03d", i + 4);
            }
            if ((i + 5) < numEnd) {
                numChild6 = String.format("%03d", i + 5);
            }
            ModelClickNum m = new ModelClickNum();
            m.setTypeContent(4);
            m.setKeyTypeNumClick(key);
            m.setTxtChild1(numChild1);
            m.setTxtChild2(numChild2);
            m.setTxtChild3(numChild3);
            m.setTxtChild4(numChild4);
            m.setTxtChild5(numChild5);
            m.setTxtChild6(numChild6);
            // A cell is highlighted when dataTang holds an entry with exactly this text, so the
            // zero padding must match the numbers stored by addNumClickToList.
            m.setClickChild1(onCheckIndexNumTang(numChild1) > -1);
            m.setClickChild2(onCheckIndexNumTang(numChild2) > -1);
            m.setClickChild3(onCheckIndexNumTang(numChild3) > -1);
            m.setClickChild4(onCheckIndexNumTang(numChild4) > -1);
            m.setClickChild5(onCheckIndexNumTang(numChild5) > -1);
            m.setClickChild6(onCheckIndexNumTang(numChild6) > -1);
            m.setNoClickChild(isNoClickChild());
            dataSet.add(m);
            customAdapterNumClick.notifyDataSetChanged();
        }
    }

    /**
     * Builds the 2Tor body: three digit rows (KEY_19_HANG, KEY_ROOD_FONT, KEY_ROOD_BLACK) with
     * digits 0 to 9, each highlighted from its own list, then the grid 00 to 99. The grid loop
     * steps by six from 0 to 96, giving 17 rows; the last holds 96 to 99 and two empty cells.
     */
    private void onAdd2TorToListClickNum(int key) {
        ModelClickNum m19Hang = new ModelClickNum();
        m19Hang.setTypeContent(5);
        m19Hang.setTxtTitle2Tor(allCommand.getStringShare(getActivity(), keyLang.getPatoo_19(), ""));
        m19Hang.setKeyRood(Utils.KEY_19_HANG);
        m19Hang.setTxtChild19Ro0("0");
        m19Hang.setTxtChild19Ro1("1");
        m19Hang.setTxtChild19Ro2("2");
        m19Hang.setTxtChild19Ro3("3");
        m19Hang.setTxtChild19Ro4("4");
        m19Hang.setTxtChild19Ro5("5");
        m19Hang.setTxtChild19Ro6("6");
        m19Hang.setTxtChild19Ro7("7");
        m19Hang.setTxtChild19Ro8("8");
        m19Hang.setTxtChild19Ro9("9");
        m19Hang.setClickChild19Ro0(arr19Hang.indexOf("0") > -1);
        m19Hang.setClickChild19Ro1(arr19Hang.indexOf("1") > -1);
        m19Hang.setClickChild19Ro2(arr19Hang.indexOf("2") > -1);
        m19Hang.setClickChild19Ro3(arr19Hang.indexOf("3") > -1);
        m19Hang.setClickChild19Ro4(arr19Hang.indexOf("4") > -1);
        m19Hang.setClickChild19Ro5(arr19Hang.indexOf("5") > -1);
        m19Hang.setClickChild19Ro6(arr19Hang.indexOf("6") > -1);
        m19Hang.setClickChild19Ro7(arr19Hang.indexOf("7") > -1);
        m19Hang.setClickChild19Ro8(arr19Hang.indexOf("8") > -1);
        m19Hang.setClickChild19Ro9(arr19Hang.indexOf("9") > -1);
        m19Hang.setNoClickChild19Ro(isNoClickChild());
        dataSet.add(m19Hang);
        customAdapterNumClick.notifyDataSetChanged();

        ModelClickNum mRoodFont = new ModelClickNum();
        mRoodFont.setTypeContent(5);
        mRoodFont.setTxtTitle2Tor(allCommand.getStringShare(getActivity(), keyLang.getRood_na(), ""));
        mRoodFont.setKeyRood(Utils.KEY_ROOD_FONT);
        mRoodFont.setTxtChild19Ro0("0");
        mRoodFont.setTxtChild19Ro1("1");
        mRoodFont.setTxtChild19Ro2("2");
        mRoodFont.setTxtChild19Ro3("3");
        mRoodFont.setTxtChild19Ro4("4");
        mRoodFont.setTxtChild19Ro5("5");
        mRoodFont.setTxtChild19Ro6("6");
        mRoodFont.setTxtChild19Ro7("7");
        mRoodFont.setTxtChild19Ro8("8");
        mRoodFont.setTxtChild19Ro9("9");
        mRoodFont.setClickChild19Ro0(arrRoodFont.indexOf("0") > -1);
        mRoodFont.setClickChild19Ro1(arrRoodFont.indexOf("1") > -1);
        mRoodFont.setClickChild19Ro2(arrRoodFont.indexOf("2") > -1);
        mRoodFont.setClickChild19Ro3(arrRoodFont.indexOf("3") > -1);
        mRoodFont.setClickChild19Ro4(arrRoodFont.indexOf("4") > -1);
        mRoodFont.setClickChild19Ro5(arrRoodFont.indexOf("5") > -1);
        mRoodFont.setClickChild19Ro6(arrRoodFont.indexOf("6") > -1);
        mRoodFont.setClickChild19Ro7(arrRoodFont.indexOf("7") > -1);
        mRoodFont.setClickChild19Ro8(arrRoodFont.indexOf("8") > -1);
        mRoodFont.setClickChild19Ro9(arrRoodFont.indexOf("9") > -1);
        mRoodFont.setNoClickChild19Ro(isNoClickChild());
        dataSet.add(mRoodFont);
        customAdapterNumClick.notifyDataSetChanged();

        ModelClickNum mRoodBlack = new ModelClickNum();
        mRoodBlack.setTypeContent(5);
        mRoodBlack.setTxtTitle2Tor(allCommand.getStringShare(getActivity(), keyLang.getRood_lang(), ""));
        mRoodBlack.setKeyRood(Utils.KEY_ROOD_BLACK);
        mRoodBlack.setTxtChild19Ro0("0");
        mRoodBlack.setTxtChild19Ro1("1");
        mRoodBlack.setTxtChild19Ro2("2");
        mRoodBlack.setTxtChild19Ro3("3");
        mRoodBlack.setTxtChild19Ro4("4");
        mRoodBlack.setTxtChild19Ro5("5");
        mRoodBlack.setTxtChild19Ro6("6");
        mRoodBlack.setTxtChild19Ro7("7");
        mRoodBlack.setTxtChild19Ro8("8");
        mRoodBlack.setTxtChild19Ro9("9");
        mRoodBlack.setClickChild19Ro0(arrRoodBlack.indexOf("0") > -1);
        mRoodBlack.setClickChild19Ro1(arrRoodBlack.indexOf("1") > -1);
        mRoodBlack.setClickChild19Ro2(arrRoodBlack.indexOf("2") > -1);
        mRoodBlack.setClickChild19Ro3(arrRoodBlack.indexOf("3") > -1);
        mRoodBlack.setClickChild19Ro4(arrRoodBlack.indexOf("4") > -1);
        mRoodBlack.setClickChild19Ro5(arrRoodBlack.indexOf("5") > -1);
        mRoodBlack.setClickChild19Ro6(arrRoodBlack.indexOf("6") > -1);
        mRoodBlack.setClickChild19Ro7(arrRoodBlack.indexOf("7") > -1);
        mRoodBlack.setClickChild19Ro8(arrRoodBlack.indexOf("8") > -1);
        mRoodBlack.setClickChild19Ro9(arrRoodBlack.indexOf("9") > -1);
        mRoodBlack.setNoClickChild19Ro(isNoClickChild());
        dataSet.add(mRoodBlack);
        customAdapterNumClick.notifyDataSetChanged();

        int numEnd = 100;
        for (int i = 0; i < numEnd; i = i + 6) {
            String numChild1 = "";
            String numChild2 = "";
            String numChild3 = "";
            String numChild4 = "";
            String numChild5 = "";
            String numChild6 = "";
            if (i < numEnd) {
                numChild1 = String.format("%02d", i);  //00
            }
            if ((i + 1) < numEnd) {
                numChild2 = String.format("%02d", i + 1);  //01
            }
            if ((i + 2) < numEnd) {
                numChild3 = String.format("%02d", i + 2);  //02
            }
            if ((i + 3) < numEnd) {
                numChild4 = String.format("%02d", i + 3);  //03
            }
            if ((i + 4) < numEnd) {
                numChild5 = String.format("%02d", i + 4);  //04
            }
            if ((i + 5) < numEnd) {
                numChild6 = String.format("%02d", i + 5);  //05
            }
            ModelClickNum m = new ModelClickNum();
            m.setTypeContent(4);
            m.setKeyTypeNumClick(key);
            m.setTxtChild1(numChild1);
            m.setTxtChild2(numChild2);
            m.setTxtChild3(numChild3);
            m.setTxtChild4(numChild4);
            m.setTxtChild5(numChild5);
            m.setTxtChild6(numChild6);
            m.setClickChild1(onCheckIndexNumTang(numChild1) > -1);
            m.setClickChild2(onCheckIndexNumTang(numChild2) > -1);
            m.setClickChild3(onCheckIndexNumTang(numChild3) > -1);
            m.setClickChild4(onCheckIndexNumTang(numChild4) > -1);
            m.setClickChild5(onCheckIndexNumTang(numChild5) > -1);
            m.setClickChild6(onCheckIndexNumTang(numChild6) > -1);
            m.setNoClickChild(isNoClickChild());
            dataSet.add(m);
            customAdapterNumClick.notifyDataSetChanged();
        }
    }

    /**
     * Builds the 1Tor grid: 0 to 9 in rows of five (i is 0, then 5). That makes two rows, and the
     * sixth cell of each is always empty.
     */
    private void onAdd1TorToListClickNum(int key) {
        int numEnd = 10;
        for (int i = 0; i < numEnd; i = i + 5) {
            String numChild1 = "";
            String numChild2 = "";
            String numChild3 = "";
            String numChild4 = "";
            String numChild5 = "";
            String numChild6 = "";
            if (i < numEnd) {
                numChild1 = String.format("%01d", i);  //0
            }
            if ((i + 1) < numEnd) {
                numChild2 = String.format("%01d", i + 1);  //1
            }
            if ((i + 2) < numEnd) {
                numChild3 = String.format("%01d", i + 2);  //2
            }
            if ((i + 3) < numEnd) {
                numChild4 = String.format("%01d", i + 3);  //3
            }
            if ((i + 4) < numEnd) {
                numChild5 = String.format("%01d", i + 4);  //4
            }
            ModelClickNum m = new ModelClickNum();
            m.setTypeContent(4);
            m.setKeyTypeNumClick(key);
            m.setTxtChild1(numChild1);
            m.setTxtChild2(numChild2);
            m.setTxtChild3(numChild3);
            m.setTxtChild4(numChild4);
            m.setTxtChild5(numChild5);
            m.setTxtChild6(numChild6);
            m.setClickChild1(onCheckIndexNumTang(numChild1) > -1);
            m.setClickChild2(onCheckIndexNumTang(numChild2) > -1);
            m.setClickChild3(onCheckIndexNumTang(numChild3) > -1);
            m.setClickChild4(onCheckIndexNumTang(numChild4) > -1);
            m.setClickChild5(onCheckIndexNumTang(numChild5) > -1);
            m.setClickChild6(onCheckIndexNumTang(numChild6) > -1);
            m.setNoClickChild(isNoClickChild());
            dataSet.add(m);
            customAdapterNumClick.notifyDataSetChanged();
        }
    }
    //////////////////////////////////////////////////// //// Control Show 3Tor ,2Tor ,1Tor <-----

    /////////////////////////////////////////// ----> Add or Remove Lot to listTang
    private int onCheckIndexNumTang(String numNum) {
        // Returns the index of the first entry whose number equals numNum, whatever its type, or
        // -1. Grid cells use it for their highlight. Each mode pads to its own width, so a 1Tor
        // cell "5" never matches a 2Tor entry "05".
        int index = -1;
        for (int i = 0; i < dataTang.size(); i++) {
            if (dataTang.get(i).getNum().trim().equals(numNum) && dataTang.get(i).getTypeContent() == 2) {
                return i;
            }
        }
        return index;
    }

    /**
     * Updates cell highlights after a grid tap. In 1Tor mode, or with back off, only the tapped
     * cell changes. With back on in 2Tor or 3Tor mode, every number allCommand.onCheckBackLot
     * returns for the tapped one is looked up in the grid and set, and numbers not on the current
     * grid are skipped.
     */
    private void onCheckBgClickChild(int indexView, boolean isCheck, String numHead, int KeyIndex) {
        if (keyTypeFocus == Utils.KEY_1TOR_NUM_CLICK) {
            onSetBgClickChild(indexView, isCheck, KeyIndex);
        } else if (keyTypeFocus == Utils.KEY_2TOR_NUM_CLICK) {
            if (isBack2Tor) {
                ArrayList<String> arrNumBack = allCommand.onCheckBackLot(numHead);
                for (int i = 0; i < arrNumBack.size(); i++) {
                    int[] index = getIndexAndAddNumChild(arrNumBack.get(i));
                    if (index[0] > -1 && index[1] > -1) {
                        onSetBgClickChild(index[0], isCheck, index[1]);
                    }
                }
            } else {
                onSetBgClickChild(indexView, isCheck, KeyIndex);
            }
        } else if (keyTypeFocus == Utils.KEY_3TOR_NUM_CLICK) {
            if (isBack3Tor) {
                ArrayList<String> arrNumBack = allCommand.onCheckBackLot(numHead);
                for (int i = 0; i < arrNumBack.size(); i++) {
                    int[] index = getIndexAndAddNumChild(arrNumBack.get(i));
                    if (index[0] > -1 && index[1] > -1) {
                        onSetBgClickChild(index[0], isCheck, index[1]);
                    }
                }
            } else {
                onSetBgClickChild(indexView, isCheck, KeyIndex);
            }
        }
    }

    /**
     * Replaces one grid row with a copy whose cell KeyIndex (1 to 6) takes isCheck, refreshing its
     * no-click state from the current flags. Rows other than grid rows are left alone, and a
     * KeyIndex outside 1 to 6 changes no cell.
     */
    private void onSetBgClickChild(int indexView, boolean isCheck, int KeyIndex) {
        if (dataSet.get(indexView).getTypeContent() == 4) {
            ModelClickNum m = new ModelClickNum();
            m.setTypeContent(dataSet.get(indexView).getTypeContent());
            m.setKeyTypeNumClick(dataSet.get(indexView).getKeyTypeNumClick());
            m.setTxtChild1(dataSet.get(indexView).getTxtChild1());
            m.setTxtChild2(dataSet.get(indexView).getTxtChild2());
            m.setTxtChild3(dataSet.get(indexView).getTxtChild3());
            m.setTxtChild4(dataSet.get(indexView).getTxtChild4());
            m.setTxtChild5(dataSet.get(indexView).getTxtChild5());
            m.setTxtChild6(dataSet.get(indexView).getTxtChild6());
            m.setClickChild1(dataSet.get(indexView).isClickChild1());
            m.setClickChild2(dataSet.get(indexView).isClickChild2());
            m.setClickChild3(dataSet.get(indexView).isClickChild3());
            m.setClickChild4(dataSet.get(indexView).isClickChild4());
            m.setClickChild5(dataSet.get(indexView).isClickChild5());
            m.setClickChild6(dataSet.get(indexView).isClickChild6());
            switch (KeyIndex) {
                case 1:
                    m.setClickChild1(isCheck);
                    break;
                case 2:
                    m.setClickChild2(isCheck);
                    break;
                case 3:
                    m.setClickChild3(isCheck);
                    break;
                case 4:
                    m.setClickChild4(isCheck);
                    break;
                case 5:
                    m.setClickChild5(isCheck);
                    break;
                case 6:
                    m.setClickChild6(isCheck);
                    break;
            }
            m.setNoClickChild(isNoClickChild());
            dataSet.set(indexView, m);
            customAdapterNumClick.notifyDataSetChanged();
        }
    }

    /**
     * Finds where a number sits in the grid, returning {row index, cell 1 to 6}, or {-1, -1} when
     * it is not shown, e.g. a 3Tor number outside the current hundred. It only searches and
     * changes nothing. All rows are scanned, so if the same text appears more than once the last
     * row wins.
     */
    private int[] getIndexAndAddNumChild(String numNum) {
        int[] index = new int[]{-1, -1};
        for (int i = 0; i < dataSet.size(); i++) {
            if (dataSet.get(i).getTypeContent() == 4) {
                if (dataSet.get(i).getTxtChild1().trim().equals(numNum)) {
                    index[0] = i;
                    index[1] = 1;
                } else if (dataSet.get(i).getTxtChild2().trim().equals(numNum)) {
                    index[0] = i;
                    index[1] = 2;
                } else if (dataSet.get(i).getTxtChild3().trim().equals(numNum)) {
                    index[0] = i;
                    index[1] = 3;
                } else if (dataSet.get(i).getTxtChild4().trim().equals(numNum)) {
                    index[0] = i;
                    index[1] = 4;
                } else if (dataSet.get(i).getTxtChild5().trim().equals(numNum)) {
                    index[0] = i;
                    index[1] = 5;
                } else if (dataSet.get(i).getTxtChild6().trim().equals(numNum)) {
                    index[0] = i;
                    index[1] = 6;
                }
            }
        }
        return index;
    }

    /**
     * Adds entries for a tapped number according to the current mode and its flags, then rebuilds
     * dataTang into title and entry blocks. In 2Tor or 3Tor mode with back on, each number from
     * allCommand.onCheckBackLot gets the entries instead of the tapped one. No duplicate check is
     * made: adding a number already listed makes another entry, and the removal loops count and
     * delete the copies.
     */
    private void addNumClickToList(String num) {
        try {
            // The zone picks one field of the lot type JSON; that field is itself a JSON string
            // mapping each type key to the title shown on its title row. A parse failure or
            // missing key here throws before dataTang is touched, so the tap adds nothing and only
            // the catch below runs.
            String sLot = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
            String m_lotType = new JSONObject(allCommand.coverStringFromServerOne(allCommand.getStringShare(getActivity(), keyShare.getLot_type(), ""))).getString(sLot);
            final JSONObject jsonLotType = new JSONObject(allCommand.coverStringFromServerOne(m_lotType));

            if (keyTypeFocus == Utils.KEY_1TOR_NUM_CLICK) {
                if (isOn1Tor) {
                    // arrTypeTang gains a type key only the first time an entry of that type is
                    // made.
                    if (arrTypeTang.indexOf(Utils.TYPE_RunOn) == -1) {
                        arrTypeTang.add(Utils.TYPE_RunOn);
                    }
                    ModelChild m = new ModelChild();
                    m.setTypeContent(2);
                    m.setNum(num);
                    m.setType(Utils.TYPE_RunOn);
                    m.setYod(YOD_FIRST);
                    dataTang.add(m);
                }
                if (isDown1Tor) {
                    if (arrTypeTang.indexOf(Utils.TYPE_RunDown) == -1) {
                        arrTypeTang.add(Utils.TYPE_RunDown);
                    }
                    ModelChild m = new ModelChild();
                    m.setTypeContent(2);
                    m.setNum(num);
                    m.setType(Utils.TYPE_RunDown);
                    m.setYod(YOD_FIRST);
                    dataTang.add(m);
                }
            } else if (keyTypeFocus == Utils.KEY_2TOR_NUM_CLICK) {
                if (isBack2Tor) {
                    ArrayList<String> arrNumBack = allCommand.onCheckBackLot(num);
                    for (int i = 0; i < arrNumBack.size(); i++) {
                        if (isOn2Tor) {
                            if (arrTypeTang.indexOf(Utils.TYPE_2On) == -1) {
                                arrTypeTang.add(Utils.TYPE_2On);
                            }
                            ModelChild m = new ModelChild();
                            m.setTypeContent(2);
                            m.setNum(arrNumBack.get(i));
                            m.setType(Utils.TYPE_2On);
                            m.setYod(YOD_FIRST);
                            dataTang.add(m);
                        }
                        if (isDown2Tor) {
                            if (arrTypeTang.indexOf(Utils.TYPE_2Down) == -1) {
                                arrTypeTang.add(Utils.TYPE_2Down);
                            }
                            ModelChild m = new ModelChild();
                            m.setTypeContent(2);
                            m.setNum(arrNumBack.get(i));
                            m.setType(Utils.TYPE_2Down);
                            m.setYod(YOD_FIRST);
                            dataTang.add(m);
                        }
                    }
                } else {
                    // Without back, the tapped number itself gets one entry per active flag. For
                    // example, 2Tor with on and down both set turns "12" into a 2On and a 2Down
                    // entry.
                    if (isOn2Tor) {
                        if (arrTypeTang.indexOf(Utils.TYPE_2On) == -1) {
                            arrTypeTang.add(Utils.TYPE_2On);
                        }
                        ModelChild m = new ModelChild();
                        m.setTypeContent(2);
                        m.setNum(num);
                        m.setType(Utils.TYPE_2On);
                        m.setYod(YOD_FIRST);
                        dataTang.add(m);
                    }
                    if (isDown2Tor) {
                        if (arrTypeTang.indexOf(Utils.TYPE_2Down) == -1) {
                            arrTypeTang.add(Utils.TYPE_2Down);
                        }
                        ModelChild m = new ModelChild();
                        m.setTypeContent(2);
                        m.setNum(num);
                        m.setType(Utils.TYPE_2Down);
                        m.setYod(YOD_FIRST);
                        dataTang.add(m);
                    }
                }
            } else if (keyTypeFocus == Utils.KEY_3TOR_NUM_CLICK) {
                // In 3Tor back mode only 3On entries are made for the back numbers. Tod is not
                // used there, and onClickTypeLotDown keeps back and Tod from both being on.
                if (isBack3Tor) {
                    ArrayList<String> arrNumBack = allCommand.onCheckBackLot(num);
                    for (int i = 0; i < arrNumBack.size(); i++) {
                        if (isOn3Tor) {
                            if (arrTypeTang.indexOf(Utils.TYPE_3On) == -1) {
                                arrTypeTang.add(Utils.TYPE_3On);
                            }
                            ModelChild m = new ModelChild();
                            m.setTypeContent(2);
                            m.setNum(arrNumBack.get(i));
                            m.setType(Utils.TYPE_3On);
                            m.setYod(YOD_FIRST);
                            dataTang.add(m);
                        }
                    }
                } else {
                    if (isOn3Tor) {
                        if (arrTypeTang.indexOf(Utils.TYPE_3On) == -1) {
                            arrTypeTang.add(Utils.TYPE_3On);
                        }
                        ModelChild m = new ModelChild();
                        m.setTypeContent(2);
                        m.setNum(num);
                        m.setType(Utils.TYPE_3On);
                        m.setYod(YOD_FIRST);
                        dataTang.add(m);
                    }
                    if (isTod3Tor) {
                        if (arrTypeTang.indexOf(Utils.TYPE_3Tod) == -1) {
                            arrTypeTang.add(Utils.TYPE_3Tod);
                        }
                        ModelChild m = new ModelChild();
                        m.setTypeContent(2);
                        m.setNum(num);
                        m.setType(Utils.TYPE_3Tod);
                        m.setYod(YOD_FIRST);
                        dataTang.add(m);
                    }
                }
            }

            // Sorts with the comparator GroupBySorter builds from the three SortBy comparators.
            // The rebuild below regroups by type anyway, so this sort sets the order of entries
            // inside each type block.
            Collections.sort(dataTang, new GroupBySorter().new SorterForNum(new SortBy().new SortByTypeNum(), new SortBy().new SortByNum(), new SortBy().new SortByContentType()));
            // The copy is needed because dataTang is cleared and refilled in place. It is not
            // swapped for a new list because both adapters hold this exact object.
            List<ModelChild> dataTangNew = new ArrayList<>();
            dataTangNew.addAll(dataTang);
            if (dataTang.size() > 0) {
                dataTang.clear();
            }
            // Type keys sort as strings, so "10" would come before "2"; this order becomes the
            // order of the blocks.
            Collections.sort(arrTypeTang);
            int index = 0;
            int sumAll = 0;
            // For each type: one title row, then every entry of that type from the copy. Entries
            // are numbered with sumAll across all blocks, and with index restarting at 1 in each
            // block.
            for (int i = 0; i < arrTypeTang.size(); i++) {
                ModelChild m1 = new ModelChild();
                m1.setTypeContent(1);
                m1.setNum("-1");
                m1.setType(arrTypeTang.get(i));
                m1.setYod(String.valueOf(0));
                m1.setTitle(jsonLotType.getString(arrTypeTang.get(i)));
                dataTang.add(m1);
                for (int j = 0; j < dataTangNew.size(); j++) {
                    if (arrTypeTang.get(i).trim().equals(dataTangNew.get(j).getType()) && dataTangNew.get(j).getTypeContent() == 2) {
                        index++;
                        sumAll++;
                        ModelChild m = new ModelChild();
                        m.setTypeContent(dataTangNew.get(j).getTypeContent());
                        m.setNo(sumAll);
                        m.setNoType(index);
                        m.setNum(dataTangNew.get(j).getNum());
                        m.setType(dataTangNew.get(j).getType());
                        m.setYod(dataTangNew.get(j).getYod());
                        // Status comes from LotFullSingleton for the entry's number, type and yod.
                        // Pay is the type's base pay from getPay; for KEY_PAY_HAFT it is that base
                        // times getLotCountHaft divided by 100, e.g. base "900" and count 50 give
                        // "450.0".
                        int keyStatus = LotFullSingleton.getInstance().checkLotFull(dataTangNew.get(j).getNum(), dataTangNew.get(j).getType(), dataTangNew.get(j).getYod());
                        if (keyStatus == Utils.KEY_PAY_HAFT) {
                            int countLotHaft = LotFullSingleton.getInstance().getLotCountHaft(dataTangNew.get(j).getNum(), dataTangNew.get(j).getType());
                            m.setPay(String.valueOf(Double.parseDouble(getPay(Integer.parseInt(dataTangNew.get(j).getType()))) * countLotHaft / 100.0));
                        } else {
                            m.setPay(getPay(Integer.parseInt(dataTangNew.get(j).getType())));
                        }
                        // A closed type keeps the pay just set, but its status is forced to
                        // KEY_CLOSE.
                        if (!isCloseLot(dataTangNew.get(j).getType())) {
                            keyStatus = Utils.KEY_CLOSE;
                        }
                        m.setStatus(keyStatus);
                        dataTang.add(m);
                    }
                }
                index = 0;
            }
            // Both adapters show dataTang, so both are told, and the count labels are updated.
            customAdapterChild.notifyDataSetChanged();
            customAdapterAddPrice.notifyDataSetChanged();
            setSizeNumTang();
        } catch (Exception e) {
            onShowLogCat("Error", "Error get LotType " + e.getMessage());
        }
    }

    /**
     * Deletes the entries for a number in the current mode, for both the on and the down (or Tod)
     * types whatever the flags are now, then drops empty blocks and renumbers. A keyRood above -1
     * comes from a 2Tor digit row with back off.
     */
    private void removeNumClickToList(int keyRood, String numHead) {
        if (keyTypeFocus == Utils.KEY_1TOR_NUM_CLICK) {
            // The count is taken once and each pass removes the first remaining match, so every
            // copy of the number under this type goes.
            for (int i = onCheckSizeNumTang(numHead, Utils.TYPE_RunOn) - 1; i >= 0; i--) {
                int index = onCheckIndexNumTang(numHead, Utils.TYPE_RunOn);
                if (index > -1 && index < dataTang.size()) {
                    dataTang.remove(index);
                    customAdapterChild.notifyDataSetChanged();
                    customAdapterAddPrice.notifyDataSetChanged();
                }
            }
            for (int i = onCheckSizeNumTang(numHead, Utils.TYPE_RunDown) - 1; i >= 0; i--) {
                int index = onCheckIndexNumTang(numHead, Utils.TYPE_RunDown);
                if (index > -1 && index < dataTang.size()) {
                    dataTang.remove(index);
                    customAdapterChild.notifyDataSetChanged();
                    customAdapterAddPrice.notifyDataSetChanged();
                }
            }
        } else if (keyTypeFocus == Utils.KEY_2TOR_NUM_CLICK) {
            // With back on, every number from onCheckBackLot loses its entries, mirroring how
            // addNumClickToList added them.
            if (isBack2Tor) {
                ArrayList<String> arrNumBack = allCommand.onCheckBackLot(numHead);
                for (int j = 0; j < arrNumBack.size(); j++) {
                    for (int i = onCheckSizeNumTang(arrNumBack.get(j), Utils.TYPE_2On) - 1; i >= 0; i--) {
                        int index = onCheckIndexNumTang(arrNumBack.get(j), Utils.TYPE_2On);
                        if (index > -1 && index < dataTang.size()) {
                            dataTang.remove(index);
                            customAdapterChild.notifyDataSetChanged();
                            customAdapterAddPrice.notifyDataSetChanged();
                        }
                    }
                    for (int i = onCheckSizeNumTang(arrNumBack.get(j), Utils.TYPE_2Down) - 1; i >= 0; i--) {
                        int index = onCheckIndexNumTang(arrNumBack.get(j), Utils.TYPE_2Down);
                        if (index > -1 && index < dataTang.size()) {
                            dataTang.remove(index);
                            customAdapterChild.notifyDataSetChanged();
                            customAdapterAddPrice.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // Digit-row removal takes at most one 2On and one 2Down copy per call, matching
                // the one entry per type each add call made. A digit row that added "11" once
                // therefore removes one copy and leaves any copy another row or a direct tap
                // added.
                if (keyRood > -1) {
                    int index = onCheckIndexNumTang(numHead, Utils.TYPE_2On);
                    if (index > -1 && index < dataTang.size()) {
                        dataTang.remove(index);
                        customAdapterChild.notifyDataSetChanged();
                        customAdapterAddPrice.notifyDataSetChanged();
                    }
                    index = onCheckIndexNumTang(numHead, Utils.TYPE_2Down);
                    if (index > -1 && index < dataTang.size()) {
                        dataTang.remove(index);
                        customAdapterChild.notifyDataSetChanged();
                        customAdapterAddPrice.notifyDataSetChanged();
                    }
                } else {
                    // A direct grid tap removes every copy.
                    for (int i = onCheckSizeNumTang(numHead, Utils.TYPE_2On) - 1; i >= 0; i--) {
                        int index = onCheckIndexNumTang(numHead, Utils.TYPE_2On);
                        if (index > -1 && index < dataTang.size()) {
                            dataTang.remove(index);
                            customAdapterChild.notifyDataSetChanged();
                            customAdapterAddPrice.notifyDataSetChanged();
                        }
                    }
                    for (int i = onCheckSizeNumTang(numHead, Utils.TYPE_2Down) - 1; i >= 0; i--) {
                        int index = onCheckIndexNumTang(numHead, Utils.TYPE_2Down);
                        if (index > -1 && index < dataTang.size()) {
                            dataTang.remove(index);
                            customAdapterChild.notifyDataSetChanged();
                            customAdapterAddPrice.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (keyTypeFocus == Utils.KEY_3TOR_NUM_CLICK) {
            if (isBack3Tor) {
                ArrayList<String> arrNumBack = allCommand.onCheckBackLot(numHead);
                for (int j = 0; j < arrNumBack.size(); j++) {
                    for (int i = onCheckSizeNumTang(arrNumBack.get(j), Utils.TYPE_3On) - 1; i >= 0; i--) {
                        int index = onCheckIndexNumTang(arrNumBack.get(j), Utils.TYPE_3On);
                        if (index > -1 && index < dataTang.size()) {
                            dataTang.remove(index);
                            customAdapterChild.notifyDataSetChanged();
                            customAdapterAddPrice.notifyDataSetChanged();
                        }
                    }
                    for (int i = onCheckSizeNumTang(arrNumBack.get(j), Utils.TYPE_3Tod) - 1; i >= 0; i--) {
                        int index = onCheckIndexNumTang(arrNumBack.get(j), Utils.TYPE_3Tod);
                        if (index > -1 && index < dataTang.size()) {
                            dataTang.remove(index);
                            customAdapterChild.notifyDataSetChanged();
                            customAdapterAddPrice.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                for (int i = onCheckSizeNumTang(numHead, Utils.TYPE_3On) - 1; i >= 0; i--) {
                    int index = onCheckIndexNumTang(numHead, Utils.TYPE_3On);
                    if (index > -1 && index < dataTang.size()) {
                        dataTang.remove(index);
                        customAdapterChild.notifyDataSetChanged();
                        customAdapterAddPrice.notifyDataSetChanged();
                    }
                }
                for (int i = onCheckSizeNumTang(numHead, Utils.TYPE_3Tod) - 1; i >= 0; i--) {
                    int index = onCheckIndexNumTang(numHead, Utils.TYPE_3Tod);
                    if (index > -1 && index < dataTang.size()) {
                        dataTang.remove(index);
                        customAdapterChild.notifyDataSetChanged();
                        customAdapterAddPrice.notifyDataSetChanged();
                    }
                }
            }
        }
        // Walks arrTypeTang backwards so removing key t does not shift keys still to be visited. A
        // type with no entries left loses both its title row and its key.
        for (int t = arrTypeTang.size() - 1; t >= 0; t--) {
            if (onCheckSizeTypeTang(arrTypeTang.get(t)) <= 0) {
                //title
                int index = onCheckIndexTitleTang(arrTypeTang.get(t));
                if (index > -1 && index < dataTang.size()) {
                    dataTang.remove(index);
                    arrTypeTang.remove(t);
                    customAdapterChild.notifyDataSetChanged();
                    customAdapterAddPrice.notifyDataSetChanged();
                }
            }
        }
        // After removal, No is recounted from 1 across the list and NoType restarts at 1 at each
        // title. The status is rechecked against the close state and lot-full data, while the
        // stored pay is kept.
        int index = 0;
        int indexChild = 0;
        for (int i = 0; i < dataTang.size(); i++) {
            if (dataTang.get(i).getTypeContent() == 1) {
                indexChild = 0;
                ModelChild m1 = new ModelChild();
                m1.setTypeContent(dataTang.get(i).getTypeContent());
                m1.setNum(dataTang.get(i).getNum());
                m1.setType(dataTang.get(i).getType());
                m1.setYod(dataTang.get(i).getYod());
                m1.setTitle(dataTang.get(i).getTitle());
                dataTang.set(i, m1);
            } else if (dataTang.get(i).getTypeContent() == 2) {
                index++;
                indexChild++;
                ModelChild m = new ModelChild();
                m.setTypeContent(dataTang.get(i).getTypeContent());
                m.setNo(index);
                m.setNoType(indexChild);
                m.setNum(dataTang.get(i).getNum());
                m.setType(dataTang.get(i).getType());
                m.setYod(dataTang.get(i).getYod());
                m.setPay(dataTang.get(i).getPay());
                int keyStatus;
                if (isCloseLot(dataTang.get(i).getType())) {
                    keyStatus = LotFullSingleton.getInstance().checkLotFull(dataTang.get(i).getNum(), dataTang.get(i).getType(), dataTang.get(i).getYod());
                } else {
                    keyStatus = Utils.KEY_CLOSE;
                }
                m.setStatus(keyStatus);
                dataTang.set(i, m);
            }
        }
        customAdapterChild.notifyDataSetChanged();
        customAdapterAddPrice.notifyDataSetChanged();
        setSizeNumTang();
    }

    /**
     * Index of the first entry with this number and this type, or -1; title rows never match.
     */
    private int onCheckIndexNumTang(String numNum, String type) {
        int index = -1;
        for (int i = 0; i < dataTang.size(); i++) {
            if (dataTang.get(i).getNum().trim().equals(numNum) && dataTang.get(i).getType().equals(type) && dataTang.get(i).getTypeContent() == 2) {
                return i;
            }
        }
        return index;
    }

    /**
     * Counts entries of a type, titles excluded; zero means its title row can go.
     */
    private int onCheckSizeTypeTang(String type) {
        int size = 0;
        for (int i = 0; i < dataTang.size(); i++) {
            if (dataTang.get(i).getType().equals(type) && dataTang.get(i).getTypeContent() == 2) {
                size++;
            }
        }
        return size;
    }

    /**
     * Counts copies of one number under one type; the removal loops use it as their pass count.
     */
    private int onCheckSizeNumTang(String numNum, String type) {
        int size = 0;
        for (int i = 0; i < dataTang.size(); i++) {
            if (dataTang.get(i).getNum().equals(numNum) && dataTang.get(i).getType().equals(type) && dataTang.get(i).getTypeContent() == 2) {
                size++;
            }
        }
        return size;
    }

    /**
     * Index of the title row of a type, or -1.
     */
    private int onCheckIndexTitleTang(String type) {
        int index = -1;
        for (int i = 0; i < dataTang.size(); i++) {
            if (dataTang.get(i).getType().equals(type) && dataTang.get(i).getTypeContent() == 1) {
                return i;
            }
        }
        return index;
    }

    /**
     * Writes the entry count, formatted by getFormatNumListPlay and followed by the list label,
     * into both the list header and the price panel header. Title rows are not counted.
     */
    private void setSizeNumTang() {
        tvCountListTang.setText(allCommand.getFormatNumListPlay(String.valueOf(getSizeNumTang())) + " " + allCommand.getStringShare(getActivity(), keyLang.getPage_list(), ""));
        tvCountAddPrice.setText(allCommand.getFormatNumListPlay(String.valueOf(getSizeNumTang())) + " " + allCommand.getStringShare(getActivity(), keyLang.getPage_list(), ""));
    }

    private int getSizeNumTang() {
        int size = 0;
        for (int i = 0; i < dataTang.size(); i++) {
            if (dataTang.get(i).getTypeContent() == 2) {
                size++;
            }
        }
        return size;
    }

    /**
     * Base pay for a type key. With the zone ZONE_LOT_TH, m_lotto_convert equal to "1" and a 2On
     * or 2Down type, it is "1000". Otherwise it is field spec_id of the comma-separated
     * KEY_Lot_play_big5 value, e.g. "500,90,80" with spec_id 2 gives "80". The -1 split limit
     * keeps trailing empty fields so positions stay aligned; an index past the end throws.
     */
    private String getPay(int spec_id) {
        String m_lotto = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
        String lottoConvert = allCommand.getDataM1FromKey(getActivity(), "m_lotto_convert");

        if ((m_lotto.trim().equals(Utils.ZONE_LOT_TH)) && (lottoConvert.trim().equals("1")) && (String.valueOf(spec_id).trim().equals(Utils.TYPE_2On) || String.valueOf(spec_id).trim().equals(Utils.TYPE_2Down))) {
            return "1000";
        } else {
            return allCommand.getStringShare(getActivity(), Utils.KEY_Lot_play_big5, "").split(",", -1)[spec_id];
        }
    }


    /**
     * Sets the given amount on every entry and recomputes its status and pay the same way
     * addNumClickToList does. An empty amount is applied only while edPriceAll has focus: clearing
     * the field by hand empties every amount, but an empty text set while focus is elsewhere
     * leaves them.
     */
    private void onEnterYodAll(String yod) {
        if (yod.length() > 0 || (yod.length() == 0 && getActivity().getCurrentFocus().getId() == edPriceAll.getId())) {
            for (int i = 0; i < dataTang.size(); i++) {
                if (dataTang.get(i).getTypeContent() == 1) {
                    ModelChild m1 = new ModelChild();
                    m1.setTypeContent(dataTang.get(i).getTypeContent());
                    m1.setNum(dataTang.get(i).getNum());
                    m1.setType(dataTang.get(i).getType());
                    m1.setYod(dataTang.get(i).getYod());
                    m1.setTitle(dataTang.get(i).getTitle());
                    dataTang.set(i, m1);
                } else if (dataTang.get(i).getTypeContent() == 2) {
                    ModelChild m = new ModelChild();
                    m.setTypeContent(dataTang.get(i).getTypeContent());
                    m.setNo(dataTang.get(i).getNo());
                    m.setNoType(dataTang.get(i).getNoType());
                    m.setNum(dataTang.get(i).getNum());
                    m.setType(dataTang.get(i).getType());
                    m.setYod(yod);
                    // The lot-full check reads the new yod being set.
                    int keyStatus = LotFullSingleton.getInstance().checkLotFull(dataTang.get(i).getNum(), dataTang.get(i).getType(), yod);
                    if (keyStatus == Utils.KEY_PAY_HAFT) {
                        int countLotHaft = LotFullSingleton.getInstance().getLotCountHaft(dataTang.get(i).getNum(), dataTang.get(i).getType());
                        m.setPay(String.valueOf(Double.parseDouble(getPay(Integer.parseInt(dataTang.get(i).getType()))) * countLotHaft / 100.0));
                    } else {
                        m.setPay(getPay(Integer.parseInt(dataTang.get(i).getType())));
                    }
                    if (!isCloseLot(dataTang.get(i).getType())) {
                        keyStatus = Utils.KEY_CLOSE;
                    }
                    m.setStatus(keyStatus);
                    dataTang.set(i, m);
                    customAdapterAddPrice.notifyDataSetChanged();
                }
            }

        }
    }
    /////////////////////////////////////////// <---- Add or Remove Lot to listTang

    private boolean isCloseLot(String typeLot) {
        // Down types are also bound to the CloseSmall time
        if (typeLot.trim().equals(Utils.TYPE_RunDown) || (typeLot.trim().equals(Utils.TYPE_2Down) || typeLot.trim().equals(Utils.TYPE_3Down))) {
            // The type key indexes arrCheckCloseBar as an int. True means the type is still
            // accepted; callers set KEY_CLOSE when this returns false.
            if (arrCheckCloseBar[Integer.parseInt(typeLot)] && allCommand.CheckDateTime(CloseSmall)) {
                return true;
            }
            return false;
        } else {
            // Types other than the down ones depend only on their open flag.
            if (arrCheckCloseBar[Integer.parseInt(typeLot)]) {
                return true;
            }
            return false;
        }
    }

    //////////////////////////////////////// Save List Lot To Server ------>
    private void onSaveLot() {
        // Saves the list when at least one entry has an amount and the formatted text is not
        // empty; otherwise it shows the input alert. The location is read here on the main thread.
        // The task's fields capture the id, name and shared settings when the task object is
        // created, so the background step reads no views.
        if (isCheckEnter()) {
            String formatPlay = getFormatDataTang();
            if (formatPlay.length() > 0) {
                dLocation = allCommand.getLocationDevice(getActivity());
                new AsyncTask<String, Void, String>() {
                    String pid = edIDPoyClickNum.getText().toString().trim();
                    String pname = edNamePoyClickNum.getText().toString().trim();
                    String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                    String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                    String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                    String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                    String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
                    int numScan = allCommand.getIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Hides the print button, locks the screen and shows the loading dialog;
                        // onPostExecute restores all three unless the page is gone by then.
                        lnPrintLotClickNum.setVisibility(View.GONE);
                        allCommand.setLockScreen(getActivity(), true);
                        dialogLoading.show();
                    }

                    @Override
                    protected String doInBackground(String... strings) {
                        try {
                            // Sends the entries, together with member, device, location, zone,
                            // language and scan count, as one JSON body to urlServer plus
                            // FILE_SAVE. Any exception yields "", which onPostExecute cannot parse
                            // and reports with the no-internet message.
                            JSONObject params = new JSONObject();
                            params.put("mid", mid.trim());
                            // txt is the getFormatDataTang text in parentheses, e.g. "(A,B)" for
                            // two pieces.
                            params.put("txt", "(" + formatPlay + ")");
                            params.put("lat", "" + dLocation[0]);
                            params.put("lon", "" + dLocation[1]);
                            params.put("zone", zone);
                            params.put("rob", rob);
                            params.put("bf", "a1");
                            params.put("lot_page", "1");
                            params.put("uuid", "" + allCommand.getDeviceID(getActivity()));
                            params.put("pid", pid);
                            params.put("pname", pname);
                            params.put("num_scan", String.valueOf(numScan));
                            params.put("lang", keyLanguage);
                            return allCommand.POST_OK_HTTP_SendData(urlServer + Utils.FILE_SAVE, params.toString());
                        } catch (Exception e) {
                            onShowLogCat("***Err***", "Send Data Tang To Server " + e.getMessage());
                            return "";
                        }
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        // The screen was recreated (e.g. turned) while the request ran:
                        // this page and its dialog went with the old activity.
                        if (getActivity() == null) {
                            return;
                        }
                        onShowLogCat("Check Data", s.trim());
                        try {
                            // The reply must parse as JSON and carry a CloseSmall field before the
                            // result event is posted. CloseSmall is taken from every such reply,
                            // whatever its Status, so later isCloseLot checks use the server's
                            // value.
                            JSONObject jsonObject = new JSONObject(allCommand.coverStringFromServerOne(s.trim()));
                            CloseSmall = jsonObject.getString("CloseSmall");
                            ModelResultSpec m = new ModelResultSpec();
                            m.setKeyEvent(Utils.KEY_TANG_F3N2T_SUCCESS);
                            m.setNameEvent(Utils.NAME_TANG_F3N2T_SUCCESS);
                            m.setNamePage("" + allCommand.getStringShare(getActivity(), keyLang.getPage_fast(), ""));
                            m.setDataServer("" + s.trim());
                            BusProvider.getInstance().post(m);

                            // Only Status "1" resets the saved scan count, rechecks the down flags
                            // against the new CloseSmall and clears the whole list; any other
                            // status keeps the list as it is.
                            if (jsonObject.getString("Status").trim().equals("1")) {
                                allCommand.saveIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);
                                onCheckCloseSmall();
                                onClearListLot();
                            }
                        } catch (Exception e) {
                            onShowLogCat("Error", "get data tang from server " + e.getMessage());
                            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), ""));
                        }
                        // Runs after both success and failure, undoing what onPreExecute set.
                        lnPrintLotClickNum.setVisibility(View.VISIBLE);
                        dialogLoading.cancel();
                        dialogLoading.dismiss();
                        allCommand.setLockScreen(getActivity(), false);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getAlert_input_data(), ""));
            }
        } else {
            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getAlert_input_data(), ""));
        }
    }

    /**
     * Turns each entry with a number and an amount into one piece. Taking N and Y as
     * replaceFormatData of the trimmed number and amount: On types give N-Y--, RunDown and 2Down
     * give N---Y, and 3Tod gives N--Y-. Pieces keep list order and are joined by commas. Other
     * types and entries without an amount are left out, and an empty list gives "".
     */
    private String getFormatDataTang() {
        List<String> arrTangData = new ArrayList<>();
        String text = "";
        for (int i = 0; i < dataTang.size(); i++) {
            ModelChild m = dataTang.get(i);
            if (m.getTypeContent() == 2) {
                if (m.getNum().length() > 0 && m.getYod().length() > 0) {
                    if (Utils.TYPE_RunOn.equals(m.getType()) || Utils.TYPE_2On.equals(m.getType()) || Utils.TYPE_3On.equals(m.getType())) {
                        arrTangData.add(allCommand.replaceFormatData(m.getNum().trim()) + "-" + allCommand.replaceFormatData(m.getYod().trim()) + "--");
                    } else if (Utils.TYPE_RunDown.equals(m.getType()) || Utils.TYPE_2Down.equals(m.getType())) {
                        arrTangData.add(allCommand.replaceFormatData(m.getNum().trim()) + "---" + allCommand.replaceFormatData(m.getYod().trim()));
                    } else if (Utils.TYPE_3Tod.equals(m.getType())) {
                        arrTangData.add(allCommand.replaceFormatData(m.getNum().trim()) + "--" + allCommand.replaceFormatData(m.getYod().trim()) + "-");
                    }
                }
            }
        }
        for (int i = 0; i < arrTangData.size(); i++) {
            if (i == 0) {
                text = text + arrTangData.get(i);
            } else {
                text = text + "," + arrTangData.get(i);
            }
        }
        return text;
    }

    /**
     * True as soon as one entry has a non-empty amount; title rows are ignored.
     */
    private boolean isCheckEnter() {
        for (int i = 0; i < dataTang.size(); i++) {
            ModelChild m = dataTang.get(i);
            if (m.getTypeContent() == 2 && m.getYod().length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when an entry with an amount is stored as KEY_PAY_HAFT and LotFullSingleton still
     * reports half pay for it now. The print button then asks for confirmation before saving.
     */
    private boolean isHaft() {
        for (int i = 0; i < dataTang.size(); i++) {
            ModelChild m = dataTang.get(i);
            if (m.getTypeContent() == 2 && m.getYod().length() > 0 && m.getStatus() == Utils.KEY_PAY_HAFT) {
                if (m.getYod().length() > 0) {
                    int keyStatus = LotFullSingleton.getInstance().checkLotFull(m.getNum(), m.getType(), m.getYod());
                    if (keyStatus == Utils.KEY_PAY_HAFT) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    //////////////////////////////////////// Save List Lot To Server <------


    private void onCheckCloseSmall() {
        // When the CloseSmall check fails, turns off the 1Tor and 2Tor down flags; the 3Tor Tod
        // flag is left as is. dataSet is not redrawn here, so the toggle rows show the change the
        // next time onSelectNumFromType rebuilds them, as onClearListLot does after a successful
        // save.
        if (!allCommand.CheckDateTime(CloseSmall)) {
            isDown2Tor = false;
            isDown1Tor = false;
        }
    }


    //------------------------- Adapter Num Click for Select Lot
    private boolean isDown2Tor = false, isOn2Tor = false;
    /**
     * The 2Tor flags are declared here but used like the other mode flags. They start false and
     * are saved and restored with the rest.
     */
    private boolean isBack2Tor = false;

    /**
     * True when the current mode has neither of its type flags on, so a tap would produce no
     * entry; the back flag does not count. The result is stored on the group, grid and digit rows
     * as their no-click state.
     */
    private boolean isNoClickChild() {

        if (keyTypeFocus == Utils.KEY_1TOR_NUM_CLICK) {
            if (!isOn1Tor && !isDown1Tor) {
                return true;
            }
        } else if (keyTypeFocus == Utils.KEY_2TOR_NUM_CLICK) {
            if (!isOn2Tor && !isDown2Tor) {
                return true;
            }
        } else if (keyTypeFocus == Utils.KEY_3TOR_NUM_CLICK) {
            if (!isOn3Tor && !isTod3Tor) {
                return true;
            }
        }
        return false;
    }

    /**
     * After a toggle changes, replaces every group, grid and digit row with a copy carrying the
     * new no-click state. The two toggle rows are left to the click handlers that changed them.
     */
    private void onCheckOpenClickChild() {
        for (int i = 0; i < dataSet.size(); i++) {
            if (dataSet.get(i).getTypeContent() == 3) {
                ModelClickNum m = new ModelClickNum();
                m.setTypeContent(dataSet.get(i).getTypeContent());
                m.setKeyTypeNumClick(dataSet.get(i).getKeyTypeNumClick());
                m.setTxtGroup1(dataSet.get(i).getTxtGroup1());
                m.setTxtGroup2(dataSet.get(i).getTxtGroup2());
                m.setTxtGroup3(dataSet.get(i).getTxtGroup3());
                m.setTxtGroup4(dataSet.get(i).getTxtGroup4());
                m.setTxtGroup5(dataSet.get(i).getTxtGroup5());
                m.setTxtGroup6(dataSet.get(i).getTxtGroup6());
                m.setTxtGroup7(dataSet.get(i).getTxtGroup7());
                m.setTxtGroup8(dataSet.get(i).getTxtGroup8());
                m.setTxtGroup9(dataSet.get(i).getTxtGroup9());
                m.setTxtGroup10(dataSet.get(i).getTxtGroup10());
                m.setClickGroup1(dataSet.get(i).isClickGroup1());
                m.setClickGroup2(dataSet.get(i).isClickGroup2());
                m.setClickGroup3(dataSet.get(i).isClickGroup3());
                m.setClickGroup4(dataSet.get(i).isClickGroup4());
                m.setClickGroup5(dataSet.get(i).isClickGroup5());
                m.setClickGroup6(dataSet.get(i).isClickGroup6());
                m.setClickGroup7(dataSet.get(i).isClickGroup7());
                m.setClickGroup8(dataSet.get(i).isClickGroup8());
                m.setClickGroup9(dataSet.get(i).isClickGroup9());
                m.setClickGroup10(dataSet.get(i).isClickGroup10());
                m.setNoClickGroup(isNoClickChild());
                dataSet.set(i, m);
                customAdapterNumClick.notifyDataSetChanged();
            } else if (dataSet.get(i).getTypeContent() == 4) {
                ModelClickNum m = new ModelClickNum();
                m.setTypeContent(dataSet.get(i).getTypeContent());
                m.setKeyTypeNumClick(dataSet.get(i).getKeyTypeNumClick());
                m.setTxtChild1(dataSet.get(i).getTxtChild1());
                m.setTxtChild2(dataSet.get(i).getTxtChild2());
                m.setTxtChild3(dataSet.get(i).getTxtChild3());
                m.setTxtChild4(dataSet.get(i).getTxtChild4());
                m.setTxtChild5(dataSet.get(i).getTxtChild5());
                m.setTxtChild6(dataSet.get(i).getTxtChild6());
                m.setClickChild1(dataSet.get(i).isClickChild1());
                m.setClickChild2(dataSet.get(i).isClickChild2());
                m.setClickChild3(dataSet.get(i).isClickChild3());
                m.setClickChild4(dataSet.get(i).isClickChild4());
                m.setClickChild5(dataSet.get(i).isClickChild5());
                m.setClickChild6(dataSet.get(i).isClickChild6());
                m.setNoClickChild(isNoClickChild());
                dataSet.set(i, m);
                customAdapterNumClick.notifyDataSetChanged();
            } else if (dataSet.get(i).getTypeContent() == 5) {
                ModelClickNum m = new ModelClickNum();
                m.setTypeContent(dataSet.get(i).getTypeContent());
                m.setTxtTitle2Tor(dataSet.get(i).getTxtTitle2Tor());
                m.setKeyRood(dataSet.get(i).getKeyRood());
                m.setTxtChild19Ro0(dataSet.get(i).getTxtChild19Ro0());
                m.setTxtChild19Ro1(dataSet.get(i).getTxtChild19Ro1());
                m.setTxtChild19Ro2(dataSet.get(i).getTxtChild19Ro2());
                m.setTxtChild19Ro3(dataSet.get(i).getTxtChild19Ro3());
                m.setTxtChild19Ro4(dataSet.get(i).getTxtChild19Ro4());
                m.setTxtChild19Ro5(dataSet.get(i).getTxtChild19Ro5());
                m.setTxtChild19Ro6(dataSet.get(i).getTxtChild19Ro6());
                m.setTxtChild19Ro7(dataSet.get(i).getTxtChild19Ro7());
                m.setTxtChild19Ro8(dataSet.get(i).getTxtChild19Ro8());
                m.setTxtChild19Ro9(dataSet.get(i).getTxtChild19Ro9());
                m.setClickChild19Ro0(dataSet.get(i).isClickChild19Ro0());
                m.setClickChild19Ro1(dataSet.get(i).isClickChild19Ro1());
                m.setClickChild19Ro2(dataSet.get(i).isClickChild19Ro2());
                m.setClickChild19Ro3(dataSet.get(i).isClickChild19Ro3());
                m.setClickChild19Ro4(dataSet.get(i).isClickChild19Ro4());
                m.setClickChild19Ro5(dataSet.get(i).isClickChild19Ro5());
                m.setClickChild19Ro6(dataSet.get(i).isClickChild19Ro6());
                m.setClickChild19Ro7(dataSet.get(i).isClickChild19Ro7());
                m.setClickChild19Ro8(dataSet.get(i).isClickChild19Ro8());
                m.setClickChild19Ro9(dataSet.get(i).isClickChild19Ro9());
                m.setNoClickChild19Ro(isNoClickChild());
                dataSet.set(i, m);
                customAdapterNumClick.notifyDataSetChanged();
            }
        }
    }
    //------------------------- Adapter Num Click for Select Lot

//////////////////////////////////////////////////////////////////// Add Price
/*
    Validate YOD
 */

    private int onCheckNumber(String spValyod) {
        // Classifies typed amount text after removing commas: 0 for empty or a positive integer, 1
        // for zero or below, and 2 when it does not parse as an int. For example "1,500" gives 0,
        // "-3" gives 1, and "1.5", "12a" or a value past Integer.MAX_VALUE gives 2.
        if (spValyod.length() > 0) {
            int value = 0;
            try {
                value = Integer.parseInt(spValyod.replace(",", ""));
            } catch (Exception e) {
                onShowLogCat("*** Error ***", "Error onCheckNumber " + e.getMessage());
                return 2;
            }
            if (value <= 0) {
                // error 0
                return 1;
            } else {
                // 1 - (inf)
                return 0;
            }
        } else {
            // none input
            return 0;
        }
    }

    /**
     * Text watcher on edPriceAll that keeps the amount shown with grouping separators. It pushes
     * each accepted value, without commas, to onEnterYodAll, so every entry follows the field as
     * it is typed.
     */
    private class CustomEditTextListenerYod implements TextWatcher {
        /**
         * Set when onTextChanged rewrote the text itself; afterTextChanged then skips
         * reformatting.
         */
        private boolean check_0;
        private EditText et;
        /**
         * Whether the text holds the decimal separator; it selects df over dfnd when reformatting.
         */
        private boolean hasFractionalPart;
        /**
         * df keeps up to two decimals and always shows the separator. dfnd formats whole numbers,
         * e.g. 1234 as "1,234" when the grouping separator is a comma. Both take their symbols
         * from the default locale.
         */
        private DecimalFormat df = new DecimalFormat("#,###.##");
        private DecimalFormat dfnd;

        // pass the UI views to the constructor
        public CustomEditTextListenerYod(EditText et) {
            df.setDecimalSeparatorAlwaysShown(true);
            dfnd = new DecimalFormat("#,###");
            this.et = et;
            hasFractionalPart = false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Runs on every change. "0" and "00" are cleared. Text that onCheckNumber rejects as
         * unparseable loses its last character: "12." becomes "12", with the cursor set to 2.
         * Anything else goes to onEnterYodAll without commas. setText here re-enters this watcher,
         * which stays attached during the call.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (s.toString().equals("0") || s.toString().equals("00")) {
                    // clear & none action when input start 0
                    et.setText("");
                    check_0 = true;
                } else {
                    String convertString = et.getText().toString();
                    String spValue = convertString.replace(",", "");
                    if (onCheckNumber(et.getText().toString()) == 2) {
                        et.setText(spValue.subSequence(0, spValue.length() - 1));
                        et.setSelection(convertString.length() - 1);
                        check_0 = true;
                    } else {
                        check_0 = false;
                        onEnterYodAll(spValue);
                    }
                }
                // Records whether the decimal separator of df's symbols is present, for the
                // following afterTextChanged.
                if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart = true;
                } else {
                    hasFractionalPart = false;
                }
            } catch (Exception e) {
                onShowLogCat("*** Error ***", "Error onTextChanged : " + e.getMessage());
            }
        }

        /**
         * Reformats the text unless onTextChanged rewrote it. The watcher is detached during
         * setText so the formatted text does not start another round, then reattached. Grouping
         * separators are stripped before parsing, so "1,2345" becomes 12345 and is shown as
         * "12,345", with the cursor placed at the end. This setText does not reach onEnterYodAll,
         * so entries keep the comma-free value.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (!check_0) {
                et.removeTextChangedListener(this);
                try {
                    if (et.length() != 0) {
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
                        int position = (cp + (endlen - inilen));
                        if (position > 0 && position <= et.getText().length()) {
                            et.setSelection(et.getText().length());
                        } else {
                            et.setSelection(et.getText().length());
                        }
                    }
                } catch (Exception e) {
                    onShowLogCat("*** Error ***", "Error afterTextChanged : " + e.getMessage());
                }
                et.addTextChangedListener(this);
            }
        }
    }

    // Init Add Price
    CustomVisibilityLinearLayout lnEditPriceBarNum;
    /**
     * tvAddPrice opens the price panel, lnEditPriceBarNum (declared just above). The panel's
     * visibility decides whether the print button saves or opens it, and whether bus events
     * recheck the price rows.
     */
    TextView tvAddPrice;

    /**
     * Creates the helpers and the loading dialog, looks up the views, and gives each RecyclerView
     * a one-column grid and its adapter. The list adapter and the price adapter both get dataTang,
     * so one list drives both views.
     */
    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        keyShare = new ModelKeyShare();
        dialogLoading = allCommand.DialogLoading(getActivity());

        lnContentNumClick = view.findViewById(R.id.lnContentNumClick);
        lnPrintLotClickNum = view.findViewById(R.id.lnPrintLotClickNum);
        lnRefreshTangClickNum = view.findViewById(R.id.lnRefreshTangClickNum);

        imgConPrinterClickNum = view.findViewById(R.id.imgConPrinterClickNum);

        tvTitlePageClickNum = view.findViewById(R.id.tvTitlePageClickNum);
        tvNamePoyClickNum = view.findViewById(R.id.tvNamePoyClickNum);
        tvIdPoyClickNum = view.findViewById(R.id.tvIdPoyClickNum);
        tvLessonClickNum = view.findViewById(R.id.tvLessonClickNum);
        tvSaveClickNum = view.findViewById(R.id.tvSaveClickNum);
        tvCloseLessonClickNum = view.findViewById(R.id.tvCloseLessonClickNum);
        edIDPoyClickNum = view.findViewById(R.id.edIDPoyClickNum);
        edNamePoyClickNum = view.findViewById(R.id.edNamePoyClickNum);

        tvDateCloseClickNum = view.findViewById(R.id.tvDateCloseClickNum);
        tvTimeCloseClickNum = view.findViewById(R.id.tvTimeCloseClickNum);
        tvDateCloseClickNum.setSelected(true);
        tvTimeCloseClickNum.setSelected(true);

        lnSound = view.findViewById(R.id.lnSoundClickNum);
        imgSound = view.findViewById(R.id.imgSoundClickNum);

        tv3Tor = view.findViewById(R.id.tv3Tor);
        tv2Tor = view.findViewById(R.id.tv2Tor);
        tv1Tor = view.findViewById(R.id.tv1Tor);

        tvAddPrice = view.findViewById(R.id.tvAddPrice);

        tvMsgListTang = view.findViewById(R.id.tvMsgListTang);
        tvCountListTang = view.findViewById(R.id.tvCountListTang);

        rcyNumSelect = view.findViewById(R.id.rcyNumSelect);
        rcyNumSelect.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rcyNumSelect.setLayoutManager(gridLayoutManager);
        customAdapterNumClick = new CustomAdapterNumClick(getActivity(), dataSet);
        rcyNumSelect.setAdapter(customAdapterNumClick);

        //=====================================================================Init Add Price----->
//        ---------------------------- Init List View Lot---------------------------
        lnEditPriceBarNum = view.findViewById(R.id.lnEditPriceBarNum);
        rcyListClickNum = view.findViewById(R.id.rcyListClickNum);
        rcyListClickNum.setHasFixedSize(true);
        gridLayoutManagerChild = new GridLayoutManager(getActivity(), 1);
        rcyListClickNum.setLayoutManager(gridLayoutManagerChild);
        customAdapterChild = new CustomAdapterChild(getActivity(), dataTang);
        rcyListClickNum.setAdapter(customAdapterChild);


        tvTitleAddPrice = view.findViewById(R.id.tvTitleAddPrice);
        tvCountAddPrice = view.findViewById(R.id.tvCountAddPrice);
        imgExitAddPrice = view.findViewById(R.id.imgExitAddPrice);

        tvPriceEqualAll = view.findViewById(R.id.tvPriceEqualAll);
        edPriceAll = view.findViewById(R.id.edPriceAll);
        // The watcher is attached here, before SetOnClickToView, so the quick-amount buttons that
        // set edPriceAll's text go through it.
        edPriceAll.addTextChangedListener(new CustomEditTextListenerYod(edPriceAll));


        tvPriceAll5 = view.findViewById(R.id.tvPriceAll5);
        tvPriceAll10 = view.findViewById(R.id.tvPriceAll10);
        tvPriceAll20 = view.findViewById(R.id.tvPriceAll20);
        tvPriceAll50 = view.findViewById(R.id.tvPriceAll50);
        tvPriceAll100 = view.findViewById(R.id.tvPriceAll100);

        //=====================================================================Init Add Price<-----

//        ---------------------------- Init List Add Price---------------------------
        rcyListAddPrice = view.findViewById(R.id.rcyListAddPrice);
        rcyListAddPrice.setHasFixedSize(true);
        // Change animations are off so rows replaced with notifyItemChanged, as in the bus
        // handler, redraw at once.
        rcyListAddPrice.getItemAnimator().setChangeDuration(0);
        gridLayoutManagerPrice = new GridLayoutManager(getActivity(), 1);
        rcyListAddPrice.setLayoutManager(gridLayoutManagerPrice);
        customAdapterAddPrice = new CustomAdapterAddPrice(getActivity(), dataTang);
        rcyListAddPrice.setAdapter(customAdapterAddPrice);

        tvClearPrice = view.findViewById(R.id.tvClearPrice);
    }

    /**
     * Attaches the listeners for the page buttons and the adapter callbacks. It must run once the
     * adapters in the fields are the ones in use, which onActivityCreated arranges.
     */
    private void SetOnClickToView() {

        //----------------------------- Set Onclick to View Main ----->
        lnContentNumClick.setOnClickListener(view -> {
        });
        // Empty listeners make the content area and the price panel clickable, so taps on their
        // empty space stop there instead of reaching the views behind.
        lnEditPriceBarNum.setOnClickListener(view -> {
        });
        lnSound.setOnClickListener(view -> {
            // Flips the saved sound setting and redraws the button to match.
            if (allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true)) {
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, false);
                onCheckOnOffSound(false);
            } else {
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true);
                onCheckOnOffSound(true);
            }
        });
        lnPrintLotClickNum.setOnClickListener(view -> {
            allCommand.hideKeyboard(getActivity());

            // With the price panel open, the button saves, asking first when any entry is on half
            // pay. Otherwise it opens the panel after 300 ms if anything is listed, with
            // tvAddPrice disabled meanwhile.
            if (lnEditPriceBarNum.getVisibility() == View.VISIBLE) {
                if (isHaft()) {
                    String txtMsg = allCommand.getStringShare(getActivity(), keyLang.getConfirm_haft(), "");
                    allCommand.showMessageConfirmCancel(getActivity(), txtMsg, (dialogInterface, i) -> {
                        onSaveLot();
                    }, (dialogInterface, i) -> {
                        dialogInterface.cancel();
                        dialogInterface.dismiss();
                    });
                } else {
                    onSaveLot();
                }
            } else {
                // In this code a title row exists only alongside at least one entry, so a
                // non-empty dataTang means something is listed.
                if (dataTang.size() > 0) {
                    tvAddPrice.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvAddPrice.setEnabled(true);
                            lnEditPriceBarNum.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }
            }
        });
        lnRefreshTangClickNum.setOnClickListener(view -> {
            allCommand.hideKeyboard(getActivity());
            onClearListLot();
        });
        tvClearPrice.setOnClickListener(view -> {
            allCommand.hideKeyboard(getActivity());
            onClearListLot();
        });

        tv3Tor.setOnClickListener(view -> {
            // Switching modes keeps txtGroup and the entries; only the grid is rebuilt for the new
            // mode.
            onSelectNumFromType(Utils.KEY_3TOR_NUM_CLICK, txtGroup);
        });
        tv2Tor.setOnClickListener(view -> {
            onSelectNumFromType(Utils.KEY_2TOR_NUM_CLICK, txtGroup);
        });
        tv1Tor.setOnClickListener(view -> {
            onSelectNumFromType(Utils.KEY_1TOR_NUM_CLICK, txtGroup);
        });

        // Opens the price panel at once, but only when the list is not empty.
        tvAddPrice.setOnClickListener(view -> {
            if (dataTang.size() > 0) {
                lnEditPriceBarNum.setVisibility(View.VISIBLE);
            }
        });
        imgExitAddPrice.setOnClickListener(view -> {
            allCommand.hideKeyboard(getActivity());
            // Rebuilding the grid on exit makes its highlights match entries removed inside the
            // panel.
            onSelectNumFromType(keyTypeFocus, txtGroup);
            setSizeNumTang();
            lnEditPriceBarNum.setVisibility(View.GONE);
        });
        //----------------------------- Set Onclick to View Main <-----

        // ***********************Btn Add Price All **************
        tvPriceAll5.setOnClickListener(view -> {
            // Each quick amount sets edPriceAll's text, and its watcher then applies it to every
            // entry.
            edPriceAll.setText("5");
        });
        tvPriceAll10.setOnClickListener(view -> {
            edPriceAll.setText("10");
        });
        tvPriceAll20.setOnClickListener(view -> {
            edPriceAll.setText("20");
        });
        tvPriceAll50.setOnClickListener(view -> {
            edPriceAll.setText("50");
        });
        tvPriceAll100.setOnClickListener(view -> {
            edPriceAll.setText("100");
        });
        // ***********************Btn Add Price All **************

        //---------------------- Control Event onclick from Adapter Num Click ----->
        customAdapterNumClick.setOnEventNumClick(new CustomAdapterNumClick.onEventNumClick() {
            // isClick is the toggle's state before the tap, so the flag becomes its opposite. In
            // 3Tor mode, turning back on also turns Tod off and redraws the toggle row at index 1;
            // in 2Tor mode the down flag is unaffected. The no-click state of the other rows is
            // refreshed afterwards.
            @Override
            public void onClickBackLot(int index, boolean isClick) {
                if (index < dataSet.size()) {
                    if (keyTypeFocus == Utils.KEY_2TOR_NUM_CLICK) {
                        isBack2Tor = !isClick;
                        ModelClickNum m = new ModelClickNum();
                        m.setTypeContent(dataSet.get(index).getTypeContent());
                        m.setKeyTypeNumClick(dataSet.get(index).getKeyTypeNumClick());
                        m.setTxtBack(dataSet.get(index).getTxtBack());
                        m.setClickBack(isBack2Tor);
                        dataSet.set(index, m);
                        customAdapterNumClick.notifyDataSetChanged();
                    } else if (keyTypeFocus == Utils.KEY_3TOR_NUM_CLICK) {
                        isBack3Tor = !isClick;
                        ModelClickNum m = new ModelClickNum();
                        m.setTypeContent(dataSet.get(index).getTypeContent());
                        m.setKeyTypeNumClick(dataSet.get(index).getKeyTypeNumClick());
                        m.setTxtBack(dataSet.get(index).getTxtBack());
                        m.setClickBack(isBack3Tor);
                        dataSet.set(index, m);
                        if (dataSet.get(index).getKeyTypeNumClick() == Utils.KEY_3TOR_NUM_CLICK) {
                            if (isBack3Tor) {
                                isTod3Tor = false;
                                ModelClickNum m1 = new ModelClickNum();
                                m1.setTypeContent(dataSet.get(1).getTypeContent());
                                m1.setKeyTypeNumClick(dataSet.get(1).getKeyTypeNumClick());
                                m1.setTxtOn(dataSet.get(1).getTxtOn());
                                m1.setTxtDown(dataSet.get(1).getTxtDown());
                                m1.setClickOn(dataSet.get(1).isClickOn());
                                m1.setClickDown(isTod3Tor);
                                dataSet.set(1, m1);
                            }
                        }
                        customAdapterNumClick.notifyDataSetChanged();
                    }
                    onCheckOpenClickChild();
                }
            }

            // Flips the on flag of the current mode and redraws its toggle row, keeping the row's
            // down state; back and Tod are unaffected.
            @Override
            public void onClickTypeLotOn(int index, boolean isClick) {
                if (index < dataSet.size()) {
                    if (keyTypeFocus == Utils.KEY_1TOR_NUM_CLICK) {
                        isOn1Tor = !isClick;
                        ModelClickNum m = new ModelClickNum();
                        m.setTypeContent(dataSet.get(index).getTypeContent());
                        m.setKeyTypeNumClick(dataSet.get(index).getKeyTypeNumClick());
                        m.setTxtOn(dataSet.get(index).getTxtOn());
                        m.setTxtDown(dataSet.get(index).getTxtDown());
                        m.setClickOn(isOn1Tor);
                        m.setClickDown(dataSet.get(index).isClickDown());
                        dataSet.set(index, m);
                        customAdapterNumClick.notifyDataSetChanged();
                    } else if (keyTypeFocus == Utils.KEY_2TOR_NUM_CLICK) {
                        isOn2Tor = !isClick;
                        ModelClickNum m = new ModelClickNum();
                        m.setTypeContent(dataSet.get(index).getTypeContent());
                        m.setKeyTypeNumClick(dataSet.get(index).getKeyTypeNumClick());
                        m.setTxtOn(dataSet.get(index).getTxtOn());
                        m.setTxtDown(dataSet.get(index).getTxtDown());
                        m.setClickOn(isOn2Tor);
                        m.setClickDown(dataSet.get(index).isClickDown());
                        dataSet.set(index, m);
                        customAdapterNumClick.notifyDataSetChanged();
                    } else if (keyTypeFocus == Utils.KEY_3TOR_NUM_CLICK) {
                        isOn3Tor = !isClick;
                        ModelClickNum m = new ModelClickNum();
                        m.setTypeContent(dataSet.get(index).getTypeContent());
                        m.setKeyTypeNumClick(dataSet.get(index).getKeyTypeNumClick());
                        m.setTxtOn(dataSet.get(index).getTxtOn());
                        m.setTxtDown(dataSet.get(index).getTxtDown());
                        m.setClickOn(isOn3Tor);
                        m.setClickDown(dataSet.get(index).isClickDown());
                        dataSet.set(index, m);
                        customAdapterNumClick.notifyDataSetChanged();
                    }
                    onCheckOpenClickChild();
                }
            }

            // Flips the down flag of the current mode (Tod in 3Tor). Turning Tod on turns back off
            // and redraws the back row at index 0. For the 1Tor and 2Tor branches, the redraw
            // comes from onCheckOpenClickChild below, which notifies the adapter.
            @Override
            public void onClickTypeLotDown(int index, boolean isClick) {
                if (index < dataSet.size()) {
                    if (keyTypeFocus == Utils.KEY_1TOR_NUM_CLICK) {
                        isDown1Tor = !isClick;
                        ModelClickNum m = new ModelClickNum();
                        m.setTypeContent(dataSet.get(index).getTypeContent());
                        m.setKeyTypeNumClick(dataSet.get(index).getKeyTypeNumClick());
                        m.setTxtOn(dataSet.get(index).getTxtOn());
                        m.setTxtDown(dataSet.get(index).getTxtDown());
                        m.setClickOn(dataSet.get(index).isClickOn());
                        m.setClickDown(isDown1Tor);
                        dataSet.set(index, m);
                    } else if (keyTypeFocus == Utils.KEY_2TOR_NUM_CLICK) {
                        isDown2Tor = !isClick;
                        ModelClickNum m = new ModelClickNum();
                        m.setTypeContent(dataSet.get(index).getTypeContent());
                        m.setKeyTypeNumClick(dataSet.get(index).getKeyTypeNumClick());
                        m.setTxtOn(dataSet.get(index).getTxtOn());
                        m.setTxtDown(dataSet.get(index).getTxtDown());
                        m.setClickOn(dataSet.get(index).isClickOn());
                        m.setClickDown(isDown2Tor);
                        dataSet.set(index, m);
                    } else if (keyTypeFocus == Utils.KEY_3TOR_NUM_CLICK) {
                        isTod3Tor = !isClick;
                        ModelClickNum m = new ModelClickNum();
                        m.setTypeContent(dataSet.get(index).getTypeContent());
                        m.setKeyTypeNumClick(dataSet.get(index).getKeyTypeNumClick());
                        m.setTxtOn(dataSet.get(index).getTxtOn());
                        m.setTxtDown(dataSet.get(index).getTxtDown());
                        m.setClickOn(dataSet.get(index).isClickOn());
                        m.setClickDown(isTod3Tor);
                        dataSet.set(index, m);
                        if (dataSet.get(index).getKeyTypeNumClick() == Utils.KEY_3TOR_NUM_CLICK) {
                            if (isTod3Tor) {
                                isBack3Tor = false;
                                ModelClickNum m1 = new ModelClickNum();
                                m1.setTypeContent(dataSet.get(0).getTypeContent());
                                m1.setKeyTypeNumClick(dataSet.get(0).getKeyTypeNumClick());
                                m1.setTxtBack(dataSet.get(0).getTxtBack());
                                m1.setClickBack(isBack3Tor);
                                dataSet.set(0, m1);
                            }
                        }
                        customAdapterNumClick.notifyDataSetChanged();
                    }
                    onCheckOpenClickChild();
                }
            }

            // Marks only the tapped hundred, then rebuilds the whole grid for NumHead through
            // onSelectNumFromType, which builds the group row again from txtGroup. The row set
            // here is replaced at once, and the tapped group ends up highlighted even if it was
            // already selected.
            @Override
            public void onClickGroupLot(int index, boolean isClick, String NumHead, int KeyIndex) {
                if (index < dataSet.size()) {
                    ModelClickNum m = new ModelClickNum();
                    m.setTypeContent(dataSet.get(index).getTypeContent());
                    m.setKeyTypeNumClick(dataSet.get(index).getKeyTypeNumClick());
                    m.setTxtGroup1(dataSet.get(index).getTxtGroup1());
                    m.setTxtGroup2(dataSet.get(index).getTxtGroup2());
                    m.setTxtGroup3(dataSet.get(index).getTxtGroup3());
                    m.setTxtGroup4(dataSet.get(index).getTxtGroup4());
                    m.setTxtGroup5(dataSet.get(index).getTxtGroup5());
                    m.setTxtGroup6(dataSet.get(index).getTxtGroup6());
                    m.setTxtGroup7(dataSet.get(index).getTxtGroup7());
                    m.setTxtGroup8(dataSet.get(index).getTxtGroup8());
                    m.setTxtGroup9(dataSet.get(index).getTxtGroup9());
                    m.setTxtGroup10(dataSet.get(index).getTxtGroup10());
                    m.setClickGroup1(false);
                    m.setClickGroup2(false);
                    m.setClickGroup3(false);
                    m.setClickGroup4(false);
                    m.setClickGroup5(false);
                    m.setClickGroup6(false);
                    m.setClickGroup7(false);
                    m.setClickGroup8(false);
                    m.setClickGroup9(false);
                    m.setClickGroup10(false);
                    switch (KeyIndex) {
                        case 1:
                            m.setClickGroup1(!isClick);
                            break;
                        case 2:
                            m.setClickGroup2(!isClick);
                            break;
                        case 3:
                            m.setClickGroup3(!isClick);
                            break;
                        case 4:
                            m.setClickGroup4(!isClick);
                            break;
                        case 5:
                            m.setClickGroup5(!isClick);
                            break;
                        case 6:
                            m.setClickGroup6(!isClick);
                            break;
                        case 7:
                            m.setClickGroup7(!isClick);
                            break;
                        case 8:
                            m.setClickGroup8(!isClick);
                            break;
                        case 9:
                            m.setClickGroup9(!isClick);
                            break;
                        case 10:
                            m.setClickGroup10(!isClick);
                            break;
                    }
                    m.setNoClickGroup(isNoClickChild());
                    dataSet.set(index, m);
                    customAdapterNumClick.notifyDataSetChanged();
                }
                onSelectNumFromType(Utils.KEY_3TOR_NUM_CLICK, NumHead);
            }

            // Handles a tap on a grid cell: the highlight is set first, then entries are added or
            // removed for the tapped number.
            @Override
            public void onClickChildLot(int index, boolean isClick, String NumHead, int KeyIndex) {
                if (index < dataSet.size()) {
                    onCheckBgClickChild(index, !isClick, NumHead, KeyIndex);
                    // isClick is the cell's state before the tap, so false means the number is
                    // being added.
                    if (!isClick) {
                        addNumClickToList(NumHead);
                    } else {
                        removeNumClickToList(-1, NumHead);
                    }
                }
            }

            // Handles a tap on digit KeyIndex - 1 of a 2Tor digit row (KeyIndex 1 to 10). Back is
            // turned off first, and row 0's back toggle redrawn, so the adds and removals below
            // work on exactly the numbers listed rather than on their back numbers.
            @Override
            public void onClickChild19RoodLot(int index, int keyRood, boolean isClick, String NumHead, int KeyIndex) {
                if (index < dataSet.size()) {
                    boolean isCheck = !isClick;

                    isBack2Tor = false;

                    ModelClickNum m1 = new ModelClickNum();
                    m1.setTypeContent(dataSet.get(0).getTypeContent());
                    m1.setKeyTypeNumClick(dataSet.get(0).getKeyTypeNumClick());
                    m1.setTxtBack(dataSet.get(0).getTxtBack());
                    m1.setClickBack(isBack2Tor);
                    dataSet.set(0, m1);


                    ModelClickNum m = new ModelClickNum();
                    m.setTypeContent(dataSet.get(index).getTypeContent());
                    m.setTxtTitle2Tor(dataSet.get(index).getTxtTitle2Tor());
                    m.setKeyRood(dataSet.get(index).getKeyRood());
                    m.setTxtChild19Ro0(dataSet.get(index).getTxtChild19Ro0());
                    m.setTxtChild19Ro1(dataSet.get(index).getTxtChild19Ro1());
                    m.setTxtChild19Ro2(dataSet.get(index).getTxtChild19Ro2());
                    m.setTxtChild19Ro3(dataSet.get(index).getTxtChild19Ro3());
                    m.setTxtChild19Ro4(dataSet.get(index).getTxtChild19Ro4());
                    m.setTxtChild19Ro5(dataSet.get(index).getTxtChild19Ro5());
                    m.setTxtChild19Ro6(dataSet.get(index).getTxtChild19Ro6());
                    m.setTxtChild19Ro7(dataSet.get(index).getTxtChild19Ro7());
                    m.setTxtChild19Ro8(dataSet.get(index).getTxtChild19Ro8());
                    m.setTxtChild19Ro9(dataSet.get(index).getTxtChild19Ro9());
                    m.setClickChild19Ro0(dataSet.get(index).isClickChild19Ro0());
                    m.setClickChild19Ro1(dataSet.get(index).isClickChild19Ro1());
                    m.setClickChild19Ro2(dataSet.get(index).isClickChild19Ro2());
                    m.setClickChild19Ro3(dataSet.get(index).isClickChild19Ro3());
                    m.setClickChild19Ro4(dataSet.get(index).isClickChild19Ro4());
                    m.setClickChild19Ro5(dataSet.get(index).isClickChild19Ro5());
                    m.setClickChild19Ro6(dataSet.get(index).isClickChild19Ro6());
                    m.setClickChild19Ro7(dataSet.get(index).isClickChild19Ro7());
                    m.setClickChild19Ro8(dataSet.get(index).isClickChild19Ro8());
                    m.setClickChild19Ro9(dataSet.get(index).isClickChild19Ro9());
                    switch (KeyIndex) {
                        case 1:
                            m.setClickChild19Ro0(isCheck);
                            break;
                        case 2:
                            m.setClickChild19Ro1(isCheck);
                            break;
                        case 3:
                            m.setClickChild19Ro2(isCheck);
                            break;
                        case 4:
                            m.setClickChild19Ro3(isCheck);
                            break;
                        case 5:
                            m.setClickChild19Ro4(isCheck);
                            break;
                        case 6:
                            m.setClickChild19Ro5(isCheck);
                            break;
                        case 7:
                            m.setClickChild19Ro6(isCheck);
                            break;
                        case 8:
                            m.setClickChild19Ro7(isCheck);
                            break;
                        case 9:
                            m.setClickChild19Ro8(isCheck);
                            break;
                        case 10:
                            m.setClickChild19Ro9(isCheck);
                            break;
                    }
                    m.setNoClickChild19Ro(isNoClickChild());
                    dataSet.set(index, m);
                    customAdapterNumClick.notifyDataSetChanged();

                    // 19Hang with digit d adds d0 to d9 and then 1d to 9d. For "3" that is 19
                    // numbers with "33" twice, so "33" gets two entries per active type. Each
                    // number's cell is highlighted when it is on the grid.
                    if (keyRood == Utils.KEY_19_HANG) {
                        int posNum = arr19Hang.indexOf(NumHead);
                        if (isCheck) {
                            if (posNum == -1) {
                                arr19Hang.add(NumHead);
                            }
                            for (int i = 0; i <= 9; i++) {
                                addNumClickToList(NumHead + i);
                                int[] indexB = getIndexAndAddNumChild(NumHead + i);
                                if (indexB[0] > -1 && indexB[1] > -1) {
                                    onSetBgClickChild(indexB[0], isCheck, indexB[1]);
                                }
                            }
                            for (int i = 1; i <= 9; i++) {
                                addNumClickToList(i + NumHead);
                                int[] indexF = getIndexAndAddNumChild(i + NumHead);
                                if (indexF[0] > -1 && indexF[1] > -1) {
                                    onSetBgClickChild(indexF[0], isCheck, indexF[1]);
                                }
                            }
                        } else {
                            // Each removal call takes one copy per type, so "33" listed twice
                            // loses both copies across the two loops. A cell is unhighlighted only
                            // when no entry with its number remains, which keeps numbers that
                            // another row or a direct tap also added.
                            if (posNum > -1 && posNum < arr19Hang.size()) {
                                arr19Hang.remove(posNum);
                            }
                            for (int i = 0; i <= 9; i++) {
                                removeNumClickToList(keyRood, NumHead + i);
                                int[] indexB = getIndexAndAddNumChild(NumHead + i);
                                if (onCheckIndexNumTang(NumHead + i) == -1) {
                                    if (indexB[0] > -1 && indexB[1] > -1) {
                                        onSetBgClickChild(indexB[0], isCheck, indexB[1]);
                                    }
                                }
                            }
                            for (int i = 1; i <= 9; i++) {
                                removeNumClickToList(keyRood, i + NumHead);
                                int[] indexF = getIndexAndAddNumChild(i + NumHead);
                                if (onCheckIndexNumTang(i + NumHead) == -1) {
                                    if (indexF[0] > -1 && indexF[1] > -1) {
                                        onSetBgClickChild(indexF[0], isCheck, indexF[1]);
                                    }
                                }
                            }
                        }
                    } else if (keyRood == Utils.KEY_ROOD_FONT) {
                        // RoodFont with digit d adds d0 to d9.
                        int posNum = arrRoodFont.indexOf(NumHead);
                        if (isCheck) {
                            if (posNum == -1) {
                                arrRoodFont.add(NumHead);
                            }
                            for (int i = 0; i <= 9; i++) {
                                addNumClickToList(NumHead + i);
                                int[] indexB = getIndexAndAddNumChild(NumHead + i);
                                if (indexB[0] > -1 && indexB[1] > -1) {
                                    onSetBgClickChild(indexB[0], isCheck, indexB[1]);
                                }
                            }

                        } else {
                            if (posNum > -1 && posNum < arrRoodFont.size()) {
                                arrRoodFont.remove(posNum);
                            }
                            for (int i = 0; i <= 9; i++) {
                                removeNumClickToList(keyRood, NumHead + i);
                                int[] indexB = getIndexAndAddNumChild(NumHead + i);
                                if (onCheckIndexNumTang(NumHead + i) == -1) {
                                    if (indexB[0] > -1 && indexB[1] > -1) {
                                        onSetBgClickChild(indexB[0], isCheck, indexB[1]);
                                    }
                                }
                            }
                        }
                    } else if (keyRood == Utils.KEY_ROOD_BLACK) {
                        // RoodBlack with digit d adds 0d to 9d.
                        int posNum = arrRoodBlack.indexOf(NumHead);
                        if (isCheck) {
                            if (posNum == -1) {
                                arrRoodBlack.add(NumHead);
                            }
                            for (int i = 0; i <= 9; i++) {
                                addNumClickToList(i + NumHead);
                                int[] indexF = getIndexAndAddNumChild(i + NumHead);
                                if (indexF[0] > -1 && indexF[1] > -1) {
                                    onSetBgClickChild(indexF[0], isCheck, indexF[1]);
                                }
                            }
                        } else {
                            if (posNum > -1 && posNum < arrRoodBlack.size()) {
                                arrRoodBlack.remove(posNum);
                            }
                            for (int i = 0; i <= 9; i++) {
                                removeNumClickToList(keyRood, i + NumHead);
                                int[] indexF = getIndexAndAddNumChild(i + NumHead);
                                if (onCheckIndexNumTang(i + NumHead) == -1) {
                                    if (indexF[0] > -1 && indexF[1] > -1) {
                                        onSetBgClickChild(indexF[0], isCheck, indexF[1]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        //---------------------- Control Event onclick from Adapter Num Click <-----


        //---------------------- Control Event onclick from Adapter Price
        customAdapterAddPrice.setOnEventAddPrice(new CustomAdapterAddPrice.onEventAddPrice() {
            // Asks for confirmation naming the number, then removes the entry at index, drops any
            // block left without entries, and renumbers the same way removeNumClickToList does.
            // Grid highlights are not touched here; closing the panel rebuilds the grid from
            // dataTang.
            @Override
            public void onRemove(int index, ModelChild item) {
                if (index < dataTang.size()) {
                    String text = allCommand.getStringShare(getActivity(), keyLang.getConfirm_remove(), "");
                    String msg = allCommand.getStringShare(getActivity(), keyLang.getYes_or_no(), "");
                    allCommand.showMessageConfirmCancel(getActivity(), text + " " + item.getNum() + " " + msg, (dialogInterface, which) -> {
                        dataTang.remove(index);

                        for (int t = arrTypeTang.size() - 1; t >= 0; t--) {
                            if (onCheckSizeTypeTang(arrTypeTang.get(t)) <= 0) {
                                //title
                                int indexTitleRow = onCheckIndexTitleTang(arrTypeTang.get(t));
                                if (indexTitleRow > -1 && indexTitleRow < dataTang.size()) {
                                    dataTang.remove(indexTitleRow);
                                    arrTypeTang.remove(t);
                                    customAdapterChild.notifyDataSetChanged();
                                    customAdapterAddPrice.notifyDataSetChanged();
                                }
                            }
                        }
                        int indexTitle = 0;
                        int indexChild = 0;
                        for (int i = 0; i < dataTang.size(); i++) {
                            if (dataTang.get(i).getTypeContent() == 1) {
                                indexChild = 0;
                                ModelChild m1 = new ModelChild();
                                m1.setTypeContent(dataTang.get(i).getTypeContent());
                                m1.setNum(dataTang.get(i).getNum());
                                m1.setType(dataTang.get(i).getType());
                                m1.setYod(dataTang.get(i).getYod());
                                m1.setTitle(dataTang.get(i).getTitle());
                                dataTang.set(i, m1);
                            } else if (dataTang.get(i).getTypeContent() == 2) {
                                indexTitle++;
                                indexChild++;
                                ModelChild m = new ModelChild();
                                m.setTypeContent(dataTang.get(i).getTypeContent());
                                m.setNo(indexTitle);
                                m.setNoType(indexChild);
                                m.setNum(dataTang.get(i).getNum());
                                m.setType(dataTang.get(i).getType());
                                m.setYod(dataTang.get(i).getYod());
                                m.setPay(dataTang.get(i).getPay());
                                int keyStatus;
                                if (isCloseLot(dataTang.get(i).getType())) {
                                    keyStatus = LotFullSingleton.getInstance().checkLotFull(dataTang.get(i).getNum(), dataTang.get(i).getType(), dataTang.get(i).getYod());
                                } else {
                                    keyStatus = Utils.KEY_CLOSE;
                                }
                                m.setStatus(keyStatus);
                                dataTang.set(i, m);
                            }
                        }
                        customAdapterChild.notifyDataSetChanged();
                        customAdapterAddPrice.notifyDataSetChanged();
                        setSizeNumTang();
                    }, (dialogInterface, which) -> {
                        dialogInterface.cancel();
                        dialogInterface.dismiss();
                    });
                }
            }
        });
        //---------------------- Control Event onclick from Adapter Price
        rcyListAddPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the price list hides the keyboard. Returning false lets the list
                // scroll and its rows receive the touch as usual.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return false;
            }
        });
    }

    /**
     * Shows the saved open/close value split on spaces: for "A B", A goes through coverDateThai
     * and B is shown as is. Fewer than two parts shows the placeholders.
     */
    private void onSetDateTimeClose() {
        String openClose = allCommand.getStringShare(getActivity(), Utils.SHARE_OPEN_CLOSE, "");
        String[] arrOpenClose = openClose.split(" ");
        if (arrOpenClose.length >= 2) {
            tvDateCloseClickNum.setText(allCommand.coverDateThai(getActivity(), arrOpenClose[0], false));
            tvTimeCloseClickNum.setText(arrOpenClose[1]);
        } else {
            tvDateCloseClickNum.setText("xx-xx-xxxx");
            tvTimeCloseClickNum.setText("xx-xx");
        }
    }

    /**
     * Sets the sound button's background, icon and tint for on or off. It only draws; the setting
     * is saved by the caller.
     */
    private void onCheckOnOffSound(boolean check) {
        if (check) {
            lnSound.setBackgroundResource(R.drawable.bg_btn_sound_on);
            imgSound.setImageResource(R.drawable.ic_volume_up);
            imgSound.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_ic_sound_on));

        } else {
            lnSound.setBackgroundResource(R.drawable.bg_btn_sound_off);
            imgSound.setImageResource(R.drawable.ic_volume_off);
            imgSound.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_ic_sound_off));
        }
    }

    /**
     * Fills the labels from shared preferences, each looked up by the key keyLang gives; a missing
     * key shows empty text.
     */
    private void onSetTextToView() {
        tvTitlePageClickNum.setText(allCommand.getStringShare(getActivity(), keyLang.getBar_number(), "") + " - " + allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, ""));
        tvNamePoyClickNum.setText(allCommand.getStringShare(getActivity(), keyLang.getName_poy(), ""));
        tvIdPoyClickNum.setText(allCommand.getStringShare(getActivity(), keyLang.getId_poy(), ""));
        tvLessonClickNum.setText(allCommand.getStringShare(getActivity(), keyLang.getLesson(), ""));
        tvCloseLessonClickNum.setText(allCommand.getStringShare(getActivity(), keyLang.getClose_lesson(), ""));
        tvSaveClickNum.setText(allCommand.getStringShare(getActivity(), keyLang.getSave(), ""));

        tv3Tor.setText(allCommand.getStringShare(getActivity(), keyLang.getTree_number(), ""));
        tv2Tor.setText(allCommand.getStringShare(getActivity(), keyLang.getPage_2(), ""));
        tv1Tor.setText(allCommand.getStringShare(getActivity(), keyLang.getRun_number(), ""));

        tvAddPrice.setText(allCommand.getStringShare(getActivity(), keyLang.getInput_price(), ""));

        tvMsgListTang.setText(allCommand.getStringShare(getActivity(), keyLang.getList_play(), ""));
        setSizeNumTang();


        tvTitleAddPrice.setText(allCommand.getStringShare(getActivity(), keyLang.getInput_price(), ""));
        tvPriceEqualAll.setText(allCommand.getStringShare(getActivity(), keyLang.getPrice_equal_all(), ""));
        edPriceAll.setHint(allCommand.getStringShare(getActivity(), keyLang.getInput_price(), ""));

        tvClearPrice.setText(allCommand.getStringShare(getActivity(), keyLang.getClear_pang(), ""));
    }

    /**
     * Resets the page to empty. It clears the id, name and amount fields, every type and digit
     * list, and dataTang, then hides all popups. It rebuilds the grid without highlights, updates
     * the counts and closes the price panel.
     */
    private void onClearListLot() {
        allCommand.hideKeyboard(getActivity());
        edIDPoyClickNum.setText("");
        edNamePoyClickNum.setText("");
        edPriceAll.setText("");
        if (arrTypeTang.size() > 0) {
            arrTypeTang.clear();
        }
        if (arr19Hang.size() > 0) {
            arr19Hang.clear();
        }
        if (arrRoodFont.size() > 0) {
            arrRoodFont.clear();
        }
        if (arrRoodBlack.size() > 0) {
            arrRoodBlack.clear();
        }
        if (dataTang.size() > 0) {
            dataTang.clear();
            customAdapterChild.notifyDataSetChanged();
            customAdapterAddPrice.notifyDataSetChanged();
        }
        PopUpSingleton.getInstance().onHide();
        onSelectNumFromType(keyTypeFocus, txtGroup);
        setSizeNumTang();
        lnEditPriceBarNum.setVisibility(View.GONE);
    }

    /**
     * Shows a long toast on the hosting activity.
     */
    private void onShowToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    public void onShowLogCat(String key, String msg) {
    }
}
