/*
 * Runs a screen of 25 CustomEditLot rows, each holding a number and three amounts (On, Tod, Down),
 * and sends the filled rows to a server. Per-type flags from AllCommand, together with per-column
 * on/off toggles kept in shared preferences, decide each row's status through
 * LotFullSingleton.checkLotFull or force it to KEY_CLOSE. The Down column is also gated by
 * AllCommand.CheckDateTime(CloseSmall). The save path checks the input, joins the rows into one
 * comma-separated text and posts it as JSON on a background AsyncTask. It then takes a new
 * CloseSmall from the reply, posts the result on the Otto bus and clears the rows when the reply's
 * Status is "1". Bus events received between onResume and onPause refresh the printer icon and
 * recompute the row statuses.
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

/**
 * Lifecycle order matters here: onCreateView builds allCommand and binds the views, and
 * onActivityCreated then loads the close flags and attaches listeners. onResume registers on the
 * bus after that, so bus handlers can rely on both being ready.
 */
public class FragmentFastCus extends Fragment {

    /**
     * Shared helper for preferences, dialogs, the keyboard, location and HTTP. It is created in
     * initView, so it is null until the view is first built.
     */
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    /**
     * Indexed by Integer.parseInt of a Utils.TYPE_* key. A true entry lets a row's status come
     * from checkLotFull, and a false entry closes that type. It is reloaded from AllCommand in
     * every onActivityCreated.
     */
    private boolean[] arrCheckCloseFast;

    private LinearLayout lnPrintLotFast, lnRefreshTangFast, lnSound, lnTitleOnTang, lnTitleTodTang, lnTitleDownTang;
    private NestedScrollView nesFastCus;
    private CustomVisibilityLinearLayout lnLiveFast;

    private ImageView imgOnTang, imgTodTang, imgDownTang, imgConPrinter, imgSound;
    private TextView tvCopyOn, tvCopyDown, tvCopyTod, tvLotBack;
    private TextView tvDateCloseFast, tvTimeCloseFast, tvTitlePageFast, tvSave;
    private TextView tvNamePoyFast, tvIdPoyFast, tvLessonFast, tvCloseLessonFast;

    private TextView tvTitleBackFast, tvTitleNumFast, tvTitleOnFast, tvTitleDownFast, tvTitleTodFast;

    /**
     * Filled just before each save. Index 0 is sent as "lat" and index 1 as "lon".
     */
    private double[] dLocation;
    private Dialog dialogLoading;

    /**
     * Parsed from the size_dialog_ok string resource in initView and carried through saved
     * instance state.
     */
    private int sizeMsgDialog = 0;

    /**
     * Passed to allCommand.CheckDateTime to decide whether the Down column may be open. It starts
     * from the SHARE_CloseSmall preference, is replaced by the server's reply after a save, and is
     * kept in saved state so that reply survives recreation.
     */
    private String CloseSmall = "";

    private EditText edNamePoyFast, edIDPoyFast;
    /**
     * Rows in layout order cusEdTang1..cusEdTang25. Index 0 is the source row for the copy and
     * back actions.
     */
    private List<CustomEditLot> arrCusEdTang;

    public static FragmentFastCus newInstance() {
        return new FragmentFastCus();
    }

