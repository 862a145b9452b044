/*
 * Shows a fixed form of twenty CustomEditLot rows, each with a number and three amount fields (On,
 * Down, Tod), and sends the filled rows to a server as one JSON request. Which amount columns are
 * open depends on three "1"/"0" preference flags, the per-type boolean array loaded from
 * AllCommand.onCheckCloseTangLot, and, for Down only, AllCommand.CheckDateTime(CloseSmall).
 * onCustomOpenLot and onCheckOpenLotType apply those rules to the column icons, copy buttons and
 * row statuses. The lifecycle order is initView in onCreateView, then loading and listener wiring
 * in onActivityCreated, then Otto bus registration and a column refresh in onResume. Saving goes
 * through validation, getFormatDataTang and a background POST, and the reply updates CloseSmall,
 * is posted on the bus, and clears the rows when its Status is "1".
 */
package mvk.sc.csasrghiae.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.bus.ModelBus;
import mvk.sc.csasrghiae.con_bt.InstanceVariable;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelEvenBus;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelResultSpec;
import mvk.sc.csasrghiae.singletons.LotFullSingleton;
import mvk.sc.csasrghiae.singletons.ViewVisibleSingleton;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomEditLot;
import mvk.sc.csasrghiae.view.CustomVisibilityLinearLayout;

import org.json.JSONObject;

public class Fragment3NCus extends Fragment {

    //Value Class
    private AllCommand allCommand;
    /**
     * Supplies the preference keys under which label and message texts are stored; each text is
     * read with an empty-string default, so a missing key shows blank.
     */
    private ModelKeyLang keyLang;
    /**
     * Device location read just before each save; index 0 is sent as "lat" and index 1 as "lon".
     */
    private double[] dLocation;
    /**
     * Passed to AllCommand.CheckDateTime to decide whether the Down column may open; loaded from
     * preferences in onActivityCreated and replaced by the "CloseSmall" field of each parsed save
     * reply.
     */
    private String CloseSmall = "";
    /**
     * Parsed as an integer from the size_dialog_ok string resource in initView, so that resource
     * must hold plain digits or parseInt throws.
     */
    private int sizeMsgDialog = 0;

    //Custom Lot
    private List<CustomEditLot> arrCusEdTang;
    /**
     * Handed to ViewVisibleSingleton in onResume and cleared from it in onPause.
     */
    private NestedScrollView nes3NCus;

    //Array
    private boolean[] arrCheckClose3n;

    //Views
    private TextView tvIdPoy3n, tvNamePoy3n, tvLesson3n, tvCloseLesson3n, tvSave3n, tvCopyOn, tvCopyDown, tvCopyTod,
            tvLotBack, tvTitleNum3n, tvTitleOn3n, tvTitleDown3n, tvTitleTod3n, tvTitlePage3n, tvTitleBack3n;
    private LinearLayout lnTitleOnTang, lnTitleTodTang, lnTitleDownTang, lnPrintLot3n, lnRefreshTang3n;
    /**
     * imgConPrinter is shown or hidden from the printer connection state in onResume and both bus
     * handlers.
     */
    private ImageView imgOnTang, imgTodTang, imgDownTang, imgConPrinter;
    private EditText edIDPoy3n, edNamePoy3n;
    private TextView tvDateClose3n, tvTimeClose3n;
    private LinearLayout lnSound;
    private ImageView imgSound;
    /**
     * Visible only while the selected zone preference equals ZONE_LOT_TODAY, checked on each
     * resume.
     */
    private CustomVisibilityLinearLayout lnLive3n;

    //Dialog
    private Dialog dialogLoading;

    /**
     * No arguments are set; all state this page uses comes from preferences and its own views.
     */
    public static Fragment3NCus newInstance() {
        return new Fragment3NCus();
    }

    public void onShowLogCat(String cls, String value) {
    }

