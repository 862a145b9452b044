/*
 * Runs one entry page of twenty CustomEditLot rows, each holding a number and three amount fields
 * read through getOn, getDown and getTod, and sends the filled rows to a server. onCreateView
 * builds the views and the row list in initView. onActivityCreated then loads the closing flags
 * and CloseSmall, wires the click listeners and fills in the localized texts. While resumed, the
 * fragment is registered on the Otto bus, where printer-state and lot-full events update the
 * printer icon and recompute each row's statuses through LotFullSingleton. Three shared pieces of
 * state drive column availability: the SHARE_CHECKTWO_* preference switches, the arrCheckCloseTwo
 * flags and CloseSmall, which gates the down column and is replaced by each save reply.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FragmentTwoCus extends Fragment {

    /**
     * Helper for preference reads and writes, dialogs, the date check and the network call; it is
     * created in initView, so it is null until onCreateView has run.
     */
    private AllCommand allCommand;
    /**
     * Its getters return the preference keys under which localized texts are stored; every text on
     * this page is read through getStringShare with an empty default.
     */
    private ModelKeyLang keyLang;
    private LinearLayout lnPrintLotTwo, lnRefreshTangTwo, lnTitleOnTang, lnTitleTodTang, lnTitleDownTang, lnSound;
    private TextView tvCopyOn, tvCopyDown, tvCopyTod, tvLotBack, tvTitlePage2, tvNamePoy2, tvIdPoy2, tvLesson2, tvSave2
            , tvTitleBack2, tvTitleNum2, tvTitleOn2, tvTitleDown2, tvTitleTod2, tvCloseLesson2
            , tvDateCloseTwo, tvTimeCloseTwo;
    private ImageView imgOnTang, imgDownTang, imgTodTang, imgConPrinterTwo, imgSound;
    private EditText edIDPoyTwo, edNamePoyTwo;
    /**
     * Passed to allCommand.CheckDateTime to decide whether the down column may be open. It comes
     * from SHARE_CloseSmall in onActivityCreated and is overwritten by the "CloseSmall" field of
     * each parsed save reply, which is not written back to preferences here.
     */
    private String CloseSmall = "";
    /**
     * The twenty rows in layout order; index 0 is the source row for the copy and back actions and
     * the row that receives focus after clearing.
     */
    private List<CustomEditLot> arrCusEdTang;
    /**
     * Flags from onCheckCloseTangLot, read only through isCloseLot using the integer value of a
     * type string as the index.
     */
    private boolean[] arrCheckCloseTwo;
    private Dialog dialogLoading;
    private int sizeMsgDialog = 0;
    /**
     * Filled from getLocationDevice just before each save; elements 0 and 1 are sent as "lat" and
     * "lon", so the array must hold at least two values.
     */
    private double[] dLocation;
    /**
     * Shown only when the selected zone preference, trimmed, equals ZONE_LOT_TODAY (see onResume);
     * a tap posts a play-live event on the bus.
     */
    private CustomVisibilityLinearLayout lnLiveTwo;
    private NestedScrollView nesTwoCus;

    public static FragmentTwoCus newInstance() {
        return new FragmentTwoCus();
    }

    /**
     * Keys written here must match the ones read back in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBooleanArray("arrCheckCloseTwo", arrCheckCloseTwo);
        outState.putString("CloseSmall", CloseSmall);
        outState.putInt("sizeMsgDialog", sizeMsgDialog);
        outState.putDoubleArray("dLocation", dLocation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before initView and onActivityCreated, which set sizeMsgDialog,
        // arrCheckCloseTwo and CloseSmall again from resources and preferences; dLocation keeps
        // its restored value until the next save reads a fresh location.
        if (savedInstanceState != null) {
            arrCheckCloseTwo = savedInstanceState.getBooleanArray("arrCheckCloseTwo");
            CloseSmall = savedInstanceState.getString("CloseSmall");
            sizeMsgDialog = savedInstanceState.getInt("sizeMsgDialog");
            dLocation = savedInstanceState.getDoubleArray("dLocation");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run here, because onActivityCreated and onResume use allCommand and the
        // bound views right after this returns.
        View v = inflater.inflate(R.layout.fragment_two_cus, container, false);
        initView(v);
        return v;
    }

    /**
     * Otto delivers ModelBus posts only while this fragment is registered, between onResume and
     * onPause; isPrint true shows the printer icon and false hides it.
     */
    @Subscribe
    public void onBusEventText(ModelBus dataMsg) {
        if (dataMsg != null) {
            if (dataMsg.isPrint()) {
                imgConPrinterTwo.setVisibility(View.VISIBLE);
            } else {
                imgConPrinterTwo.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onBusEventLotFull(ModelEvenBus modelEvenBus) {
        // Acts only on KEY_LOT_FULL events and only once the row list exists; the printer icon is
        // refreshed from the connector state rather than from the event.
        if (modelEvenBus != null && modelEvenBus.getKeyEvent() == Utils.KEY_LOT_FULL && arrCusEdTang != null) {
            if (InstanceVariable.mConnector.isConnected()) {
                imgConPrinterTwo.setVisibility(View.VISIBLE);
            } else {
                imgConPrinterTwo.setVisibility(View.GONE);
            }
            // Rows with an empty number keep their on and tod statuses. For the on column, a
            // one-character number uses checkLotFull with TYPE_RunOn and a two-character number
            // uses TYPE_2On, each only when that type's flag is true; anything else is KEY_CLOSE.
            // For tod, only two characters with the TYPE_2in3 flag true go to checkLotFull, so a
            // number such as "7" always gets KEY_CLOSE. This path does not read the
            // SHARE_CHECKTWO_* switches.
            for (int i = 0; i < arrCusEdTang.size(); i++) {
                CustomEditLot cusEdTang = arrCusEdTang.get(i);

                if (cusEdTang.getNum().length() > 0) {
                    //Set Status On
                    if (cusEdTang.getNum().length() == 0) {
                        cusEdTang.setStatusOn(Utils.KEY_NORMAL);
                    } else if (cusEdTang.getNum().length() == 1 && isCloseLot(Utils.TYPE_RunOn)) {
                        cusEdTang.setStatusOn(LotFullSingleton.getInstance().checkLotFull(cusEdTang.getNum(), Utils.TYPE_RunOn, cusEdTang.getOn()));
                    } else if (cusEdTang.getNum().length() == 2 && isCloseLot(Utils.TYPE_2On)) {
                        cusEdTang.setStatusOn(LotFullSingleton.getInstance().checkLotFull(cusEdTang.getNum(), Utils.TYPE_2On, cusEdTang.getOn()));
                    } else {
                        cusEdTang.setStatusOn(Utils.KEY_CLOSE);
                    }
                    //Set Status Tod
                    if (cusEdTang.getNum().length() == 0) {
                        cusEdTang.setStatusTod(Utils.KEY_NORMAL);
                    } else if (cusEdTang.getNum().length() == 1) {
                        cusEdTang.setStatusTod(Utils.KEY_CLOSE);
                    } else if (cusEdTang.getNum().length() == 2 && isCloseLot(Utils.TYPE_2in3)) {
                        cusEdTang.setStatusTod(LotFullSingleton.getInstance().checkLotFull(cusEdTang.getNum(), Utils.TYPE_2in3, cusEdTang.getTod()));
                    } else {
                        cusEdTang.setStatusTod(Utils.KEY_CLOSE);
                    }
                }

                // The down column is re-evaluated for every row. While CheckDateTime(CloseSmall)
                // is true, rows with a number get the same length-and-flag rule using TYPE_RunDown
                // and TYPE_2Down. When it is false, the down switch icon and copy button are
                // turned off and every row, empty or not, gets KEY_CLOSE for down.
                if (allCommand.CheckDateTime(CloseSmall)) {
                    //Set Status Down
                    if (cusEdTang.getNum().length() > 0) {
                        if (cusEdTang.getNum().length() == 0) {
                            cusEdTang.setStatusDown(Utils.KEY_NORMAL);
                        } else if (cusEdTang.getNum().length() == 1 && isCloseLot(Utils.TYPE_RunDown)) {
                            cusEdTang.setStatusDown(LotFullSingleton.getInstance().checkLotFull(cusEdTang.getNum(), Utils.TYPE_RunDown, cusEdTang.getDown()));
                        } else if (cusEdTang.getNum().length() == 2 && isCloseLot(Utils.TYPE_2Down)) {
                            cusEdTang.setStatusDown(LotFullSingleton.getInstance().checkLotFull(cusEdTang.getNum(), Utils.TYPE_2Down, cusEdTang.getDown()));
                        } else {
                            cusEdTang.setStatusDown(Utils.KEY_CLOSE);
                        }
                    }
                } else {
                    imgDownTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                    tvCopyDown.setEnabled(false);
                    tvCopyDown.setBackgroundResource(R.drawable.bg_edittext_tang_enable);

                    cusEdTang.setStatusDown(Utils.KEY_CLOSE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with register in onResume so registrations stay balanced and no bus events arrive
        // while the page is paused.
        BusProvider.getInstance().unregister(this);
        ViewVisibleSingleton.getInstance().onClear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration, the scroll view handed to ViewVisibleSingleton and the printer icon are
        // all refreshed on every resume, since the connection state and the selected zone can
        // change while the page is away.
        BusProvider.getInstance().register(this);
        ViewVisibleSingleton.getInstance().init(nesTwoCus);
        if (InstanceVariable.mConnector.isConnected()) {
            imgConPrinterTwo.setVisibility(View.VISIBLE);
        } else {
            imgConPrinterTwo.setVisibility(View.GONE);
        }
        if (allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT).trim().equals(Utils.ZONE_LOT_TODAY)) {
            lnLiveTwo.setVisibility(View.VISIBLE);
        } else {
            lnLiveTwo.setVisibility(View.GONE);
        }
        // Repaints only the three switch icons and copy buttons; row statuses are left as they
        // were.
        onCheckOpenLotType();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the closing flags and CloseSmall must be loaded before any listener or
        // bus event reaches isCloseLot or CheckDateTime.
        arrCheckCloseTwo = allCommand.onCheckCloseTangLot(getActivity());
        CloseSmall = allCommand.getStringShare(getActivity(), Utils.SHARE_CloseSmall, "");

        SetOnClickToView();

        onSetTextToView();

        onSetDateTimeClose();

        // The sound preference defaults to true, so the icon shows "on" until the user first turns
        // it off.
        onCheckOnOffSound(allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true));
    }

    /**
     * Creates the helpers and the loading dialog once per view, binds every view and builds the
     * row list in order 1 to 20.
     */
    private void initView(View v) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        arrCusEdTang = new ArrayList<>();
        dialogLoading = allCommand.DialogLoading(getActivity());
        // parseInt throws NumberFormatException if the size_dialog_ok resource is not a plain
        // integer.
        sizeMsgDialog = Integer.parseInt(getResources().getString(R.string.size_dialog_ok));

        lnPrintLotTwo = v.findViewById(R.id.lnPrintLotTwo);
        lnRefreshTangTwo = v.findViewById(R.id.lnRefreshTangTwo);

        lnTitleOnTang = v.findViewById(R.id.lnTitleOnTangTwo);
        lnTitleTodTang = v.findViewById(R.id.lnTitleTodTangTwo);
        lnTitleDownTang = v.findViewById(R.id.lnTitleDownTangTwo);

        imgOnTang = v.findViewById(R.id.imgOnTangTwo);
        imgTodTang = v.findViewById(R.id.imgTodTangTwo);
        imgDownTang = v.findViewById(R.id.imgDownTangTwo);

        tvCopyOn = v.findViewById(R.id.tvCopyLotOnTwo);
        tvCopyTod = v.findViewById(R.id.tvCopyLotTodTwo);
        tvCopyDown = v.findViewById(R.id.tvCopyLotDownTwo);
        tvLotBack = v.findViewById(R.id.tvBackLotTwo);

        imgConPrinterTwo = v.findViewById(R.id.imgConPrinterTwo);

        tvTitlePage2 = v.findViewById(R.id.tvTitlePage2);
        tvNamePoy2 = v.findViewById(R.id.tvNamePoy2);
        tvIdPoy2 = v.findViewById(R.id.tvIdPoy2);
        tvLesson2 = v.findViewById(R.id.tvLesson2);
        tvSave2 = v.findViewById(R.id.tvSave2);
        tvCloseLesson2 = v.findViewById(R.id.tvCloseLesson2);
        tvTitleBack2 = v.findViewById(R.id.tvTitleBack2);
        tvTitleNum2 = v.findViewById(R.id.tvTitleNum2);
        tvTitleOn2 = v.findViewById(R.id.tvTitleOn2);
        tvTitleDown2 = v.findViewById(R.id.tvTitleDown2);
        tvTitleTod2 = v.findViewById(R.id.tvTitleTod2);

        edIDPoyTwo = v.findViewById(R.id.edIDPoyTwo);
        edNamePoyTwo = v.findViewById(R.id.edNamePoyTwo);

        tvDateCloseTwo = v.findViewById(R.id.tvDateCloseTwo);
        tvTimeCloseTwo = v.findViewById(R.id.tvTimeCloseTwo);
        // Being selected lets these texts scroll if their layout uses marquee ellipsizing.
        tvDateCloseTwo.setSelected(true);
        tvTimeCloseTwo.setSelected(true);

        lnSound = v.findViewById(R.id.lnSound2);
        imgSound = v.findViewById(R.id.imgSound2);
        lnLiveTwo = v.findViewById(R.id.lnLiveTwo);
        nesTwoCus = v.findViewById(R.id.nesTwoCus);

        // Each of these ids must be a CustomEditLot in the layout, or the cast throws
        // ClassCastException; the add order sets the row indexes used everywhere else.
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo1));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo2));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo3));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo4));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo5));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo6));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo7));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo8));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo9));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo10));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo11));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo12));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo13));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo14));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo15));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo16));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo17));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo18));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo19));
        arrCusEdTang.add((CustomEditLot) v.findViewById(R.id.cusEdTangTwo20));
    }

    /**
     * Needs arrCheckCloseTwo set, which onActivityCreated does. The type string must parse as a
     * decimal integer inside the array's bounds, otherwise NumberFormatException or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private boolean isCloseLot(String type_closeLot) {
        return arrCheckCloseTwo[Integer.parseInt(type_closeLot)];
    }

    /**
     * Called once from onActivityCreated; every listener reads preferences and row contents at tap
     * time rather than caching them.
     */
    private void SetOnClickToView() {

        // Posts a ModelResultSpec keyed KEY_PLAY_LIVE for whichever bus subscriber handles it;
        // nothing else happens here.
        lnLiveTwo.setOnClickListener(v -> {
            ModelResultSpec modelResultSpec = new ModelResultSpec();
            modelResultSpec.setKeyEvent(Utils.KEY_PLAY_LIVE);
            modelResultSpec.setNameEvent(Utils.NAME_PLAY_LIVE);
            BusProvider.getInstance().post(modelResultSpec);
        });

        // The stored boolean, default true, is the only sound state; each tap flips it and
        // repaints the button to match.
        lnSound.setOnClickListener(v -> {
            if (allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true)) {
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, false);
                onCheckOnOffSound(false);
            } else {
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true);
                onCheckOnOffSound(true);
            }
        });

        // If any filled amount has status KEY_PAY_HAFT, the user must confirm with the localized
        // confirm_haft text before onSaveLot runs; cancelling closes the dialog without saving.
        lnPrintLotTwo.setOnClickListener(v -> {
            allCommand.hideKeyboard(getActivity());
            if (isHaft()) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getConfirm_haft(), "");
                allCommand.showMessageConfirmCancel(getActivity(), msg, (dialog, which) -> onSaveLot(), (dialog, which) -> {
                    dialog.cancel();
                    dialog.dismiss();
                });
            } else {
                onSaveLot();
            }
        });

        lnRefreshTangTwo.setOnClickListener(v -> {
            allCommand.hideKeyboard(getActivity());
            onClearListLot();
        });

        // Toggles SHARE_CHECKTWO_ON between "1" and "0", with a missing value counting as "1". For
        // example, a stored "1" becomes "0", and onCustomOpenLot(1, 0, 0) then closes the on
        // column on every row; any stored value other than "1" becomes "1".
        lnTitleOnTang.setOnClickListener(v -> {
            String AllowOn2Digits = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTWO_ON, "1");
            if (AllowOn2Digits.equals("1")) {
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTWO_ON, "0");
            } else {
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTWO_ON, "1");
            }
            onCustomOpenLot(1, 0, 0);
        });

        // Same toggle for the tod switch, then only the tod column is reapplied.
        lnTitleTodTang.setOnClickListener(v -> {
            String AllowTod2Digits = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTWO_TOD, "1");
            if (AllowTod2Digits.equals("1")) {
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTWO_TOD, "0");
            } else {
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTWO_TOD, "1");
            }
            onCustomOpenLot(0, 0, 1);
        });

        lnTitleDownTang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The down switch can flip only while CheckDateTime(CloseSmall) is true. Otherwise
                // it is forced to "0" and the column closed, so it stays off until a tap made
                // while the check is true again.
                boolean isCheckDownCloseLot = allCommand.CheckDateTime(CloseSmall);
                if (isCheckDownCloseLot) {
                    String AllowDown2Digits = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTWO_DOWN, "1");
                    if (AllowDown2Digits.equals("1")) {
                        allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTWO_DOWN, "0");
                    } else {
                        allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTWO_DOWN, "1");
                    }
                    onCustomOpenLot(0, 1, 0);
                } else {
                    allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTWO_DOWN, "0");
                    onCustomOpenLot(0, 1, 0);
                }
            }
        });

        // Copies row 0's on text into every row whose on field is enabled and blanks the on text
        // in disabled rows; nothing happens while row 0's on field is empty.
        tvCopyOn.setOnClickListener(v -> {
            if (arrCusEdTang.size() > 0) {
                if (arrCusEdTang.get(0).getOn().length() > 0) {
                    for (int i = 0; i < arrCusEdTang.size(); i++) {
                        CustomEditLot cusEdTang = arrCusEdTang.get(i);
                        cusEdTang.setTextOn(cusEdTang.isEnableOn() ? arrCusEdTang.get(0).getOn() : "");
                    }
                }
            }
        });

        // Same copy rule for the tod column, using isEnableTod.
        tvCopyTod.setOnClickListener(v -> {
            if (arrCusEdTang.size() > 0) {
                if (arrCusEdTang.get(0).getTod().length() > 0) {
                    for (int i = 0; i < arrCusEdTang.size(); i++) {
                        CustomEditLot cusEdTang = arrCusEdTang.get(i);
                        cusEdTang.setTextTod(cusEdTang.isEnableTod() ? arrCusEdTang.get(0).getTod() : "");
                    }
                }
            }
        });

        // Same copy rule for the down column, using isEnableDown.
        tvCopyDown.setOnClickListener(v -> {
            if (arrCusEdTang.size() > 0) {
                if (arrCusEdTang.get(0).getDown().length() > 0) {
                    for (int i = 0; i < arrCusEdTang.size(); i++) {
                        CustomEditLot cusEdTang = arrCusEdTang.get(i);
                        cusEdTang.setTextDown(cusEdTang.isEnableDown() ? arrCusEdTang.get(0).getDown() : "");
                    }
                }
            }
        });

        // Needs row 0's trimmed number to have at least two characters. onCheckBackLot's values
        // are written into the numbers of rows 0, 1, 2 and so on; rows past the end of the list
        // get an empty number, and values beyond the twentieth are dropped. For example, a
        // two-value list fills rows 0 and 1 and clears rows 2 to 19. Amount fields are not
        // changed.
        tvLotBack.setOnClickListener(v -> {
            if (arrCusEdTang.size() > 0) {
                if (arrCusEdTang.get(0).getNum().length() > 0) {
                    CustomEditLot cusEdTang = arrCusEdTang.get(0);
                    String mLotNum = cusEdTang.getNum().trim();
                    if (mLotNum.length() >= 2) {
                        ArrayList<String> arrLotBack = allCommand.onCheckBackLot(mLotNum.trim());
                        for (int i = 0; i < arrCusEdTang.size(); i++) {
                            CustomEditLot cusEdTang2 = arrCusEdTang.get(i);
                            if (i < arrLotBack.size()) {
                                cusEdTang2.setTextNum(arrLotBack.get(i));
                            } else {
                                cusEdTang2.setTextNum("");
                            }
                        }
                        // Focus moves to the first enabled field of row 0, checking on, then down,
                        // then tod; if none is enabled, focus stays where it was.
                        if (arrCusEdTang.get(0).isEnableOn()) {
                            cusEdTang.setFocusOn();
                        } else {
                            if (arrCusEdTang.get(0).isEnableDown()) {
                                cusEdTang.setFocusDown();
                            } else if (arrCusEdTang.get(0).isEnableTod()) {
                                cusEdTang.setFocusTod();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the save payload: one "num-on-down-tod" entry per row that has a number and at least
     * one amount, with each part trimmed and passed through replaceFormatData. A row marked
     * isBlackLot expands to one entry per onCheckBackLot value, all sharing that row's amounts.
     * For example, number "12", on "10", down "" and tod "5" gives "12-10--5" when
     * replaceFormatData leaves the parts unchanged.
     */
    private String getFormatDataTang() {
        String data = "";
        ArrayList<String> arrData = new ArrayList<>();
        if (arrCusEdTang.size() > 0) {
            for (int i = 0; i < arrCusEdTang.size(); i++) {
                CustomEditLot cusEdTang = arrCusEdTang.get(i);
                if (cusEdTang.getNum().length() > 0) {
                    if (cusEdTang.getOn().length() > 0 || cusEdTang.getTod().length() > 0 || cusEdTang.getDown().length() > 0) {
                        if (cusEdTang.isBlackLot()) {
                            ArrayList<String> arrLotBack = allCommand.onCheckBackLot(cusEdTang.getNum().trim());
                            for (int j = 0; j < arrLotBack.size(); j++) {
                                arrData.add(allCommand.replaceFormatData(arrLotBack.get(j).trim())
                                        + "-" + allCommand.replaceFormatData(cusEdTang.getOn().trim())
                                        + "-" + allCommand.replaceFormatData(cusEdTang.getDown().trim())
                                        + "-" + allCommand.replaceFormatData(cusEdTang.getTod().trim()));
                            }
                        } else {
                            arrData.add(allCommand.replaceFormatData(cusEdTang.getNum().trim())
                                    + "-" + allCommand.replaceFormatData(cusEdTang.getOn().trim())
                                    + "-" + allCommand.replaceFormatData(cusEdTang.getDown().trim())
                                    + "-" + allCommand.replaceFormatData(cusEdTang.getTod().trim()));
                        }
                    }
                }
            }
        }
        // Joins the entries with commas and no trailing separator; an empty list gives an empty
        // string, which onSaveLot treats as nothing to send.
        for (int i = 0; i < arrData.size(); i++) {
            if (i == 0) {
                data = data + arrData.get(i);
            } else {
                data = data + "," + arrData.get(i);
            }
        }
        return data;
    }

    private void onSetDateTimeClose() {
        // Expects a "date time" value separated by a single space. The first part is formatted by
        // coverDateThai and the second is shown as is. A value without a space, including the
        // empty default, shows the placeholders instead.
        String open_close = allCommand.getStringShare(getActivity(), Utils.SHARE_OPEN_CLOSE, "");
        String[] arr = open_close.split(" ");
        if (arr.length >= 2) {
            tvDateCloseTwo.setText(allCommand.coverDateThai(getActivity(), arr[0], false));
            tvTimeCloseTwo.setText(arr[1]);
        } else {
            tvDateCloseTwo.setText("xx-xx-xxxx");
            tvTimeCloseTwo.setText("xx-xx");
        }
    }

    /**
     * Only repaints the sound button; the preference itself is written by the lnSound listener.
     */
    private void onCheckOnOffSound(boolean isOnSound) {
        if (isOnSound) {
            lnSound.setBackgroundResource(R.drawable.bg_btn_sound_on);
            imgSound.setImageResource(R.drawable.ic_volume_up);
            imgSound.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_ic_sound_on));
        } else {
            lnSound.setBackgroundResource(R.drawable.bg_btn_sound_off);
            imgSound.setImageResource(R.drawable.ic_volume_off);
            imgSound.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_ic_sound_off));
        }
    }

    private void onShowToast(String show) {
        Toast.makeText(getActivity(), show, Toast.LENGTH_LONG).show();
    }

    /**
     * Each text comes from preferences under a keyLang key, so a missing key shows an empty label.
     * The title joins the page name and SHARE_SELECT_NAME_LOT with " - ".
     */
    private void onSetTextToView() {
        tvTitlePage2.setText(allCommand.getStringShare(getActivity(), keyLang.getPage_2(), "") + " - " + allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, ""));
        tvNamePoy2.setText(allCommand.getStringShare(getActivity(), keyLang.getName_poy(), ""));
        tvIdPoy2.setText(allCommand.getStringShare(getActivity(), keyLang.getId_poy(), ""));
        tvLesson2.setText(allCommand.getStringShare(getActivity(), keyLang.getLesson(), ""));
        tvCloseLesson2.setText(allCommand.getStringShare(getActivity(), keyLang.getClose_lesson(), ""));
        tvSave2.setText(allCommand.getStringShare(getActivity(), keyLang.getSave(), ""));

        tvLotBack.setText(allCommand.getStringShare(getActivity(), keyLang.getBack(), ""));
        tvCopyOn.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));
        tvCopyDown.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));
        tvCopyTod.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));

        tvTitleBack2.setText(allCommand.getStringShare(getActivity(), keyLang.getBack(), ""));
        tvTitleNum2.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvTitleOn2.setText(allCommand.getStringShare(getActivity(), keyLang.getLot2on(), ""));
        tvTitleDown2.setText(allCommand.getStringShare(getActivity(), keyLang.getLot2down(), ""));
        tvTitleTod2.setText(allCommand.getStringShare(getActivity(), keyLang.getLot2tod(), ""));

    }

    /**
     * Each argument set to 1 reapplies that column to every row: the title taps pass one column
     * each and the save reply passes down only. An open switch (down also needs CheckDateTime
     * true) turns the icon and copy button on and sets statuses. Rows with an empty number get
     * KEY_NORMAL; one or two characters with the matching flag true get checkLotFull; everything
     * else gets KEY_CLOSE. A closed switch turns them off and sets KEY_CLOSE on every row. For
     * example, number "7" with the on switch "1" and the TYPE_RunOn flag true gets
     * checkLotFull("7", TYPE_RunOn, on text), while "123" gets KEY_CLOSE.
     */
    private void onCustomOpenLot(int checkCustomOn, int checkCustomDown, int checkCustomTod) {
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            CustomEditLot cusEdTang = arrCusEdTang.get(i);
            if (checkCustomOn == 1) {
                String AllowOn2Digits = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTWO_ON, "1");
                if (AllowOn2Digits.trim().equals("1")) {
                    imgOnTang.setBackgroundResource(R.drawable.icon_on_koo_new);
                    tvCopyOn.setEnabled(true);
                    tvCopyOn.setBackgroundResource(R.drawable.copyofbg_edittext_tang);

                    if (cusEdTang.getNum().length() == 0) {
                        cusEdTang.setStatusOn(Utils.KEY_NORMAL);
                    } else if (cusEdTang.getNum().length() == 1 && isCloseLot(Utils.TYPE_RunOn)) {
                        cusEdTang.setStatusOn(LotFullSingleton.getInstance().checkLotFull(cusEdTang.getNum(), Utils.TYPE_RunOn, cusEdTang.getOn()));
                    } else if (cusEdTang.getNum().length() == 2 && isCloseLot(Utils.TYPE_2On)) {
                        cusEdTang.setStatusOn(LotFullSingleton.getInstance().checkLotFull(cusEdTang.getNum(), Utils.TYPE_2On, cusEdTang.getOn()));
                    } else {
                        cusEdTang.setStatusOn(Utils.KEY_CLOSE);
                    }
                } else {
                    imgOnTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                    tvCopyOn.setEnabled(false);
                    tvCopyOn.setBackgroundResource(R.drawable.bg_edittext_tang_enable);

                    cusEdTang.setStatusOn(Utils.KEY_CLOSE);
                }
            }

            if (checkCustomDown == 1) {
                String AllowDown2Digits = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTWO_DOWN, "1");
                if (AllowDown2Digits.trim().equals("1") && allCommand.CheckDateTime(CloseSmall)) {
                    imgDownTang.setBackgroundResource(R.drawable.icon_on_koo_new);
                    tvCopyDown.setEnabled(true);
                    tvCopyDown.setBackgroundResource(R.drawable.copyofbg_edittext_tang);

                    if (cusEdTang.getNum().length() == 0) {
                        cusEdTang.setStatusDown(Utils.KEY_NORMAL);
                    } else if (cusEdTang.getNum().length() == 1 && isCloseLot(Utils.TYPE_RunDown)) {
                        cusEdTang.setStatusDown(LotFullSingleton.getInstance().checkLotFull(cusEdTang.getNum(), Utils.TYPE_RunDown, cusEdTang.getDown()));
                    } else if (cusEdTang.getNum().length() == 2 && isCloseLot(Utils.TYPE_2Down)) {
                        cusEdTang.setStatusDown(LotFullSingleton.getInstance().checkLotFull(cusEdTang.getNum(), Utils.TYPE_2Down, cusEdTang.getDown()));
                    } else {
                        cusEdTang.setStatusDown(Utils.KEY_CLOSE);
                    }
                } else {
                    imgDownTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                    tvCopyDown.setEnabled(false);
                    tvCopyDown.setBackgroundResource(R.drawable.bg_edittext_tang_enable);

                    cusEdTang.setStatusDown(Utils.KEY_CLOSE);
                }
            }

            // Tod has no one-character branch, so a one-character number falls through to
            // KEY_CLOSE even when the column is open.
            if (checkCustomTod == 1) {
                String AllowTod2Digits = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTWO_TOD, "1");
                if (AllowTod2Digits.equals("1")) {
                    imgTodTang.setBackgroundResource(R.drawable.icon_on_koo_new);
                    tvCopyTod.setEnabled(true);
                    tvCopyTod.setBackgroundResource(R.drawable.copyofbg_edittext_tang);

                    if (cusEdTang.getNum().length() == 0) {
                        cusEdTang.setStatusTod(Utils.KEY_NORMAL);
                    } else if (cusEdTang.getNum().length() == 2 && isCloseLot(Utils.TYPE_2in3)) {
                        cusEdTang.setStatusTod(LotFullSingleton.getInstance().checkLotFull(cusEdTang.getNum(), Utils.TYPE_2in3, cusEdTang.getTod()));
                    } else {
                        cusEdTang.setStatusTod(Utils.KEY_CLOSE);
                    }
                } else {
                    imgTodTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                    tvCopyTod.setEnabled(false);
                    tvCopyTod.setBackgroundResource(R.drawable.bg_edittext_tang_enable);

                    cusEdTang.setStatusTod(Utils.KEY_CLOSE);
                }
            }
        }
    }

    /**
     * Mirrors the icon and copy-button part of onCustomOpenLot for all three columns at once
     * without touching any row, so resuming never changes entered statuses.
     */
    private void onCheckOpenLotType() {
        String AllowOn2Digits = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTWO_ON, "1");
        if (AllowOn2Digits.trim().equals("1")) {
            imgOnTang.setBackgroundResource(R.drawable.icon_on_koo_new);
            tvCopyOn.setEnabled(true);
            tvCopyOn.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
        } else {
            imgOnTang.setBackgroundResource(R.drawable.icon_off_koo_new);
            tvCopyOn.setEnabled(false);
            tvCopyOn.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
        }

        String AllowDown2Digits = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTWO_DOWN, "1");
        if (AllowDown2Digits.equals("1") && allCommand.CheckDateTime(CloseSmall)) {
            imgDownTang.setBackgroundResource(R.drawable.icon_on_koo_new);
            tvCopyDown.setEnabled(true);
            tvCopyDown.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
        } else {
            imgDownTang.setBackgroundResource(R.drawable.icon_off_koo_new);
            tvCopyDown.setEnabled(false);
            tvCopyDown.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
        }

        String AllowTod2Digits = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTWO_TOD, "1");
        if (AllowTod2Digits.equals("1")) {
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
     * True as soon as any row has any of its four fields non-empty; with all twenty rows blank,
     * onSaveLot shows the input alert.
     */
    private boolean isCheckEnter() {
        boolean isCheckEnter = false;
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            if (arrCusEdTang.get(i).getNum().length() > 0 || arrCusEdTang.get(i).getOn().length() > 0
                    || arrCusEdTang.get(i).getDown().length() > 0 || arrCusEdTang.get(i).getTod().length() > 0) {
                isCheckEnter = true;
                break;
            }
        }
        return isCheckEnter;
    }

    /**
     * Rejects a row with a number whose three amount fields are all empty while all three are
     * enabled. If any column is disabled, such a row passes here, but getFormatDataTang then drops
     * it because it has no amount; for example, number "45" with on disabled and down and tod
     * empty is simply not sent.
     */
    private boolean isCheckFormatEnter() {
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            if (arrCusEdTang.get(i).getNum().length() > 0) {
                if (arrCusEdTang.get(i).getOn().length() <= 0 && arrCusEdTang.get(i).isEnableOn()
                        && arrCusEdTang.get(i).getDown().length() <= 0 && arrCusEdTang.get(i).isEnableDown()
                        && arrCusEdTang.get(i).getTod().length() <= 0 && arrCusEdTang.get(i).isEnableTod()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Empties all four fields and the back flag of every row, focuses row 0's number and clears
     * the ID and name inputs; used by the refresh button and after a reply with Status "1".
     */
    private void onClearListLot() {
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            CustomEditLot cusEdTang = arrCusEdTang.get(i);
            cusEdTang.setTextOn("");
            cusEdTang.setTextDown("");
            cusEdTang.setTextTod("");
            cusEdTang.setTextNum("");
            cusEdTang.setBlackLot(false);
            if (i == 0) {
                arrCusEdTang.get(0).setFocusNum();
            }
        }
        edIDPoyTwo.setText("");
        edNamePoyTwo.setText("");
    }

    public void onShowLogCat(String key, String value) {
    }

    /**
     * A save needs at least one entered field, no row with a number but no amount in fully enabled
     * columns, and a non-empty payload; any failure shows the localized alert_input_data toast
     * instead.
     */
    private void onSaveLot() {
        if (isCheckEnter() && isCheckFormatEnter()) {
            String dataTang = getFormatDataTang();
            if (dataTang.length() > 0) {
                // The location is read on the UI thread before the task starts, and the task reads
                // dLocation from this field.
                dLocation = allCommand.getLocationDevice(getActivity());

                // The field initializers run when the task is constructed, on the UI thread, so
                // the ID, name, URL, member, language, zone, rob and scan count are fixed before
                // the request starts; edits made while it runs are not sent. executeOnExecutor
                // with THREAD_POOL_EXECUTOR runs it on the parallel pool instead of the default
                // serial one.
                new AsyncTask<String, Void, String>() {
                    String pid = edIDPoyTwo.getText().toString().trim();
                    String pname = edNamePoyTwo.getText().toString().trim();
                    String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                    String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                    String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                    String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                    String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
                    int numScan = allCommand.getIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Hiding the save button and showing the loading dialog keep another tap
                        // from starting a second request until onPostExecute restores them.
                        lnPrintLotTwo.setVisibility(View.GONE);
                        allCommand.setLockScreen(getActivity(), true);
                        dialogLoading.show();

                    }

                    @Override
                    protected String doInBackground(String... arg0) {
                        try {

                            // The payload wraps the row data in parentheses; for example, data
                            // "12-10--5" is sent as txt "(12-10--5)". The numeric values are all
                            // sent as strings, including lat, lon and numScan.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("mid", mid.trim());
                            jsonObject.put("txt", "(" + dataTang + ")");
                            jsonObject.put("lat", "" + dLocation[0]);
                            jsonObject.put("lon", "" + dLocation[1]);
                            jsonObject.put("zone", zone);
                            jsonObject.put("rob", rob);
                            jsonObject.put("bf", "a1");
                            jsonObject.put("lot_page", "3");
                            jsonObject.put("uuid", "" + allCommand.getDeviceID(getActivity()));
                            jsonObject.put("pid", pid);
                            jsonObject.put("pname", pname);
                            jsonObject.put("numScan", String.valueOf(numScan));
                            jsonObject.put("lang", keyLanguage);
                            String dataSend = jsonObject.toString();

                            // On any exception the method falls through and returns an empty
                            // string, so onPostExecute always runs and, while the screen is still
                            // there, tells the user and restores the save button and dialog.
                            return allCommand.POST_OK_HTTP_SendData(urlServer + Utils.FILE_SAVE, dataSend);
                        } catch (Exception ex) {
                            onShowLogCat("***Err***", "Send Data Tang To Server " + ex.getMessage());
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
                            // The reply must contain both "CloseSmall" and "Status". A missing
                            // field or unparsable text, including the empty string returned after
                            // a failed request, throws JSONException and ends in the no_internet
                            // toast.
                            JSONObject jsonObject = new JSONObject(allCommand.coverStringFromServerOne(result.trim()));

                            // The new CloseSmall is applied to the down column before the success
                            // event is posted, so subscribers see the page already updated.
                            CloseSmall = jsonObject.getString("CloseSmall");
                            onCustomOpenLot(0, 1, 0);

                            ModelResultSpec modelResultSpec = new ModelResultSpec();
                            modelResultSpec.setKeyEvent(Utils.KEY_TANG_F3N2T_SUCCESS);
                            modelResultSpec.setNameEvent(Utils.NAME_TANG_F3N2T_SUCCESS);
                            modelResultSpec.setNamePage("" + allCommand.getStringShare(getActivity(), keyLang.getPage_2(), ""));
                            modelResultSpec.setDataServer("" + result.trim());
                            // The event is posted for any reply that parses with a CloseSmall
                            // field, whether or not Status is "1", and it carries the raw trimmed
                            // reply; if Status is then missing, the event has already gone out
                            // before the toast appears.
                            BusProvider.getInstance().post(modelResultSpec);

                            String status = jsonObject.getString("Status");
                            // Only Status "1" resets the stored scan count to 0 and clears the
                            // rows; any other status keeps the entered data so the user can change
                            // it and save again.
                            if (status.trim().equals("1")) {
                                allCommand.saveIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);
                                if (arrCusEdTang.size() > 0) {
                                    arrCusEdTang.get(0).setFocusNum();
                                }
                                onClearListLot();
                            }
                        } catch (Exception ex) {
                            onShowLogCat("Error", "get data tang from server " + ex.getMessage());
                            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), ""));
                        }

                        // Runs after both the success and the failure paths, so the save button,
                        // dialog and screen lock are always restored while the activity exists.
                        lnPrintLotTwo.setVisibility(View.VISIBLE);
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
     * Returns true at the first row where a non-empty amount field has status KEY_PAY_HAFT; empty
     * fields are ignored whatever their status.
     */
    private boolean isHaft() {
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            CustomEditLot cusEdTang = arrCusEdTang.get(i);

            if ((cusEdTang.getOn().length() > 0 && cusEdTang.getStatusOn() == Utils.KEY_PAY_HAFT)
                    || (cusEdTang.getDown().length() > 0 && cusEdTang.getStatusDown() == Utils.KEY_PAY_HAFT)
                    || (cusEdTang.getTod().length() > 0 && cusEdTang.getStatusTod() == Utils.KEY_PAY_HAFT)) {
                return true;
            }
        }
        return false;
    }
}