    /**
     * Only these four plain values are stored. Views and helpers are rebuilt from the layout on
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBooleanArray("arrCheckCloseFast", arrCheckCloseFast);
        outState.putInt("sizeMsgDialog", sizeMsgDialog);
        outState.putDoubleArray("dLocation", dLocation);
        outState.putString("CloseSmall", CloseSmall);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the fields keep their defaults. A restored arrCheckCloseFast is
        // replaced anyway when onActivityCreated reloads it.
        if (savedInstanceState != null) {
            arrCheckCloseFast = savedInstanceState.getBooleanArray("arrCheckCloseFast");
            sizeMsgDialog = savedInstanceState.getInt("sizeMsgDialog");
            dLocation = savedInstanceState.getDoubleArray("dLocation");
            CloseSmall = savedInstanceState.getString("CloseSmall");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_fast_cus, container, false);
        initView(view);
        return view;
    }

    /**
     * Mirrors the printer flag carried by a ModelBus event onto the printer icon. A null event is
     * ignored.
     */
    @Subscribe
    public void onBusEventText(ModelBus modelBus) {
        if (modelBus != null) {
            if (modelBus.isPrint()) {
                imgConPrinter.setVisibility(View.VISIBLE);
            } else {
                imgConPrinter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On a KEY_LOT_FULL event it recomputes the statuses of every row from its number length and
     * the close flags. For example, number "12" with the TYPE_2On flag true gets
     * checkLotFull("12", TYPE_2On, its On amount), while "12345" (length 5) is closed. Rows with
     * an empty number keep their On and Tod status. This handler does not read the
     * SHARE_CHECKTHREE_* toggles.
     */
    @Subscribe
    public void onStandbyEvenBus(ModelEvenBus modelEvenBus) {
        if (modelEvenBus != null) {
            if (modelEvenBus.getKeyEvent() == Utils.KEY_LOT_FULL) {
                if (arrCusEdTang != null) {
                    // The printer icon is refreshed from the live connector state here as well,
                    // not only from ModelBus events.
                    if (InstanceVariable.mConnector.isConnected()) {
                        imgConPrinter.setVisibility(View.VISIBLE);
                    } else {
                        imgConPrinter.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < arrCusEdTang.size(); i++) {
                        CustomEditLot customEditLot = arrCusEdTang.get(i);
                        if (customEditLot.getNum().length() > 0) {
                            //set On
                            if (customEditLot.getNum().length() == 0) {
                                customEditLot.setStatusOn(Utils.KEY_NORMAL);
                            } else if (customEditLot.getNum().length() == 1 && isCloseLot(Utils.TYPE_RunOn)) {
                                customEditLot.setStatusOn(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_RunOn, customEditLot.getOn()));
                            } else if (customEditLot.getNum().length() == 2 && isCloseLot(Utils.TYPE_2On)) {
                                customEditLot.setStatusOn(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_2On, customEditLot.getOn()));
                            } else if (customEditLot.getNum().length() == 3 && isCloseLot(Utils.TYPE_3On)) {
                                customEditLot.setStatusOn(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_3On, customEditLot.getOn()));
                            } else if (customEditLot.getNum().length() == 4 && isCloseLot(Utils.TYPE_4On)) {
                                customEditLot.setStatusOn(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_4On, customEditLot.getOn()));
                            } else {
                                customEditLot.setStatusOn(Utils.KEY_CLOSE);
                            }

                            //set tod
                            if (customEditLot.getNum().length() == 0) {
                                customEditLot.setStatusTod(Utils.KEY_NORMAL);
                            } else if (customEditLot.getNum().length() == 1) {
                                customEditLot.setStatusTod(Utils.KEY_CLOSE);
                            } else if (customEditLot.getNum().length() == 2 && isCloseLot(Utils.TYPE_2in3)) {
                                customEditLot.setStatusTod(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_2in3, customEditLot.getTod()));
                            } else if (customEditLot.getNum().length() == 3 && isCloseLot(Utils.TYPE_3Tod)) {
                                customEditLot.setStatusTod(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_3Tod, customEditLot.getTod()));
                            } else if (customEditLot.getNum().length() == 4 && isCloseLot(Utils.TYPE_4Tod)) {
                                customEditLot.setStatusTod(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_4Tod, customEditLot.getTod()));
                            } else {
                                customEditLot.setStatusTod(Utils.KEY_CLOSE);
                            }
                        }

                        //set down
                        if (allCommand.CheckDateTime(CloseSmall)) {
                            if (customEditLot.getNum().length() > 0) {
                                if (customEditLot.getNum().length() == 0) {
                                    customEditLot.setStatusDown(Utils.KEY_NORMAL);
                                } else if (customEditLot.getNum().length() == 1 && isCloseLot(Utils.TYPE_RunDown)) {
                                    customEditLot.setStatusDown(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_RunDown, customEditLot.getDown()));
                                } else if (customEditLot.getNum().length() == 2 && isCloseLot(Utils.TYPE_2Down)) {
                                    customEditLot.setStatusDown(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_2Down, customEditLot.getDown()));
                                } else if (customEditLot.getNum().length() == 3 && isCloseLot(Utils.TYPE_3Down)) {
                                    customEditLot.setStatusDown(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_3Down, customEditLot.getDown()));
                                } else if (customEditLot.getNum().length() == 4) {
                                    customEditLot.setStatusDown(Utils.KEY_CLOSE);
                                } else {
                                    customEditLot.setStatusDown(Utils.KEY_CLOSE);
                                }
                            }
                        } else {
                            // These header changes repeat for each row in the loop but leave the
                            // same final state.
                            imgDownTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                            tvCopyDown.setEnabled(false);
                            tvCopyDown.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
                            customEditLot.setStatusDown(Utils.KEY_CLOSE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Registering here and unregistering in onPause means bus events reach this page only while it
     * is visible. The live button shows only when the selected zone equals ZONE_LOT_TODAY.
     */
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        ViewVisibleSingleton.getInstance().init(nesFastCus);
        if (InstanceVariable.mConnector.isConnected()) {
            imgConPrinter.setVisibility(View.VISIBLE);
        } else {
            imgConPrinter.setVisibility(View.GONE);
        }
        // getZonSelect falls back to ZONE_LOT when no zone is saved, which hides the live button.
        if (getZonSelect().trim().equals(Utils.ZONE_LOT_TODAY)) {
            lnLiveFast.setVisibility(View.VISIBLE);
        } else {
            lnLiveFast.setVisibility(View.GONE);
        }

        //set check
        onCheckOpenLotType();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume. Otto needs the two to stay balanced on the
        // same instance.
        BusProvider.getInstance().unregister(this);
        ViewVisibleSingleton.getInstance().onClear();
    }

    /**
     * Runs after onCreateView, so allCommand and all views exist before listeners are attached and
     * labels are filled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The close flags are read fresh from AllCommand each time rather than trusted from saved
        // state.
        arrCheckCloseFast = allCommand.onCheckCloseTangLot(getActivity());
        // A restored CloseSmall may be the newer one a save got from the server.
        if (savedInstanceState == null) {
            CloseSmall = allCommand.getStringShare(getActivity(), Utils.SHARE_CloseSmall, "");
        }

        SetOnClickToView();
        onSetTextToView();

        //set date time close
        onSetDateTimeClose();

        //check sound
        onCheckOnOffSound(allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true));
    }

    /**
     * Creates the helpers and binds every view. Called on each view creation, so arrCusEdTang is
     * rebuilt from scratch and never holds views from an old layout.
     */
    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        arrCusEdTang = new ArrayList<>();

        dialogLoading = allCommand.DialogLoading(getActivity());
        // Integer.parseInt throws NumberFormatException if the resource text is not an integer.
        sizeMsgDialog = Integer.parseInt(getResources().getString(R.string.size_dialog_ok));

        lnPrintLotFast = view.findViewById(R.id.lnPrintLotFast);
        lnRefreshTangFast = view.findViewById(R.id.lnRefreshTangFast);
        lnLiveFast = view.findViewById(R.id.lnLiveFast);
        lnTitleOnTang = view.findViewById(R.id.lnTitleOnTangFast);
        lnTitleTodTang = view.findViewById(R.id.lnTitleTodTangFast);
        lnTitleDownTang = view.findViewById(R.id.lnTitleDownTangFast);

        imgOnTang = view.findViewById(R.id.imgTangOnFast);
        imgTodTang = view.findViewById(R.id.imgTangTodFast);
        imgDownTang = view.findViewById(R.id.imgTangDownFast);
        tvCopyOn = view.findViewById(R.id.tvCopyLotOnFast);
        tvCopyTod = view.findViewById(R.id.tvCopyLotTodFast);
        tvCopyDown = view.findViewById(R.id.tvCopyLotDownFast);
        tvLotBack = view.findViewById(R.id.tvBackLotFast);


        imgConPrinter = view.findViewById(R.id.imgConprinter);
        edIDPoyFast = view.findViewById(R.id.edIDPoyFast);
        edNamePoyFast = view.findViewById(R.id.edNamePoyFast);
        tvDateCloseFast = view.findViewById(R.id.tvDateCloseFast);
        tvTimeCloseFast = view.findViewById(R.id.tvTimeCloseFast);

        // A selected TextView is what lets marquee ellipsizing scroll, if the layout enables it.
        tvDateCloseFast.setSelected(true);
        tvTimeCloseFast.setSelected(true);

        lnSound = view.findViewById(R.id.lnSoundFast);
        imgSound = view.findViewById(R.id.imgSoundFast);

        tvTitlePageFast = view.findViewById(R.id.tvTitlePageFast);
        tvNamePoyFast = view.findViewById(R.id.tvNamePoyFast);
        tvIdPoyFast = view.findViewById(R.id.tvIdPoyFast);
        tvLessonFast = view.findViewById(R.id.tvLessonFast);
        tvCloseLessonFast = view.findViewById(R.id.tvCloseLessonFast);
        tvSave = view.findViewById(R.id.tvSaveFast);

        tvTitleBackFast = view.findViewById(R.id.tvTitleBackFast);
        tvTitleNumFast = view.findViewById(R.id.tvTitleNumFast);
        tvTitleOnFast = view.findViewById(R.id.tvTitleOnFast);
        tvTitleDownFast = view.findViewById(R.id.tvTitleDownFast);
        tvTitleTodFast = view.findViewById(R.id.tvTitleTodFast);

        nesFastCus = view.findViewById(R.id.nesFastCus);

        // The add order fixes row indexes. Copy, back and focus logic treat index 0 as the first
        // row, so keep the order matching the layout.
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang1));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang2));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang3));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang4));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang5));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang6));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang7));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang8));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang9));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang10));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang11));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang12));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang13));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang14));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang15));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang16));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang17));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang18));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang19));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang20));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang21));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang22));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang23));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang24));
        arrCusEdTang.add((CustomEditLot) view.findViewById(R.id.cusEdTang25));
    }

    private void SetOnClickToView() {
        // Posts a ModelResultSpec with KEY_PLAY_LIVE on the bus; another subscriber acts on it.
        lnLiveFast.setOnClickListener(view -> {
            ModelResultSpec resultSpec = new ModelResultSpec();
            resultSpec.setKeyEvent(Utils.KEY_PLAY_LIVE);
            resultSpec.setNameEvent(Utils.NAME_PLAY_LIVE);
            BusProvider.getInstance().post(resultSpec);
        });

        // Flips the saved sound flag (default true) and repaints the button to match the new
        // value.
        lnSound.setOnClickListener(view -> {
            if (allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true)) {
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, false);
                onCheckOnOffSound(false);
            } else {
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true);
                onCheckOnOffSound(true);
            }
        });

        // When any filled amount sits in a column whose status is KEY_PAY_HAFT, a localized
        // confirm dialog runs first. Confirming calls onSaveLot, and cancelling only closes the
        // dialog.
        lnPrintLotFast.setOnClickListener(view -> {
            lnPrintLotFast.setFocusable(true);
            allCommand.hideKeyboard(getActivity());
            if (isHaft()) {
                String mag = allCommand.getStringShare(getActivity(), keyLang.getConfirm_haft(), "");
                allCommand.showMessageConfirmCancel(getActivity(), mag, (dialogInterface, i) -> onSaveLot(), (dialogInterface, i) -> {
                    dialogInterface.cancel();
                    dialogInterface.dismiss();
                });
            } else {
                onSaveLot();
            }
        });

        // Clears all 25 rows and the ID and name inputs; nothing is sent.
        lnRefreshTangFast.setOnClickListener(view -> {
            allCommand.hideKeyboard(getActivity());
            onClearListLot();
        });

        // Flips SHARE_CHECKTHREE_ON between "1" and "0", then recomputes only the On column. The
        // default and any value other than "1" both turn into the opposite state on the first tap.
        lnTitleOnTang.setOnClickListener(view -> {
            String onCheck = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_ON, "1");
            allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_ON, onCheck.equals("1") ? "0" : "1");
            onCustomOpenLot(1, 0, 0);
        });

        lnTitleTodTang.setOnClickListener(view -> {
            String todCheck = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_TOD, "1");
            allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_TOD, todCheck.equals("1") ? "0" : "1");
            onCustomOpenLot(0, 0, 1);
        });

        // While CheckDateTime(CloseSmall) fails, the Down toggle is forced to "0" instead of
        // flipped, so tapping cannot turn Down on.
        lnTitleDownTang.setOnClickListener(view -> {
            if (allCommand.CheckDateTime(CloseSmall)) {
                String downCheck = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_DOWN, "1");
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_DOWN, downCheck.equals("1") ? "0" : "1");
                onCustomOpenLot(0, 1, 0);
            } else {
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_DOWN, "0");
                onCustomOpenLot(0, 1, 0);
            }
        });

        // Copies row 0's On amount into every row whose On field is enabled and clears it in
        // disabled rows. Row 0 is rewritten with its own value. Nothing changes when row 0's On is
        // empty.
        tvCopyOn.setOnClickListener(view -> {
            if (arrCusEdTang.size() > 0) {
                if (arrCusEdTang.get(0).getOn().length() > 0) {
                    for (int i = 0; i < arrCusEdTang.size(); i++) {
                        CustomEditLot customEditLot = arrCusEdTang.get(i);
                        customEditLot.setTextOn(customEditLot.isEnableOn() ? arrCusEdTang.get(0).getOn() : "");
                    }
                }
            }
        });

        // Same as the On copy, applied to the Tod fields.
        tvCopyTod.setOnClickListener(view -> {
            if (arrCusEdTang.size() > 0) {
                if (arrCusEdTang.get(0).getTod().length() > 0) {
                    for (int i = 0; i < arrCusEdTang.size(); i++) {
                        CustomEditLot customEditLot = arrCusEdTang.get(i);
                        customEditLot.setTextTod(customEditLot.isEnableTod() ? arrCusEdTang.get(0).getTod() : "");
                    }
                }
            }
        });

        // Same as the On copy, applied to the Down fields. The button is disabled whenever the
        // Down column is off.
        tvCopyDown.setOnClickListener(view -> {
            if (arrCusEdTang.size() > 0) {
                if (arrCusEdTang.get(0).getDown().length() > 0) {
                    for (int i = 0; i < arrCusEdTang.size(); i++) {
                        CustomEditLot customEditLot = arrCusEdTang.get(i);
                        customEditLot.setTextDown(customEditLot.isEnableDown() ? arrCusEdTang.get(0).getDown() : "");
                    }
                }
            }
        });

        // When row 0's trimmed number has at least two characters, the list from onCheckBackLot
        // fills the rows in order and the rest are cleared. For example, a list of 6 fills rows
        // 0–5 and empties rows 6–24. Entries past 25 are dropped.
        tvLotBack.setOnClickListener(view -> {
            if (arrCusEdTang.size() > 0) {
                if (arrCusEdTang.get(0).getNum().length() > 0) {
                    CustomEditLot customEditLot = arrCusEdTang.get(0);
                    String lotBack = customEditLot.getNum().trim();
                    if (lotBack.length() >= 2) {
                        ArrayList<String> arrBackLot = allCommand.onCheckBackLot(lotBack.trim());
                        for (int i = 0; i < arrCusEdTang.size(); i++) {
                            CustomEditLot customEditLotSub = arrCusEdTang.get(i);
                            if (i < arrBackLot.size()) {
                                customEditLotSub.setTextNum(arrBackLot.get(i));
                            } else {
                                customEditLotSub.setTextNum("");
                            }
                        }

                        // Focus goes to row 0's first enabled amount in the order On, Down, Tod.
                        // If none is enabled, focus is left unchanged.
                        if (arrCusEdTang.get(0).isEnableOn()) {
                            customEditLot.setFocusOn();
                        } else if (arrCusEdTang.get(0).isEnableDown()) {
                            customEditLot.setFocusDown();
                        } else if (arrCusEdTang.get(0).isEnableTod()) {
                            customEditLot.setFocusTod();
                        }
                    }
                }
            }
        });
    }


    /**
     * Builds the send text. A row is included only when its number and at least one amount are
     * non-empty, and each part is trimmed and passed through replaceFormatData. Each entry is
     * num-on-tod-down. For example, rows ("12", On "10", Down "5") and ("345", Tod "20") give
     * "12-10--5,345--20-" when replaceFormatData leaves those parts unchanged.
     */
    private String getFormatDataTang() {
        ArrayList<String> arrayDataTang = new ArrayList<>();
        String textForSend = "";

        if (arrCusEdTang.size() > 0) {
            for (int i = 0; i < arrCusEdTang.size(); i++) {
                CustomEditLot customEditLot = arrCusEdTang.get(i);
                if (customEditLot.getNum().length() > 0) {
                    if (customEditLot.getOn().length() > 0 || customEditLot.getTod().length() > 0 || customEditLot.getDown().length() > 0) {
                        // A row flagged isBlackLot expands into one entry per number from
                        // onCheckBackLot, and all of them share the row's three amounts.
                        if (customEditLot.isBlackLot()) {
                            ArrayList<String> arrBackLot = allCommand.onCheckBackLot(customEditLot.getNum().trim());
                            for (int j = 0; j < arrBackLot.size(); j++) {
                                String dataTang = allCommand.replaceFormatData(arrBackLot.get(j).trim()) + "-" +
                                        allCommand.replaceFormatData(customEditLot.getOn().trim()) + "-" +
                                        allCommand.replaceFormatData(customEditLot.getTod().trim()) + "-" +
                                        allCommand.replaceFormatData(customEditLot.getDown().trim());
                                arrayDataTang.add(dataTang);
                            }
                        } else {
                            String dataTang = allCommand.replaceFormatData(customEditLot.getNum().trim()) + "-" +
                                    allCommand.replaceFormatData(customEditLot.getOn().trim()) + "-" +
                                    allCommand.replaceFormatData(customEditLot.getTod().trim()) + "-" +
                                    allCommand.replaceFormatData(customEditLot.getDown().trim());
                            arrayDataTang.add(dataTang);
                        }
                    }
                }
            }
        }

        // Joins entries with commas and no leading comma. It returns "" when nothing qualified,
        // which onSaveLot reports as missing data.
        for (int i = 0; i < arrayDataTang.size(); i++) {
            if (i == 0) {
                textForSend = textForSend + arrayDataTang.get(i);
            } else {
                textForSend = textForSend + "," + arrayDataTang.get(i);
            }
        }
        return textForSend;
    }

    /**
     * SHARE_OPEN_CLOSE is split on single spaces. The first part is the date shown through
     * coverDateThai, and the second is the time. Extra parts are ignored, and fewer than two parts
     * (such as the empty default) show placeholder text.
     */
    private void onSetDateTimeClose() {
        String[] arrOpenClose = allCommand.getStringShare(getActivity(), Utils.SHARE_OPEN_CLOSE, "").split(" ");
        if (arrOpenClose.length >= 2) {
            tvDateCloseFast.setText(allCommand.coverDateThai(getActivity(), arrOpenClose[0], false));
            tvTimeCloseFast.setText(arrOpenClose[1]);
        } else {
            tvDateCloseFast.setText("xx-xx-xxxx");
            tvTimeCloseFast.setText("xx-xx");
        }
    }

    /**
     * Only the visuals change here; callers store the preference themselves.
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

    private void onShowToast(String mag) {
        Toast.makeText(getActivity(), mag, Toast.LENGTH_LONG).show();
    }

    public void onShowLogCat(String tag, String key) {
    }

    /**
     * Throws NumberFormatException for a non-numeric key, and an index or null error if the key is
     * out of range or the flags are not yet loaded.
     */
    private boolean isCloseLot(String keyClose) {
        return arrCheckCloseFast[Integer.parseInt(keyClose)];
    }

    /**
     * Each label is looked up in shared preferences under a ModelKeyLang key, and is empty when
     * that key is missing. The title joins the page name and the selected name with " - ".
     */
    private void onSetTextToView() {
        //set text header
        tvTitlePageFast.setText(allCommand.getStringShare(getActivity(), keyLang.getPage_fast(), "") + " - " + allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, ""));
        tvNamePoyFast.setText(allCommand.getStringShare(getActivity(), keyLang.getName_poy(), ""));
        tvIdPoyFast.setText(allCommand.getStringShare(getActivity(), keyLang.getId_poy(), ""));
        tvLessonFast.setText(allCommand.getStringShare(getActivity(), keyLang.getLesson(), ""));
        tvCloseLessonFast.setText(allCommand.getStringShare(getActivity(), keyLang.getClose_lesson(), ""));

        //tv footer
        tvSave.setText(allCommand.getStringShare(getActivity(), keyLang.getSave(), ""));
        tvLotBack.setText(allCommand.getStringShare(getActivity(), keyLang.getBack(), ""));
        tvCopyOn.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));
        tvCopyDown.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));
        tvCopyTod.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));

        //title tang
        tvTitleBackFast.setText(allCommand.getStringShare(getActivity(), keyLang.getBack(), ""));
        tvTitleNumFast.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvTitleOnFast.setText(allCommand.getStringShare(getActivity(), keyLang.getOn(), ""));
        tvTitleDownFast.setText(allCommand.getStringShare(getActivity(), keyLang.getDown(), ""));
        tvTitleTodFast.setText(allCommand.getStringShare(getActivity(), keyLang.getTod(), ""));
    }

    private String getZonSelect() {
        return allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
    }

    /**
     * Each argument equal to 1 selects a column to recompute, so (1, 0, 0) touches only On. For a
     * selected column whose toggle is "1", the header turns on and each row's status follows its
     * number length and the close flags. An empty number gives KEY_NORMAL. For a column that is
     * off, the header turns off and every row is closed.
     */
    private void onCustomOpenLot(int isOn, int isDown, int isTod) {
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            CustomEditLot customEditLot = arrCusEdTang.get(i);

            if (isOn == 1) {
                //set check On
                String onCheck = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_ON, "1");
                if (onCheck.trim().equals("1")) {
                    imgOnTang.setBackgroundResource(R.drawable.icon_on_koo_new);
                    tvCopyOn.setEnabled(true);
                    tvCopyOn.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
                    //set On
                    if (customEditLot.getNum().length() == 0) {
                        customEditLot.setStatusOn(Utils.KEY_NORMAL);
                    } else if (customEditLot.getNum().length() == 1 && isCloseLot(Utils.TYPE_RunOn)) {
                        customEditLot.setStatusOn(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_RunOn, customEditLot.getOn()));
                    } else if (customEditLot.getNum().length() == 2 && isCloseLot(Utils.TYPE_2On)) {
                        customEditLot.setStatusOn(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_2On, customEditLot.getOn()));
                    } else if (customEditLot.getNum().length() == 3 && isCloseLot(Utils.TYPE_3On)) {
                        customEditLot.setStatusOn(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_3On, customEditLot.getOn()));
                    } else if (customEditLot.getNum().length() == 4 && isCloseLot(Utils.TYPE_4On)) {
                        customEditLot.setStatusOn(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_4On, customEditLot.getOn()));
                    } else {
                        customEditLot.setStatusOn(Utils.KEY_CLOSE);
                    }
                } else {
                    imgOnTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                    tvCopyOn.setEnabled(false);
                    tvCopyOn.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
                    customEditLot.setStatusOn(Utils.KEY_CLOSE);
                }
            }

            if (isDown == 1) {
                String downCheck = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_DOWN, "1");
                // Down also needs CheckDateTime(CloseSmall); with a saved "1" but a failing check,
                // the column is treated as off.
                if (downCheck.trim().equals("1") && allCommand.CheckDateTime(CloseSmall)) {
                    imgDownTang.setBackgroundResource(R.drawable.icon_on_koo_new);
                    tvCopyDown.setEnabled(true);
                    tvCopyDown.setBackgroundResource(R.drawable.copyofbg_edittext_tang);

                    //set down
                    if (customEditLot.getNum().length() == 0) {
                        customEditLot.setStatusDown(Utils.KEY_NORMAL);
                    } else if (customEditLot.getNum().length() == 1 && isCloseLot(Utils.TYPE_RunDown)) {
                        customEditLot.setStatusDown(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_RunDown, customEditLot.getDown()));
                    } else if (customEditLot.getNum().length() == 2 && isCloseLot(Utils.TYPE_2Down)) {
                        customEditLot.setStatusDown(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_2Down, customEditLot.getDown()));
                    } else if (customEditLot.getNum().length() == 3 && isCloseLot(Utils.TYPE_3Down)) {
                        customEditLot.setStatusDown(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_3Down, customEditLot.getDown()));
                    } else if (customEditLot.getNum().length() == 4) {
                        customEditLot.setStatusDown(Utils.KEY_CLOSE);
                    } else {
                        customEditLot.setStatusDown(Utils.KEY_CLOSE);
                    }
                } else {
                    imgDownTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                    tvCopyDown.setEnabled(false);
                    tvCopyDown.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
                    customEditLot.setStatusDown(Utils.KEY_CLOSE);
                }
            }

            if (isTod == 1) {
                String todCheck = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_TOD, "1");
                if (todCheck.equals("1")) {
                    imgTodTang.setBackgroundResource(R.drawable.icon_on_koo_new);
                    tvCopyTod.setEnabled(true);
                    tvCopyTod.setBackgroundResource(R.drawable.copyofbg_edittext_tang);

                    //set tod
                    if (customEditLot.getNum().length() == 0) {
                        customEditLot.setStatusTod(Utils.KEY_NORMAL);
                    } else if (customEditLot.getNum().length() == 2 && isCloseLot(Utils.TYPE_2in3)) {
                        customEditLot.setStatusTod(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_2in3, customEditLot.getTod()));
                    } else if (customEditLot.getNum().length() == 3 && isCloseLot(Utils.TYPE_3Tod)) {
                        customEditLot.setStatusTod(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_3Tod, customEditLot.getTod()));
                    } else if (customEditLot.getNum().length() == 4 && isCloseLot(Utils.TYPE_4Tod)) {
                        customEditLot.setStatusTod(LotFullSingleton.getInstance().checkLotFull(customEditLot.getNum(), Utils.TYPE_4Tod, customEditLot.getTod()));
                    } else {
                        customEditLot.setStatusTod(Utils.KEY_CLOSE);
                    }
                } else {
                    imgTodTang.setBackgroundResource(R.drawable.icon_off_koo_new);
                    tvCopyTod.setEnabled(false);
                    tvCopyTod.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
                    customEditLot.setStatusTod(Utils.KEY_CLOSE);
                }
            }
        }
    }

    /**
     * Header-only counterpart of onCustomOpenLot: it sets the three icons and copy buttons from
     * the saved toggles and leaves row statuses untouched.
     */
    private void onCheckOpenLotType() {
        //check status main lot
        String onCheck = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_ON, "1");
        if (onCheck.trim().equals("1")) {
            imgOnTang.setBackgroundResource(R.drawable.icon_on_koo_new);
            tvCopyOn.setEnabled(true);
            tvCopyOn.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
        } else {
            imgOnTang.setBackgroundResource(R.drawable.icon_off_koo_new);
            tvCopyOn.setEnabled(false);
            tvCopyOn.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
        }

        String downCheck = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_DOWN, "1");
        if (downCheck.equals("1") && allCommand.CheckDateTime(CloseSmall)) {
            imgDownTang.setBackgroundResource(R.drawable.icon_on_koo_new);
            tvCopyDown.setEnabled(true);
            tvCopyDown.setBackgroundResource(R.drawable.copyofbg_edittext_tang);
        } else {
            imgDownTang.setBackgroundResource(R.drawable.icon_off_koo_new);
            tvCopyDown.setEnabled(false);
            tvCopyDown.setBackgroundResource(R.drawable.bg_edittext_tang_enable);
        }

        String todCheck = allCommand.getStringShare(getActivity(), Utils.SHARE_CHECKTHREE_TOD, "1");
        if (todCheck.equals("1")) {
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
     * True as soon as any row has any of its four fields non-empty; all-empty input gives false.
     */
    private boolean isCheckEnter() {
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            if (arrCusEdTang.get(i).getNum().length() > 0 || arrCusEdTang.get(i).getOn().length() > 0 || arrCusEdTang.get(i).getDown().length() > 0 || arrCusEdTang.get(i).getTod().length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * False when some row has a number but all three amounts empty while all three are enabled.
     * For example, "12" with every amount blank and enabled fails. If any amount field is disabled
     * the row passes, but getFormatDataTang then leaves it out of the send text.
     */
    private boolean isCheckFormatEnter() {
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            if (arrCusEdTang.get(i).getNum().length() > 0 && arrCusEdTang.get(i).getOn().length() <= 0 && arrCusEdTang.get(i).isEnableOn()
                    && arrCusEdTang.get(i).getDown().length() <= 0 && arrCusEdTang.get(i).isEnableDown()
                    && arrCusEdTang.get(i).getTod().length() <= 0 && arrCusEdTang.get(i).isEnableTod()) {
                return false;
            }
        }
        return true;
    }

    private void onClearListLot() {
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            CustomEditLot customEditLot = arrCusEdTang.get(i);
            customEditLot.setTextOn("");
            customEditLot.setTextDown("");
            customEditLot.setTextTod("");
            customEditLot.setTextNum("");
            // Resetting the back flag keeps a later send from expanding a cleared row through
            // onCheckBackLot.
            customEditLot.setBlackLot(false);
            if (i == 0) {
                arrCusEdTang.get(0).setFocusNum();
            }
        }

        edIDPoyFast.setText("");
        edNamePoyFast.setText("");
    }

    /**
     * Validation runs in order: any input, then amount format, then non-empty send text. All three
     * failures show the same localized alert toast.
     */
    private void onSaveLot() {
        if (isCheckEnter()) {
            if (isCheckFormatEnter()) {
                String textForSend = getFormatDataTang();
                if (textForSend.length() > 0) {
                    // The location is captured on the main thread before the task starts and
                    // stored in the field that the background step reads.
                    dLocation = allCommand.getLocationDevice(getActivity());
                    // The anonymous task's field initializers run on the main thread when it is
                    // constructed, so the inputs and preferences are read before any background
                    // work. THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks.
                    new AsyncTask<String, Void, String>() {
                        String pid = edIDPoyFast.getText().toString().trim();
                        String pname = edNamePoyFast.getText().toString().trim();

                        String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                        String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                        String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                        String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                        String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
                        // The scan count defaults to 0 and is sent as a string.
                        int numScan = allCommand.getIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            // The save button is hidden and the screen is locked while sending,
                            // which prevents a second submit. onPostExecute restores both, even
                            // after a parse error, while the screen is still there.
                            lnPrintLotFast.setVisibility(View.GONE);
                            allCommand.setLockScreen(getActivity(), true);
                            dialogLoading.show();
                        }

                        @Override
                        protected String doInBackground(String... strings) {
                            try {
                                // The joined rows are sent wrapped in parentheses under "txt".
                                // "bf" and "lot_page" are fixed values, and the coordinates go as
                                // strings.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("mid", mid.trim());
                                jsonObject.put("txt", "(" + textForSend + ")");
                                // dLocation needs at least two entries; otherwise the exception is
                                // caught below and an empty result is returned.
                                jsonObject.put("lat", "" + dLocation[0]);
                                jsonObject.put("lon", "" + dLocation[1]);
                                jsonObject.put("zone", zone);
                                jsonObject.put("rob", rob);
                                jsonObject.put("bf", "a1");
                                jsonObject.put("lot_page", "1");
                                jsonObject.put("uuid", "" + allCommand.getDeviceID(getActivity()));
                                jsonObject.put("pid", pid);
                                jsonObject.put("pname", pname);
                                jsonObject.put("num_scan", String.valueOf(numScan));
                                jsonObject.put("lang", keyLanguage);

                                String postData = jsonObject.toString();
                                // The POST goes to the saved server URL plus Utils.FILE_SAVE. Its
                                // response string reaches onPostExecute on the main thread.
                                return allCommand.POST_OK_HTTP_SendData(urlServer + Utils.FILE_SAVE, postData);
                            } catch (Exception e) {
                                onShowLogCat("***Err***", "Send Data Tang To Server " + e.getMessage());
                                // Any failure returns "". The JSON parse in onPostExecute then
                                // fails; its catch tells the user, then the UI is restored.
                                return "";
                            }
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            // The screen was recreated (e.g. turned) while the request ran:
                            // this page and its dialog went with the old activity.
                            if (getActivity() == null) {
                                return;
                            }
                            onShowLogCat("Check Data", result.trim());
                            try {
                                //get result
                                JSONObject jsonObject = new JSONObject(allCommand.coverStringFromServerOne(result.trim()));

                                // CloseSmall is taken from any parsed reply, whatever its Status.
                                // The Down column is then recomputed at once against it.
                                CloseSmall = jsonObject.getString("CloseSmall");
                                onCustomOpenLot(0, 1, 0);

                                // The raw response is posted on the bus for every parsed reply, so
                                // listeners also see replies whose Status is not "1".
                                ModelResultSpec resultSpec = new ModelResultSpec();
                                resultSpec.setKeyEvent(Utils.KEY_TANG_F3N2T_SUCCESS);
                                resultSpec.setNameEvent(Utils.NAME_TANG_F3N2T_SUCCESS);
                                resultSpec.setNamePage("" + allCommand.getStringShare(getActivity(), keyLang.getPage_fast(), ""));
                                resultSpec.setDataServer("" + result.trim());
                                BusProvider.getInstance().post(resultSpec);

                                // Only Status "1" resets the scan counter and clears the rows. Any
                                // other status leaves the input in place for correction.
                                if (jsonObject.getString("Status").trim().equals("1")) {
                                    //reset num scan
                                    allCommand.saveIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);

                                    //clear data
                                    if (arrCusEdTang.size() > 0) {
                                        arrCusEdTang.get(0).setFocusNum();
                                    }
                                    onClearListLot();
                                }
                            } catch (Exception e) {
                                onShowLogCat("Error", "get data tang from server " + e.getMessage());
                                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), ""));
                            }

                            // Reached after both success and the catch, so the save button, dialog
                            // and screen lock are always restored once a live activity exists.
                            lnPrintLotFast.setVisibility(View.VISIBLE);
                            dialogLoading.cancel();
                            dialogLoading.dismiss();
                            allCommand.setLockScreen(getActivity(), false);
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    //no data
                    onShowToast(allCommand.getStringShare(getActivity(), keyLang.getAlert_input_data(), ""));
                }
            } else {
                //check format
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getAlert_input_data(), ""));
            }
        } else {
            //no input
            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getAlert_input_data(), ""));
        }
    }

    /**
     * True when any row has a non-empty amount in a column whose status is KEY_PAY_HAFT. Since &&
     * binds tighter than ||, each amount is paired with its own column's status.
     */
    private boolean isHaft() {
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            CustomEditLot customEditLot = arrCusEdTang.get(i);
            if (customEditLot.getOn().length() > 0 && customEditLot.getStatusOn() == Utils.KEY_PAY_HAFT
                    || customEditLot.getDown().length() > 0 && customEditLot.getStatusDown() == Utils.KEY_PAY_HAFT
                    || customEditLot.getTod().length() > 0 && customEditLot.getStatusTod() == Utils.KEY_PAY_HAFT) {
                return true;
            }
        }
        return false;
    }
}
