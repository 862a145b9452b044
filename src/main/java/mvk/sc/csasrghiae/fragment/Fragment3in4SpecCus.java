/*
 * Runs the ten-row entry screen for one lot type: each row holds a number and a yod value, and
 * this fragment gathers the rows, checks them and sends them to a server. It listens on the Otto
 * bus only while resumed. A save event for this page runs optional half-pay confirmation, then
 * validation and formatting, then a background JSON POST. The reply is posted back on the bus as a
 * ModelResultSpec, and the rows are cleared when the server reports success. The per-type
 * open/closed flags in arrCheckCloseSpic and the last announced page name in namePage are shared
 * by the event handlers and decide each row's status.
 */
package mvk.sc.csasrghiae.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelEvenBus;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelResultSpec;
import mvk.sc.csasrghiae.model.ModelTangSpec;
import mvk.sc.csasrghiae.singletons.LotFullSingleton;
import mvk.sc.csasrghiae.singletons.ViewVisibleSingleton;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomEditSpec;

import org.json.JSONObject;

import static mvk.sc.csasrghiae.utils.Utils.FILE_SAVE;
import static mvk.sc.csasrghiae.utils.Utils.KEY_CLEAR_SPEC;
import static mvk.sc.csasrghiae.utils.Utils.KEY_CLOSE;
import static mvk.sc.csasrghiae.utils.Utils.KEY_NORMAL;
import static mvk.sc.csasrghiae.utils.Utils.KEY_PAY_HAFT;
import static mvk.sc.csasrghiae.utils.Utils.KEY_TANG_SPEC;
import static mvk.sc.csasrghiae.utils.Utils.KEY_TANG_SPEC_SUCCESS;
import static mvk.sc.csasrghiae.utils.Utils.NAME_TANG_SPEC_SUCCESS;
import static mvk.sc.csasrghiae.utils.Utils.NO_3in4;
import static mvk.sc.csasrghiae.utils.Utils.TYPE_3in4;

public class Fragment3in4SpecCus extends Fragment implements View.OnClickListener {
    /**
     * Supplies the keys used to look up localized texts and this lot's page name through
     * getStringShare.
     */
    private ModelKeyLang keyLang;
    private NestedScrollView nes3in4Cus;
    /**
     * The ten rows in layout order, filled once in initView. Index 0 is the source for copying and
     * the row that gets focus after clearing.
     */
    private List<CustomEditSpec> arrCusEdTang;
    private TextView tvNum, tvPrice, tvCopy1;
    private Dialog dialogLoading;
    private AllCommand allCommand;
    /**
     * Per-type flags from onCheckCloseTangLot, indexed by the parsed type string. True puts rows
     * in normal status and false closes them.
     */
    private boolean[] arrCheckCloseSpic;
    /**
     * Device location read just before each send. Index 0 is sent as lat and index 1 as lon.
     */
    private double[] dLocation;
    private int sizeMsgDialog = 0;
    /**
     * Last page name received through KEY_SEND_NAME_PAGE_SPEC. Lot-full updates apply only while
     * it matches this lot's stored name.
     */
    private String namePage = "";

    public Fragment3in4SpecCus() {
    }