    /**
     * Only these four fields are written, under the same keys that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("CloseSmall", CloseSmall);
        outState.putBooleanArray("arrCheckClose3n", arrCheckClose3n);
        outState.putDoubleArray("dLocation", dLocation);
        outState.putInt("sizeMsgDialog", sizeMsgDialog);
    }

    /**
     * initView runs here, before onActivityCreated and onResume, so allCommand and every view
     * field exist before listeners are attached or the column state is refreshed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three_n_cus, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored values are overwritten in onActivityCreated for arrCheckClose3n and CloseSmall,
        // and in initView for sizeMsgDialog.
        if (savedInstanceState != null) {
            CloseSmall = savedInstanceState.getString("CloseSmall");
            arrCheckClose3n = savedInstanceState.getBooleanArray("arrCheckClose3n");
            dLocation = savedInstanceState.getDoubleArray("dLocation");
            sizeMsgDialog = savedInstanceState.getInt("sizeMsgDialog");
        }
    }

    /**
     * Delivered by the Otto bus only between register in onResume and unregister in onPause; shows
     * the printer icon when the event reports a print connection and hides it otherwise.
     */
    @Subscribe
    public void onBusEventText(ModelBus model) {
        if (model != null) {
            if (model.isPrint()) {
                imgConPrinter.setVisibility(View.VISIBLE);
            } else {
                imgConPrinter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recomputes row statuses after a KEY_LOT_FULL event. For a row with a number, On and Tod get
     * a score from LotFullSingleton.checkLotFull only when the number length matches an open type,
     * and KEY_CLOSE otherwise. Example: number "12" with TYPE_2FirstOn open gets
     * checkLotFull("12", TYPE_2FirstOn, on) for On, but KEY_CLOSE for Tod, because Tod is scored
     * only for three digits. Unlike onCustomOpenLot, the On and Tod preference flags are not read
     * here.
     */
    @Subscribe
    public void onBusEventLotFull(ModelEvenBus model) {
        if (model != null) {
            if (model.getKeyEvent() == Utils.KEY_LOT_FULL) {
                if (arrCusEdTang != null) {
                    // The printer icon is refreshed from the live connector state, not from the
                    // event.
                    if (InstanceVariable.mConnector.isConnected()) {
                        imgConPrinter.setVisibility(View.VISIBLE);
                    } else {
                        imgConPrinter.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < arrCusEdTang.size(); i++) {
                        CustomEditLot cus = arrCusEdTang.get(i);
                        // Rows with an empty number are skipped for On and Tod, so their statuses
                        // stay as they were.
                        if (cus.getNum().length() > 0) {
                            //on full
                            if (cus.getNum().length() == 0) {
                                cus.setStatusOn(Utils.KEY_NORMAL);
                            } else if (cus.getNum().length() == 1 && isCloseLot(Utils.TYPE_RunFirstOn)) {
                                cus.setStatusOn(LotFullSingleton.getInstance().checkLotFull(cus.getNum(), Utils.TYPE_RunFirstOn, cus.getOn()));
                            } else if (cus.getNum().length() == 2 && isCloseLot(Utils.TYPE_2FirstOn)) {
                                cus.setStatusOn(LotFullSingleton.getInstance().checkLotFull(cus.getNum(), Utils.TYPE_2FirstOn, cus.getOn()));
                            } else if (cus.getNum().length() == 3 && isCloseLot(Utils.TYPE_3FirstOn)) {
                                cus.setStatusOn(LotFullSingleton.getInstance().checkLotFull(cus.getNum(), Utils.TYPE_3FirstOn, cus.getOn()));
                            } else {
                                cus.setStatusOn(Utils.KEY_CLOSE);
                            }

                            //TOD Full
                            if (cus.getNum().length() == 0) {
                                cus.setStatusTod(Utils.KEY_NORMAL);
                            } else if (cus.getNum().length() == 3 && isCloseLot(Utils.TYPE_3FirstTod)) {
                                cus.setStatusTod(LotFullSingleton.getInstance().checkLotFull(cus.getNum(), Utils.TYPE_3FirstTod, cus.getTod()));
                            } else {
                                cus.setStatusTod(Utils.KEY_CLOSE);
                            }
                        }
                        //Down Full
                        if (allCommand.CheckDateTime(CloseSmall)) {
                            if (cus.getNum().length() > 0) {
                                if (cus.getNum().length() == 0) {
                                    cus.setStatusDown(Utils.KEY_NORMAL);
                                } else if (cus.getNum().length() == 3 && isCloseLot(Utils.TYPE_3FirstDown)) {
                                    cus.setStatusDown(LotFullSingleton.getInstance().checkLotFull(cus.getNum(), Utils.TYPE_3FirstDown, cus.getDown()));
                                } else {
                                    cus.setStatusDown(Utils.KEY_CLOSE);
                                }
                            }
                        } else {
                            //Btn kun tang
                            imgDownTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                            tvCopyDown.setEnabled(false);
                            tvCopyDown.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
                            cus.setStatusDown(Utils.KEY_CLOSE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Registration is paired with unregister in onPause, so lot-full and printer events reach this
     * page only while it is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        ViewVisibleSingleton.getInstance().init(nes3NCus);

        //Check print
        if (InstanceVariable.mConnector.isConnected()) {
            imgConPrinter.setVisibility(View.VISIBLE);
        } else {
            imgConPrinter.setVisibility(View.GONE);
        }

        // Default ZONE_LOT is used when no zone is stored; the stored value is trimmed before
        // comparing.
        if (allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT).trim().equals(Utils.ZONE_LOT_TODAY)) {
            lnLive3n.setVisibility(View.VISIBLE);
        } else {
            lnLive3n.setVisibility(View.GONE);
        }


        // Only icons and copy buttons are refreshed here; row statuses change only on a title tap,
        // a save reply or a lot-full event.
        onCheckOpenLotType();
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        ViewVisibleSingleton.getInstance().onClear();
    }

    /**
     * The title click listeners index arrCheckClose3n without a null check, so it is loaded here
     * before SetOnClickToView attaches them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Check Close
        arrCheckClose3n = allCommand.onCheckCloseTangLot(getActivity());
        //CloseSmall
        CloseSmall = allCommand.getStringShare(getActivity(), Utils.SHARE_CloseSmall, "");
        SetOnClickToView();
        onSetTextToView();
        onSetDateTimeClose();
        //Sound
        boolean checkSound = allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true);
        onCheckOnOffSound(checkSound);
    }

    /**
     * Creates the helpers and the loading dialog and binds every view. The twenty rows go into
     * arrCusEdTang in layout order 1 to 20. Copy, back-lot expansion, formatting and focus all
     * treat index 0 as the first row and the source row.
     */
    private void initView(View view) {
        //Our Classes
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        //Custom lot
        arrCusEdTang = new ArrayList<>();
        //dialog
        dialogLoading = allCommand.DialogLoading(getActivity());
        // Computed on each view creation, so any value restored from the bundle in onCreate is
        // replaced here.
        sizeMsgDialog = Integer.parseInt(getResources().getString(R.string.size_dialog_ok));
        //Linear Layout
        lnPrintLot3n = (LinearLayout) view.findViewById(R.id.lnPrintLot3n);
        lnRefreshTang3n = (LinearLayout) view.findViewById(R.id.lnRefreshTang3n);
        lnTitleOnTang = (LinearLayout) view.findViewById(R.id.lnTitleOnTang3n);
        lnTitleTodTang = (LinearLayout) view.findViewById(R.id.lnTitleTodTang3n);
        lnTitleDownTang = (LinearLayout) view.findViewById(R.id.lnTitleDownTang3n);

        //ImageView
        imgOnTang = (ImageView) view.findViewById(R.id.imgOnTang3n);
        imgTodTang = (ImageView) view.findViewById(R.id.imgTodTang3n);
        imgDownTang = (ImageView) view.findViewById(R.id.imgDownTang3n);

        //TextView
        tvCopyOn = (TextView) view.findViewById(R.id.tvCopyLotOn3n);
        tvCopyDown = (TextView) view.findViewById(R.id.tvCopyLotDown3n);
        tvCopyTod = (TextView) view.findViewById(R.id.tvCopyLotTod3n);
        tvLotBack = (TextView) view.findViewById(R.id.tvBackLot3n);
        //Icon Printer
        imgConPrinter = (ImageView) view.findViewById(R.id.imgConPrinter3n);
        tvTitlePage3n = (TextView) view.findViewById(R.id.tvTitlePage3n);
        tvNamePoy3n = (TextView) view.findViewById(R.id.tvNamePoy3n);
        tvIdPoy3n = (TextView) view.findViewById(R.id.tvIdPoy3n);
        tvLesson3n = (TextView) view.findViewById(R.id.tvLesson3n);
        tvSave3n = (TextView) view.findViewById(R.id.tvSave3n);
        tvCloseLesson3n = (TextView) view.findViewById(R.id.tvCloseLesson3n);
        tvTitleBack3n = (TextView) view.findViewById(R.id.tvTitleBack3n);
        tvTitleNum3n = (TextView) view.findViewById(R.id.tvTitleNum3n);
        tvTitleOn3n = (TextView) view.findViewById(R.id.tvTitleOn3n);
        tvTitleDown3n = (TextView) view.findViewById(R.id.tvTitleDown3n);
        tvTitleTod3n = (TextView) view.findViewById(R.id.tvTitleTod3n);
        //EditTexxt
        edIDPoy3n = (EditText) view.findViewById(R.id.edIDPoy3n);
        edNamePoy3n = (EditText) view.findViewById(R.id.edNamePoy3n);
        //TextView Small
        tvDateClose3n = (TextView) view.findViewById(R.id.tvDateClose3n);
        tvTimeClose3n = (TextView) view.findViewById(R.id.tvTimeClose3n);
        // setSelected(true) lets these labels scroll as a marquee when the layout gives them
        // marquee ellipsizing.
        tvDateClose3n.setSelected(true);
        tvTimeClose3n.setSelected(true);
        //Linear Sound
        lnSound = (LinearLayout) view.findViewById(R.id.lnSound3n);
        //Icon
        imgSound = (ImageView) view.findViewById(R.id.imgSound3n);
        //Live
        lnLive3n = (CustomVisibilityLinearLayout) view.findViewById(R.id.lnLive3n);
        // NestedScrollView
        nes3NCus = (NestedScrollView) view.findViewById(R.id.nes3NCus);
        //Custom Lot
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N1));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N2));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N3));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N4));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N5));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N6));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N7));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N8));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N9));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N10));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N11));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N12));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N13));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N14));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N15));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N16));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N17));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N18));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N19));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3N20));
    }

    private void SetOnClickToView() {
        // Posts a ModelResultSpec with KEY_PLAY_LIVE on the bus for whichever subscriber handles
        // it; this page does nothing else with the tap.
        lnLive3n.setOnClickListener(view -> {
            ModelResultSpec result = new ModelResultSpec();
            result.setKeyEvent(Utils.KEY_PLAY_LIVE);
            result.setNameEvent(Utils.NAME_PLAY_LIVE);
            BusProvider.getInstance().post(result);
        });

        // Reads the stored sound flag, stores its opposite, then redraws the button to match the
        // new value.
        lnSound.setOnClickListener(view -> {
            boolean checkSound = allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true);
            if (checkSound) {
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, false);
                onCheckOnOffSound(false);
            } else {
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true);
                onCheckOnOffSound(true);
            }
        });

        // If any row has an amount whose status is KEY_PAY_HAFT, the save waits for the user to
        // confirm a prompt read from preferences. Cancel only closes the dialog, and no save
        // happens.
        lnPrintLot3n.setOnClickListener(view -> {
            //Close Key
            allCommand.hideKeyboard(getActivity());
            //Save Lot
            if (isHaft()) {
                String text = allCommand.getStringShare(getActivity(), keyLang.getConfirm_haft(), "");
                allCommand.showMessageConfirmCancel(getActivity(), text, (dialog, which) -> {
                    onSaveLot();
                }, (dialog, which) -> {
                    dialog.cancel();
                    dialog.dismiss();
                });
            } else {
                onSaveLot();
            }
        });
        // Clears every row and the two id/name inputs without asking for confirmation.
        lnRefreshTang3n.setOnClickListener(view -> {
            //Close Key
            allCommand.hideKeyboard(getActivity());
            //Cleat List Lot
            onClearListLot();
        });
        // The On flag toggles only when at least one of the three On types (3-digit, 2-digit, run)
        // is open. The stored default is "1", so the first tap stores "0" and turns On off.
        // onCustomOpenLot(1, 0, 0) then redraws only the On column.
        lnTitleOnTang.setOnClickListener(view -> {
            //Check First On
            if (arrCheckClose3n[Integer.parseInt(Utils.TYPE_3FirstOn)]
                    || arrCheckClose3n[Integer.parseInt(Utils.TYPE_2FirstOn)]
                    || arrCheckClose3n[Integer.parseInt(Utils.TYPE_RunFirstOn)]) {
                String CheckOpenOn = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_ON, "1");
                String value = CheckOpenOn.equals("1") ? "0" : "1";
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_ON, value);
                onCustomOpenLot(1, 0, 0);
            }
        });
        // Toggles the Tod flag only when the 3-digit Tod type is open, then redraws only the Tod
        // column.
        lnTitleTodTang.setOnClickListener(view -> {
            //Check First Tod
            if (arrCheckClose3n[Integer.parseInt(Utils.TYPE_3FirstTod)]) {
                String CheckOpenTod = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_TOD, "1");
                String value = CheckOpenTod.equals("1") ? "0" : "1";
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_TOD, value);
                onCustomOpenLot(0, 0, 1);
            }

        });
        // When the time check passes and the Down type is open, the flag toggles. Otherwise it is
        // forced to "0". Either way onCustomOpenLot repeats the time check, so Down cannot show as
        // open after CloseSmall fails.
        lnTitleDownTang.setOnClickListener(view -> {
            //Check First Down
            if (allCommand.CheckDateTime(CloseSmall) && arrCheckClose3n[Integer.parseInt(Utils.TYPE_3FirstDown)]) {
                String CheckOpenDn = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_DOWN, "1");
                String value = CheckOpenDn.equals("1") ? "0" : "1";
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_DOWN, value);
                onCustomOpenLot(0, 1, 0);
            } else {
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_DOWN, "0");
                onCustomOpenLot(0, 1, 0);
            }
        });
        // Copies row 0's On text into each row whose On field is enabled and blanks it in disabled
        // rows. Nothing happens while row 0's On is empty. Row 0 is rewritten with its own value.
        tvCopyOn.setOnClickListener(view -> {
            if (arrCusEdTang.size() > 0) {
                if (arrCusEdTang.get(0).getOn().length() > 0) {
                    for (int i = 0; i < arrCusEdTang.size(); i++) {
                        CustomEditLot cus = arrCusEdTang.get(i);
                        String value = (cus.isEnableOn() ? arrCusEdTang.get(0).getOn() : "");
                        cus.setTextOn(value);
                    }
                }
            }
        });
        // Same copy rule as the On button, applied to the Down fields.
        tvCopyDown.setOnClickListener(view -> {
            if (arrCusEdTang.size() > 0) {
                if (arrCusEdTang.get(0).getDown().length() > 0) {
                    for (int i = 0; i < arrCusEdTang.size(); i++) {
                        CustomEditLot cus = arrCusEdTang.get(i);
                        String value = (cus.isEnableDown() ? arrCusEdTang.get(0).getDown() : "");
                        cus.setTextDown(value);
                    }
                }
            }
        });
        // Same copy rule as the On button, applied to the Tod fields.
        tvCopyTod.setOnClickListener(view -> {
            if (arrCusEdTang.size() > 0) {
                if (arrCusEdTang.get(0).getTod().length() > 0) {
                    for (int i = 0; i < arrCusEdTang.size(); i++) {
                        CustomEditLot cus = arrCusEdTang.get(i);
                        String value = (cus.isEnableTod() ? arrCusEdTang.get(0).getTod() : "");
                        cus.setTextTod(value);
                    }
                }
            }
        });
        // Expands row 0's number, trimmed and at least two characters long, through
        // AllCommand.onCheckBackLot and writes the results into the rows in order. Example: six
        // results fill rows 0 to 5 and clear rows 6 to 19. Results past the twentieth are dropped.
        // Only the number fields change, and amounts are kept.
        tvLotBack.setOnClickListener(view -> {
            if (arrCusEdTang.size() > 0 && arrCusEdTang.get(0).getNum().length() > 0) {
                CustomEditLot cus = arrCusEdTang.get(0);
                String numberLot = cus.getNum().trim();
                if (numberLot.length() >= 2) {
                    ArrayList<String> arrBackLot = allCommand.onCheckBackLot(numberLot.trim());
                    for (int i = 0; i < arrCusEdTang.size(); i++) {
                        CustomEditLot cus2 = arrCusEdTang.get(i);
                        if (i < arrBackLot.size()) {
                            cus2.setTextNum(arrBackLot.get(i));
                        } else {
                            cus2.setTextNum("");
                        }
                    }

                    //Set focus
                    if (arrCusEdTang.get(0).isEnableOn()) {
                        cus.setFocusOn();
                    } else if (arrCusEdTang.get(0).isEnableDown()) {
                        cus.setFocusDown();
                    } else if (arrCusEdTang.get(0).isEnableTod()) {
                        cus.setFocusTod();
                    }
                }
            }
        });
    }

    /**
     * Builds the payload string with one "num-on-tod-down" entry for each row that has a number
     * and at least one amount, with entries joined by commas. The field order is On, Tod, Down,
     * which differs from the on-screen column order. A row with isBlackLot set expands to one
     * entry per onCheckBackLot result, and each entry repeats that row's amounts. Every part
     * passes through replaceFormatData. The method returns an empty string when no row qualifies.
     */
    private String getFormatDataTang() {
        ArrayList<String> arrData = new ArrayList<>();
        if (arrCusEdTang.size() > 0) {
            for (int i = 0; i < arrCusEdTang.size(); i++) {
                CustomEditLot cus = arrCusEdTang.get(i);
                if (cus.getNum().length() > 0) {
                    if (cus.getOn().length() > 0 || cus.getTod().length() > 0 || cus.getDown().length() > 0) {
                        if (cus.isBlackLot()) {
                            ArrayList<String> arr = allCommand.onCheckBackLot(cus.getNum().trim());
                            for (int k = 0; k < arr.size(); k++) {
                                String Data = allCommand.replaceFormatData(arr.get(k).trim())
                                        + "-" + allCommand.replaceFormatData(cus.getOn().trim())
                                        + "-" + allCommand.replaceFormatData(cus.getTod().trim())
                                        + "-" + allCommand.replaceFormatData(cus.getDown().trim());
                                arrData.add(Data);
                            }
                        } else {
                            String Data = allCommand.replaceFormatData(cus.getNum().trim())
                                    + "-" + allCommand.replaceFormatData(cus.getOn().trim())
                                    + "-" + allCommand.replaceFormatData(cus.getTod().trim())
                                    + "-" + allCommand.replaceFormatData(cus.getDown().trim());
                            arrData.add(Data);
                        }
                    }
                }
            }
        }
        //Cover Array to String For Send data tang
        String Data = "";
        for (int i = 0; i < arrData.size(); i++) {
            if (i == 0) {
                Data += arrData.get(i);
            } else {
                Data += "," + arrData.get(i);
            }
        }
        return Data;
    }

    /**
     * Splits the stored open/close value on single spaces. Part 0 is shown as a date converted by
     * coverDateThai, part 1 is shown as the time, and further parts are ignored. With fewer than
     * two parts, for example when nothing is stored, the placeholders are shown instead.
     */
    private void onSetDateTimeClose() {
        String value = allCommand.getStringShare(getActivity(), Utils.SHARE_OPEN_CLOSE, "");
        String arr[] = value.split(" ");
        if (arr.length >= 2) {
            tvDateClose3n.setText(allCommand.coverDateThai(getActivity(), arr[0], false));
            tvTimeClose3n.setText(arr[1]);
        } else {
            tvDateClose3n.setText("xx-xx-xxxx");
            tvTimeClose3n.setText("xx-xx");
        }
    }

    /**
     * Uses getActivity() for the colour lookup, so this may only run while the fragment is
     * attached.
     */
    private void onCheckOnOffSound(boolean isCheck) {
        if (isCheck) {
            lnSound.setBackgroundResource(R.drawable.bg_btn_sound_on);
            imgSound.setImageResource(R.drawable.ic_volume_up);
            imgSound.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_ic_sound_on));
        } else {
            lnSound.setBackgroundResource(R.drawable.bg_btn_sound_off);
            imgSound.setImageResource(R.drawable.ic_volume_off);
            imgSound.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_ic_sound_off));
        }
    }

    private void onShowToast(String value) {
        Toast.makeText(getActivity(), value, Toast.LENGTH_LONG).show();
    }

    /**
     * Fills every label from preferences keyed through keyLang; the page title joins the 3n page
     * name and the selected lot name with " - ".
     */
    private void onSetTextToView() {
        tvTitlePage3n.setText((allCommand.getStringShare(getActivity(), keyLang.getPage_3n(), "")) + " - " + allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, ""));
        tvNamePoy3n.setText(allCommand.getStringShare(getActivity(), keyLang.getName_poy(), ""));
        tvIdPoy3n.setText(allCommand.getStringShare(getActivity(), keyLang.getId_poy(), ""));
        tvLesson3n.setText(allCommand.getStringShare(getActivity(), keyLang.getLesson(), ""));
        tvCloseLesson3n.setText(allCommand.getStringShare(getActivity(), keyLang.getClose_lesson(), ""));
        tvSave3n.setText(allCommand.getStringShare(getActivity(), keyLang.getSave(), ""));
        tvLotBack.setText(allCommand.getStringShare(getActivity(), keyLang.getBack(), ""));
        tvCopyOn.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));
        tvCopyDown.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));
        tvCopyTod.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));
        tvTitleBack3n.setText(allCommand.getStringShare(getActivity(), keyLang.getBack(), ""));
        tvTitleNum3n.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvTitleOn3n.setText(allCommand.getStringShare(getActivity(), keyLang.getFirst_on(), ""));
        tvTitleDown3n.setText(allCommand.getStringShare(getActivity(), keyLang.getFirst_down(), ""));
        tvTitleTod3n.setText(allCommand.getStringShare(getActivity(), keyLang.getFirst_tod(), ""));
    }

    //THREE_N **
    private boolean isCloseLot(String index) {
        return arrCheckClose3n[Integer.parseInt(index)];
    }

    /**
     * Each argument equal to 1 selects a column to redraw, and callers here pass one column at a
     * time. For each row, an open column switches its icon and copy button on and sets the row's
     * status by number length. Empty gives KEY_NORMAL. A length matching an open type gives the
     * checkLotFull result. Anything else gives KEY_CLOSE. A closed column gets its icon and button
     * switched off and KEY_CLOSE on every row.
     */
    private void onCustomOpenLot(int isOn, int isDown, int isTod) {
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            CustomEditLot cus = arrCusEdTang.get(i);
            if (isOn == 1) {
                String CheckOpenOn = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_ON, "1");
                if (CheckOpenOn.trim().equals("1")) {
                    imgOnTang.setBackgroundResource(R.drawable.icon_on_koo_new);
                    tvCopyOn.setEnabled(true);
                    tvCopyOn.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
                    //On Full
                    if (cus.getNum().length() == 0) {
                        cus.setStatusOn(Utils.KEY_NORMAL);
                    } else if (cus.getNum().length() == 1 && isCloseLot(Utils.TYPE_RunFirstOn)) {
                        cus.setStatusOn(LotFullSingleton.getInstance().checkLotFull(cus.getNum(), Utils.TYPE_RunFirstOn, cus.getOn()));
                    } else if (cus.getNum().length() == 2 && isCloseLot(Utils.TYPE_2FirstOn)) {
                        cus.setStatusOn(LotFullSingleton.getInstance().checkLotFull(cus.getNum(), Utils.TYPE_2FirstOn, cus.getOn()));
                    } else if (cus.getNum().length() == 3 && isCloseLot(Utils.TYPE_3FirstOn)) {
                        cus.setStatusOn(LotFullSingleton.getInstance().checkLotFull(cus.getNum(), Utils.TYPE_3FirstOn, cus.getOn()));
                    } else {
                        cus.setStatusOn(Utils.KEY_CLOSE);
                    }
                } else {
                    imgOnTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                    tvCopyOn.setEnabled(false);
                    tvCopyOn.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
                    cus.setStatusOn(Utils.KEY_CLOSE);
                }
            }
            if (isDown == 1) {
                String CheckOpenDn = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_DOWN, "1");
                // Down opens only when its flag is "1" and the CloseSmall time check passes, so an
                // open flag alone is not enough.
                if (CheckOpenDn.trim().equals("1") && allCommand.CheckDateTime(CloseSmall)) {
                    imgDownTang.setBackgroundResource(R.drawable.icon_on_koo_new);
                    tvCopyDown.setEnabled(true);
                    tvCopyDown.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
                    //Down Full
                    if (cus.getNum().length() == 0) {
                        cus.setStatusDown(Utils.KEY_NORMAL);
                    } else if (cus.getNum().length() == 3 && isCloseLot(Utils.TYPE_3FirstDown)) {
                        cus.setStatusDown(LotFullSingleton.getInstance().checkLotFull(cus.getNum(), Utils.TYPE_3FirstDown, cus.getDown()));
                    } else {
                        cus.setStatusDown(Utils.KEY_CLOSE);
                    }
                } else {
                    imgDownTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                    tvCopyDown.setEnabled(false);
                    tvCopyDown.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
                    cus.setStatusDown(Utils.KEY_CLOSE);
                }
            }
            if (isTod == 1) {
                String CheckOpenTod = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_TOD, "1");
                if (CheckOpenTod.equals("1")) {
                    imgTodTang.setBackgroundResource(R.drawable.icon_on_koo_new);
                    tvCopyTod.setEnabled(true);
                    tvCopyTod.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
                    //Tod Full
                    if (cus.getNum().length() == 0) {
                        cus.setStatusTod(Utils.KEY_NORMAL);
                    } else if (cus.getNum().length() == 3 && isCloseLot(Utils.TYPE_3FirstTod)) {
                        cus.setStatusTod(LotFullSingleton.getInstance().checkLotFull(cus.getNum(), Utils.TYPE_3FirstTod, cus.getTod()));
                    } else {
                        cus.setStatusTod(Utils.KEY_CLOSE);
                    }
                } else {
                    imgTodTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                    tvCopyTod.setEnabled(false);
                    tvCopyTod.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
                    cus.setStatusTod(Utils.KEY_CLOSE);
                }
            }
        }
    }

    /**
     * Applies the same flag rules as onCustomOpenLot to all three icons and copy buttons, but
     * leaves every row's status untouched.
     */
    private void onCheckOpenLotType() {
        String CheckOpenNumOn = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_ON, "1");
        if (CheckOpenNumOn.trim().equals("1")) {
            imgOnTang.setBackgroundResource(R.drawable.icon_on_koo_new);
            tvCopyOn.setEnabled(true);
            tvCopyOn.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
        } else {
            imgOnTang.setBackgroundResource(R.drawable.icon_off_koo_new);
            tvCopyOn.setEnabled(false);
            tvCopyOn.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
        }
        String CheckOpenDnNum = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_DOWN, "1");
        if (CheckOpenDnNum.equals("1") && allCommand.CheckDateTime(CloseSmall)) {
            imgDownTang.setBackgroundResource(R.drawable.icon_on_koo_new);
            tvCopyDown.setEnabled(true);
            tvCopyDown.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
        } else {
            imgDownTang.setBackgroundResource(R.drawable.icon_off_koo_new);
            tvCopyDown.setEnabled(false);
            tvCopyDown.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
        }
        String CheckOpenTodNum = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_TOD, "1");
        if (CheckOpenTodNum.equals("1")) {
            imgTodTang.setBackgroundResource(R.drawable.icon_on_koo_new);
            tvCopyTod.setEnabled(true);
            tvCopyTod.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
        } else {
            imgTodTang.setBackgroundResource(R.drawable.icon_off_koo_new);
            tvCopyTod.setEnabled(false);
            tvCopyTod.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
        }
    }

    /**
     * Returns true as soon as any row has text in any of its four fields, and false when all
     * twenty rows are fully empty.
     */
    private boolean isCheckEnter() {
        boolean isCheckEnter = false;
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            if (arrCusEdTang.get(i).getNum().length() > 0 || arrCusEdTang.get(i).getOn().length() > 0 || arrCusEdTang.get(i).getDown().length() > 0 || arrCusEdTang.get(i).getTod().length() > 0) {
                isCheckEnter = true;
                break;
            }
        }
        return isCheckEnter;
    }

    /**
     * Example: number "123" with On and Tod empty and enabled, but Down disabled, still passes,
     * because a row fails only when all three amounts are both enabled and empty.
     */
    private boolean isCheckFormatEnter() {
        boolean isCheckFormat = true;
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            // A number with every enabled amount field left empty is invalid
            if (arrCusEdTang.get(i).getNum().length() > 0
                    && arrCusEdTang.get(i).getOn().length() <= 0 && arrCusEdTang.get(i).isEnableOn()
                    && arrCusEdTang.get(i).getDown().length() <= 0 && arrCusEdTang.get(i).isEnableDown()
                    && arrCusEdTang.get(i).getTod().length() <= 0 && arrCusEdTang.get(i).isEnableTod()) {
                isCheckFormat = false;
                break;
            }
        }
        return isCheckFormat;
    }

    /**
     * Resets all four fields and the isBlackLot mark on every row, moves focus to row 0's number,
     * and empties the id and name inputs.
     */
    private void onClearListLot() {
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            CustomEditLot cus = arrCusEdTang.get(i);
            cus.setTextOn("");
            cus.setTextDown("");
            cus.setTextTod("");
            cus.setTextNum("");
            cus.setBlackLot(false);
            if (i == 0) {
                arrCusEdTang.get(0).setFocusNum();
            }
        }
        edIDPoy3n.setText("");
        edNamePoy3n.setText("");
    }

    /**
     * Both failures, no input at all and a row with a number but no enabled amount, show the same
     * alert text. A third check catches rows with amounts but no number, which getFormatDataTang
     * drops, leaving an empty payload.
     */
    private void onSaveLot() {
        if (isCheckEnter() && isCheckFormatEnter()) {
            if (getFormatDataTang().length() > 0) {
                // The location is read on the UI thread before the task starts; doInBackground
                // reads only indexes 0 and 1.
                dLocation = allCommand.getLocationDevice(getActivity());
                new AsyncTask<String, Void, String>() {
                    // These fields are set when the anonymous task is constructed on the UI
                    // thread, so the payload, inputs and preferences are captured at tap time
                    // rather than read on the worker thread.
                    String dataTang = getFormatDataTang(), pid = edIDPoy3n.getText().toString().trim(), pname = edNamePoy3n.getText().toString().trim(),
                            urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, ""),
                            mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, ""),
                            keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG),
                            zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT),
                            rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
                    int numScan = allCommand.getIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);

                    // Hides the save button, locks the screen and shows the loading dialog, so
                    // another save cannot start until onPostExecute restores them.
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        lnPrintLot3n.setVisibility(View.GONE);
                        allCommand.setLockScreen(getActivity(), true);
                        dialogLoading.show();
                    }

                    // Builds the request. The payload is wrapped in parentheses, lat and lon are
                    // sent as strings, and bf and lot_page are fixed values. Any exception is
                    // logged through onShowLogCat and "" is returned; the empty reply then fails
                    // to parse in onPostExecute, which shows the no-internet toast.
                    @Override
                    protected String doInBackground(String... params) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("mid", mid.trim());
                            jsonObject.put("txt", "(" + dataTang + ")");
                            jsonObject.put("lat", "" + dLocation[0]);
                            jsonObject.put("lon", "" + dLocation[1]);
                            jsonObject.put("zone", zone);
                            jsonObject.put("rob", rob);
                            jsonObject.put("bf", "a1");
                            jsonObject.put("lot_page", "2");
                            jsonObject.put("uuid", "" + allCommand.getDeviceID(getActivity()));
                            jsonObject.put("pid", pid);
                            jsonObject.put("pname", pname);
                            jsonObject.put("num_scan", String.valueOf(numScan));
                            jsonObject.put("lang", keyLanguage);
                            // The saved base address and Utils.FILE_SAVE are concatenated with no
                            // separator added.
                            String url_Tang = urlServer + Utils.FILE_SAVE;
                            String Data = jsonObject.toString();
                            return allCommand.POST_OK_HTTP_SendData(url_Tang, Data);
                        } catch (Exception e) {
                            onShowLogCat("***Err***", "Send Data Tang To Server " + e.getMessage());
                        }
                        return "";
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // The screen was recreated (e.g. turned) while the request ran:
                        // this page and its dialog went with the old activity.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            // The reply goes through coverStringFromServerOne before parsing, and
                            // it must carry "CloseSmall" and "Status" fields. CloseSmall is
                            // applied, Down is redrawn and the result is posted on the bus before
                            // Status is read. A reply missing Status therefore still posts, and
                            // then falls to the catch and its toast.
                            String jObMsg = allCommand.coverStringFromServerOne(result.trim());
                            JSONObject json = new JSONObject(jObMsg);
                            CloseSmall = json.getString("CloseSmall");
                            onCustomOpenLot(0, 1, 0);

                            ModelResultSpec resultSpec = new ModelResultSpec();
                            resultSpec.setKeyEvent(Utils.KEY_TANG_F3N2T_SUCCESS);
                            resultSpec.setNameEvent(Utils.NAME_TANG_F3N2T_SUCCESS);
                            resultSpec.setNamePage("" + allCommand.getStringShare(getActivity(), keyLang.getPage_3n(), ""));
                            resultSpec.setDataServer("" + result.trim());
                            BusProvider.getInstance().post(resultSpec);

                            // A Status of "1" resets the stored scan counter to 0 and clears the
                            // rows. Any other Status keeps the input for another try.
                            if (json.getString("Status").trim().equals("1")) {
                                allCommand.saveIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);
                                if (arrCusEdTang.size() > 0) {
                                    arrCusEdTang.get(0).setFocusNum();
                                }
                                onClearListLot();
                            }
                        } catch (Exception e) {
                            onShowLogCat("Error", "get data tang from server " + e.getMessage());
                            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), ""));
                        }
                        // Runs after both a parsed reply and a parse failure, restoring the save
                        // button, closing the loading dialog and unlocking the screen.
                        lnPrintLot3n.setVisibility(View.VISIBLE);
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
     * Returns true when any row has a non-empty amount whose status is KEY_PAY_HAFT. The statuses
     * of empty fields are ignored, so a KEY_PAY_HAFT status with no amount typed does not trigger
     * the confirmation.
     */
    private boolean isHaft() {
        boolean isHaft = false;
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            CustomEditLot cus = arrCusEdTang.get(i);
            if ((cus.getOn().length() > 0 && cus.getStatusOn() == Utils.KEY_PAY_HAFT)
                    ||
                    (cus.getDown().length() > 0 && cus.getStatusDown() == Utils.KEY_PAY_HAFT)
                    ||
                    (cus.getTod().length() > 0 && cus.getStatusTod() == Utils.KEY_PAY_HAFT)
            ) {
                isHaft = true;
                break;
            }
        }
        return isHaft;
    }

}