    public static Fragment3in4SpecCus newInstance() {
        return new Fragment3in4SpecCus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_iii_xi_spec_cus, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores saved values only on recreation. onCreateView runs after onCreate, so initView
        // sets sizeMsgDialog again, and onActivityCreated reloads arrCheckCloseSpic.
        if (savedInstanceState != null) {
            arrCheckCloseSpic = savedInstanceState.getBooleanArray("arrCheckCloseSpic");
            dLocation = savedInstanceState.getDoubleArray("dLocation");
            sizeMsgDialog = savedInstanceState.getInt("sizeMsgDialog");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBooleanArray("arrCheckCloseSpic", arrCheckCloseSpic);
        outState.putDoubleArray("dLocation", dLocation);
        outState.putInt("sizeMsgDialog", sizeMsgDialog);
    }

    @Subscribe
    public void onBusTangSpec(ModelTangSpec result) {
        // Handles only events whose trimmed page name equals the stored lot3in4 name. Any other
        // event, or null, clears namePage, which stops lot-full updates until the page is
        // announced again.
        if (result != null && result.getNamePage().trim().equals(allCommand.getStringShare(getActivity(), keyLang.getLot3in4(), ""))) {
            onShowLogCat("Event Bus", "Tang Spec " + result.getNamePage() + " : " + result.getNameEvent());
            if (result.getKeyEvent() == KEY_TANG_SPEC) {
                // Trimmed once here so the dialog callback below can capture them as final locals.
                String idPoy = result.getIdPoy().trim();
                String namePoy = result.getNamePoy().trim();
                String pageName = result.getNamePage().trim();
                // If any row with a yod is in half-pay status, the user must confirm before
                // saving. The negative button just closes the dialog and nothing is sent.
                if (isHaft()) {
                    String haft = allCommand.getStringShare(getActivity(), keyLang.getConfirm_haft(), "");
                    allCommand.showMessageConfirmCancel(getActivity(), haft, (dialog, which) -> {
                        onSaveLot(idPoy, namePoy, pageName);
                    }, (dialog, which) -> {
                        dialog.cancel();
                        dialog.dismiss();
                    });
                } else {
                    onSaveLot(idPoy, namePoy, pageName);
                }
            } else if (result.getKeyEvent() == KEY_CLEAR_SPEC) {
                FragmentMainSpecial.newInstance().onClearText();
                onClearListLot();
            } else if (result.getKeyEvent() == Utils.KEY_SEND_NAME_PAGE_SPEC) {
                // Stored untrimmed; each later comparison trims it.
                namePage = result.getNamePage();
            }
        } else {
            namePage = "";
        }
    }

    @Subscribe
    public void onBusEventLotFull(ModelEvenBus result) {
        if (result != null) {
            if (result.getKeyEvent() == Utils.KEY_LOT_FULL) {
                // Applies only when the last page announced on the bus is this lot, so lot-full
                // data for other pages leaves these rows untouched.
                if (namePage.trim().equals(allCommand.getStringShare(getActivity(), keyLang.getLot3in4(), ""))) {
                    onShowLogCat("LotFull " + namePage, result.getDataLotFull());
                    if (arrCusEdTang != null) {
                        for (int k = 0; k < arrCusEdTang.size(); k++) {
                            CustomEditSpec item = arrCusEdTang.get(k);
                            // When the lot is open, a row with a full 4-character number gets its
                            // yod status from LotFullSingleton for its number and yod. Other rows
                            // keep their status. When the lot is closed, every row is marked
                            // closed.
                            if (isCloseLot(TYPE_3in4)) {
                                if (item.getNum().length() > 0) {
                                    if (item.getNum().length() == 0) {
                                        item.setStatusNum(KEY_NORMAL);
                                        item.setStatusYod(KEY_NORMAL);
                                    } else if (item.getNum().length() == 4) {
                                        item.setStatusYod(LotFullSingleton.getInstance().checkLotFull(item.getNum(), TYPE_3in4, item.getYod()));
                                    }
                                }
                            } else {
                                item.setStatusNum(KEY_CLOSE);
                                item.setStatusYod(KEY_CLOSE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onPause, so bus events arrive only while the page is in the
        // foreground and its views exist.
        BusProvider.getInstance().register(this);
        ViewVisibleSingleton.getInstance().init(nes3in4Cus);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flags must be loaded before onCheckCloseTangSpec reads them through isCloseLot.
        // allCommand already exists because onCreateView ran initView.
        arrCheckCloseSpic = allCommand.onCheckCloseTangLot(getActivity());
        onCheckCloseTangSpec();
        onSetTextToView();
        tvCopy1.setOnClickListener(this);
    }

    /**
     * Puts all rows into normal status when the lot is open, or into closed status otherwise.
     */
    private void onCheckCloseTangSpec() {
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            CustomEditSpec item = arrCusEdTang.get(i);
            if (isCloseLot(TYPE_3in4)) {
                item.setStatusNum(KEY_NORMAL);
                item.setStatusYod(KEY_NORMAL);
            } else {
                item.setStatusNum(KEY_CLOSE);
                item.setStatusYod(KEY_CLOSE);
            }
        }
    }

    /**
     * Collects one entry per row that has both fields filled and a trimmed number of exactly 4
     * characters. Each entry is "num-yod-NO_3in4", with the number as entered and the yod passed
     * through replaceFormatData. Rows with shorter numbers are silently left out. Returns an empty
     * string when no row qualifies.
     */
    private String getFormatDataTang() {
        List<String> arrData = new ArrayList<>();
        for (int k = 0; k < arrCusEdTang.size(); k++) {
            CustomEditSpec item = arrCusEdTang.get(k);
            if (item.getNum().length() > 0 && item.getYod().length() > 0) {
                if (item.getNum().trim().length() == 4) {
                    String yod = allCommand.replaceFormatData(item.getYod().trim());
                    arrData.add(item.getNum() + "-" + yod + "-" + NO_3in4);
                }
            }
        }

        String dataTang = "";
        // Joins the entries with commas and no leading comma, e.g. entries A and B become "A,B".
        for (int k = 0; k < arrData.size(); k++) {
            if (k == 0) {
                dataTang += arrData.get(k);
            } else {
                dataTang += "," + arrData.get(k);
            }
        }

        onShowLogCat("Data Tang ", dataTang);
        return dataTang;
    }

    private void initView(View rootView) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        arrCusEdTang = new ArrayList<>();
        dialogLoading = allCommand.DialogLoading(getActivity());
        // The string resource must hold an integer, or parseInt throws NumberFormatException while
        // the view is created.
        sizeMsgDialog = Integer.parseInt(getResources().getString(R.string.size_dialog_ok));

        tvCopy1 = rootView.findViewById(R.id.tvCopy3in4Spec);
        tvNum = rootView.findViewById(R.id.tvNum3in4Spec);
        tvPrice = rootView.findViewById(R.id.tvPrice3in4Spec);
        nes3in4Cus = rootView.findViewById(R.id.nes3in4Cus);

        // Adding order sets each row's index, so the first layout row becomes index 0, the copy
        // source.
        arrCusEdTang.add((CustomEditSpec) rootView.findViewById(R.id.cusEdSpec3in41));
        arrCusEdTang.add((CustomEditSpec) rootView.findViewById(R.id.cusEdSpec3in42));
        arrCusEdTang.add((CustomEditSpec) rootView.findViewById(R.id.cusEdSpec3in43));
        arrCusEdTang.add((CustomEditSpec) rootView.findViewById(R.id.cusEdSpec3in44));
        arrCusEdTang.add((CustomEditSpec) rootView.findViewById(R.id.cusEdSpec3in45));
        arrCusEdTang.add((CustomEditSpec) rootView.findViewById(R.id.cusEdSpec3in46));
        arrCusEdTang.add((CustomEditSpec) rootView.findViewById(R.id.cusEdSpec3in47));
        arrCusEdTang.add((CustomEditSpec) rootView.findViewById(R.id.cusEdSpec3in48));
        arrCusEdTang.add((CustomEditSpec) rootView.findViewById(R.id.cusEdSpec3in49));
        arrCusEdTang.add((CustomEditSpec) rootView.findViewById(R.id.cusEdSpec3in410));
    }

    @Override
    public void onClick(View view) {
        if (view == tvCopy1) {
            // Copies row 0's yod into every row whose yod field is enabled and empties the
            // disabled ones, row 0 included. Does nothing when row 0's yod is empty.
            if (arrCusEdTang.size() > 0 && arrCusEdTang.get(0).getYod().length() > 0) {
                for (int k = 0; k < arrCusEdTang.size(); k++) {
                    CustomEditSpec item = arrCusEdTang.get(k);
                    String yod = item.isEnableYod() ? arrCusEdTang.get(0).getYod() : "";
                    item.setTextYod(yod);
                }
            }
        }
    }

    private void onShowToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Parses a type string such as TYPE_3in4 into an array index. The flags must already be loaded
     * and longer than that index.
     */
    private boolean isCloseLot(String typeSpec) {
        return arrCheckCloseSpic[Integer.parseInt(typeSpec)];
    }

    private void onSetTextToView() {
        tvCopy1.setText(allCommand.getStringShare(getActivity(), keyLang.getCopy(), ""));
        tvNum.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvPrice.setText(allCommand.getStringShare(getActivity(), keyLang.getPrice(), ""));
    }

    /**
     * True as soon as any row has text in either field, so an entirely blank screen fails the save
     * check.
     */
    private boolean isCheckEnter() {
        boolean isEnter = false;
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            if (arrCusEdTang.get(i).getNum().length() > 0 || arrCusEdTang.get(i).getYod().length() > 0) {
                isEnter = true;
                break;
            }
        }
        return isEnter;
    }

    /**
     * False when some row has a 4-character number and an enabled but empty yod, meaning a full
     * number was entered without an amount.
     */
    private boolean isCheckFormatEnter() {
        boolean isEnter = true;
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            if (arrCusEdTang.get(i).getNum().length() == 4 && arrCusEdTang.get(i).getYod().length() <= 0 && arrCusEdTang.get(i).isEnableYod()) {
                isEnter = false;
                break;
            }
        }
        return isEnter;
    }

    /**
     * Empties both fields of every row and puts the cursor back in the first row's number field.
     */
    private void onClearListLot() {
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            CustomEditSpec item = arrCusEdTang.get(i);
            item.setTextYod("");
            item.setTextNum("");

            if (i == 0) {
                arrCusEdTang.get(0).setFocusNum();
            }
        }
    }

    /**
     * True when at least one row with a yod currently carries the KEY_PAY_HAFT status.
     */
    private boolean isHaft() {
        boolean isHaft = false;
        for (int i = 0; i < arrCusEdTang.size(); i++) {
            CustomEditSpec item = arrCusEdTang.get(i);
            if (item.getYod().length() > 0) {
                if (item.getStatusYod() == KEY_PAY_HAFT) {
                    isHaft = true;
                    break;
                }
            }
        }
        return isHaft;
    }

    /**
     * Both checks can pass while formatting still yields nothing. For example, number "12" with
     * yod "5" is entered but is not 4 characters, so the empty-data branch shows the input alert.
     */
    private void onSaveLot(String idPoy, String namePoy, String pageName) {
        if (isCheckEnter() && isCheckFormatEnter()) {
            String dataTang = getFormatDataTang();
            if (dataTang.length() > 0) {
                dLocation = allCommand.getLocationDevice(getActivity());
                // These fields are set when the task is built on the UI thread, so the preference
                // reads happen before the background work starts.
                new AsyncTask<String, Void, String>() {
                    String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, ""),
                            memberId = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, ""),
                            keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG),
                            zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT),
                            rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
                    int numScan = allCommand.getIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Locks the screen and shows the loading dialog for the whole request.
                        // onPostExecute undoes both on the success and error paths.
                        allCommand.setLockScreen(getActivity(), true);
                        dialogLoading.show();
                    }

                    @Override
                    protected String doInBackground(String... params) {
                        String result = "";
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("mid", memberId.trim());
                            // The joined rows go out wrapped in parentheses. lot_page and bf are
                            // fixed values for this lot type.
                            jsonObject.put("txt", "(" + dataTang + ")");
                            jsonObject.put("lat", dLocation[0] + "");
                            jsonObject.put("lon", dLocation[1] + "");
                            jsonObject.put("zone", zone);
                            jsonObject.put("rob", rob);
                            jsonObject.put("bf", "a1");
                            jsonObject.put("lot_page", "4");
                            jsonObject.put("uuid", "" + allCommand.getDeviceID(getActivity()));
                            jsonObject.put("pid", idPoy);
                            jsonObject.put("pname", namePoy);
                            jsonObject.put("num_scan", String.valueOf(numScan));
                            jsonObject.put("lang", keyLanguage);
                            String sendData = jsonObject.toString();
                            // If anything here throws, result stays an empty string and
                            // onPostExecute receives that.
                            result = allCommand.POST_OK_HTTP_SendData(urlServer + FILE_SAVE, sendData);
                        } catch (Exception e) {
                            String msg = e.getMessage() + "";
                            onShowLogCat("***Err***", "Send Data Tang To Server " + msg);
                        }

                        return result;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        // The screen was recreated (e.g. turned) while the request ran:
                        // this page and its dialog went with the old activity.
                        if (getActivity() == null) {
                            return;
                        }
                        onShowLogCat("dataTang 3in4", s);
                        try {
                            // The reply is converted by coverStringFromServerOne before parsing.
                            // Any parse failure lands in the catch, which shows the no-internet
                            // text.
                            JSONObject jsonObject = new JSONObject(allCommand.coverStringFromServerOne(s.trim()));
                            // getString throws when CloseSmall is missing, so such replies skip
                            // the bus post and take the error path.
                            jsonObject.getString("CloseSmall");
                            ModelResultSpec resultSpec = new ModelResultSpec();
                            resultSpec.setKeyEvent(KEY_TANG_SPEC_SUCCESS);
                            resultSpec.setNameEvent(NAME_TANG_SPEC_SUCCESS);
                            resultSpec.setNamePage(pageName);
                            resultSpec.setDataServer(s.trim() + "");
                            // Posted for every reply that has CloseSmall, whatever its Status.
                            // Subscribers get the raw trimmed reply.
                            BusProvider.getInstance().post(resultSpec);

                            // Only Status "1" resets the stored scan count to 0 and clears the
                            // rows, so on other statuses the input stays for the user to correct.
                            if (jsonObject.getString("Status").trim().equals("1")) {
                                allCommand.saveIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);
                                onClearListLot();
                            }

                            FragmentMainSpecial.newInstance().onClearText();
                        } catch (Exception e) {
                            FragmentMainSpecial.newInstance().onClearText();
                            String msg = e.getMessage() + "";
                            onShowLogCat("Error", "get data tang from server " + msg);
                            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), ""));
                        }

                        // Reached after either branch of the try, so the dialog always closes and
                        // the screen unlocks once the activity is still present.
                        dialogLoading.cancel();
                        dialogLoading.dismiss();
                        allCommand.setLockScreen(getActivity(), false);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // No row produced a formatted entry, so nothing is sent and the user is asked for
                // input.
                FragmentMainSpecial.newInstance().onClearText();
                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getAlert_input_data(), ""));
            }
        } else {
            // Either nothing was entered or a full number lacks its amount. Both cases get the
            // same alert and no request is made.
            FragmentMainSpecial.newInstance().onClearText();
            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getAlert_input_data(), ""));
        }
    }

    /**
     * Debug logging hook; does nothing.
     */
    public void onShowLogCat(String tag, String msg) {

    }

}
