/*
 * Collects up to fifty number entries plus an ID and a name, joins the entries into one formatted
 * text and posts it as JSON to a server address kept in shared preferences, then broadcasts the
 * reply on the event bus. onCreateView binds the views through initView, onActivityCreated loads
 * the close-state array and sets up clicks, labels, the close date and the sound button, and
 * onResume registers on the bus, shows or hides the printer icon and marks each entry's status.
 * The entry list arrCusEdTang is the shared state that validation, formatting, clearing and status
 * marking all read in the same index order. Bus events posted elsewhere only toggle the printer
 * icon.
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
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomEditLaoSet;

import org.json.JSONObject;

public class FragmentSetLaosCus extends Fragment {
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    private Dialog dialogLoading;
    /**
     * Filled from getLocationDevice just before each send; doInBackground reads index 0 as
     * latitude and index 1 as longitude, so it needs at least two values.
     */
    private double[] dLocation;
    /**
     * Set in initView by parsing a string resource as an integer, and also saved and restored with
     * the instance state.
     */
    private int sizeMsgDialog = 0;
    /**
     * The fifty entry views in layout order, cusEdLaoSet1 at index 0; this order decides both the
     * order of the joined text and which entry gets focus.
     */
    private List<CustomEditLaoSet> arrCusEdTang;
    /**
     * Indexed by a type key parsed as an integer; it is replaced from allCommand in
     * onActivityCreated.
     */
    private boolean[] arrCheckCloseFast;

    public static FragmentSetLaosCus newInstance() {
        return new FragmentSetLaosCus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putBooleanArray("arrCheckCloseFast", arrCheckCloseFast);
        outState.putInt("sizeMsgDialog", sizeMsgDialog);
        outState.putDoubleArray("dLocation", dLocation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on a first start, so the fields keep their defaults. On recreation
        // the restored arrCheckCloseFast is replaced again in onActivityCreated, and sizeMsgDialog
        // is reassigned in initView, so only dLocation keeps its restored value past creation.
        if (savedInstanceState != null) {
            arrCheckCloseFast = savedInstanceState.getBooleanArray("arrCheckCloseFast");
            sizeMsgDialog = savedInstanceState.getInt("sizeMsgDialog");
            dLocation = savedInstanceState.getDoubleArray("dLocation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_set_loas_cus, container, false);
        // Must run here, before onActivityCreated and onResume, because both use the views and the
        // allCommand instance that initView creates.
        initView(view);
        return view;
    }

    @Subscribe
    public void onBusEventText(ModelBus busEventText) {
        if (busEventText != null) {
            if (busEventText.isPrint()) {
                imgConPrinterSetLoa.setVisibility(View.VISIBLE);
            } else {
                imgConPrinterSetLoa.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onBusEventLotFull(ModelEvenBus modelEvenBus) {
        if (modelEvenBus != null) {
            if (modelEvenBus.getKeyEvent() == Utils.KEY_LOT_FULL) {
                if (InstanceVariable.mConnector.isConnected()) {
                    imgConPrinterSetLoa.setVisibility(View.VISIBLE);
                } else {
                    imgConPrinterSetLoa.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so handlers that touch views never run while
        // the fragment is paused.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        // Events posted while paused were not delivered, so the icon is set from the connector
        // directly on every resume.
        if (InstanceVariable.mConnector.isConnected()) {
            imgConPrinterSetLoa.setVisibility(View.VISIBLE);
        } else {
            imgConPrinterSetLoa.setVisibility(View.GONE);
        }
        // Needs arrCheckCloseFast, which onActivityCreated fills before the first onResume.
        onCustomOpenLot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched fresh here, overwriting any array restored in onCreate.
        arrCheckCloseFast = allCommand.onCheckCloseTangLot(getActivity());
        SetOnClickToView();
        onSetTextToView();
        onSetDateTimeClose();
        // The preference defaults to true, so sound shows as on until the user turns it off.
        onCheckOnOffSound(allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true));
    }

    private LinearLayout lnSound, lnPrintLotSetLoa, lnRefreshTangSetLoa;
    private ImageView imgSound, imgConPrinterSetLoa;
    private TextView tvLessonSetLoa, tvCloseLessonSetLoa, tvTitleNumSetLoa1,
            tvTitleNumSetLoa2, tvNumOrderSetLoa1, tvNumOrderSetLoa2,
            tvNamePoySetLoa, tvIdPoySetLoa, tvSaveSetLoa, tvTitlePageSetLoa, tvDateCloseSetLoa, tvTimeCloseSetLoa;
    private EditText edIDPoySetLoa, edNamePoySetLoa;

    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        arrCusEdTang = new ArrayList<>();
        dialogLoading = allCommand.DialogLoading(getActivity());
        // Throws NumberFormatException if the resource text is not a plain integer.
        sizeMsgDialog = Integer.parseInt(getResources().getString(R.string.size_dialog_ok));

        lnPrintLotSetLoa = (LinearLayout) view.findViewById(R.id.lnPrintLotSetLoa);
        lnRefreshTangSetLoa = (LinearLayout) view.findViewById(R.id.lnRefreshTangSetLoa);
        imgConPrinterSetLoa = (ImageView) view.findViewById(R.id.imgConPrinterSetLoa);
        edIDPoySetLoa = (EditText) view.findViewById(R.id.edIDPoySetLoa);
        edNamePoySetLoa = (EditText) view.findViewById(R.id.edNamePoySetLoa);
        tvDateCloseSetLoa = (TextView) view.findViewById(R.id.tvDateCloseSetLoa);
        tvTimeCloseSetLoa = (TextView) view.findViewById(R.id.tvTimeCloseSetLoa);
        // Marquee ellipsizing in a TextView scrolls only while the view is selected, so this
        // starts scrolling of long date and time text when the layout enables it.
        tvDateCloseSetLoa.setSelected(true);
        tvTimeCloseSetLoa.setSelected(true);

        lnSound = (LinearLayout) view.findViewById(R.id.lnSoundSetLoa);
        imgSound = (ImageView) view.findViewById(R.id.imgSoundSetLoa);
        tvTitlePageSetLoa = (TextView) view.findViewById(R.id.tvTitlePageSetLoa);
        tvNamePoySetLoa = (TextView) view.findViewById(R.id.tvNamePoySetLoa);
        tvIdPoySetLoa = (TextView) view.findViewById(R.id.tvIdPoySetLoa);
        tvLessonSetLoa = (TextView) view.findViewById(R.id.tvLessonSetLoa);
        tvCloseLessonSetLoa = (TextView) view.findViewById(R.id.tvCloseLessonSetLoa);
        tvSaveSetLoa = (TextView) view.findViewById(R.id.tvSaveSetLoa);
        tvNumOrderSetLoa1 = (TextView) view.findViewById(R.id.tvNumOrderSetLoa1);
        tvNumOrderSetLoa2 = (TextView) view.findViewById(R.id.tvNumOrderSetLoa2);
        tvTitleNumSetLoa1 = (TextView) view.findViewById(R.id.tvTitleNumSetLoa1);
        tvTitleNumSetLoa2 = (TextView) view.findViewById(R.id.tvTitleNumSetLoa2);

        // The order of these adds fixes the index order; a view that is not a CustomEditLaoSet
        // makes the cast throw.
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet1));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet2));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet3));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet4));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet5));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet6));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet7));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet8));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet9));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet10));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet11));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet12));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet13));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet14));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet15));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet16));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet17));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet18));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet19));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet20));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet21));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet22));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet23));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet24));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet25));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet26));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet27));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet28));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet29));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet30));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet31));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet32));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet33));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet34));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet35));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet36));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet37));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet38));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet39));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet40));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet41));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet42));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet43));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet44));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet45));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet46));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet47));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet48));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet49));
        arrCusEdTang.add((CustomEditLaoSet) view.findViewById(R.id.cusEdLaoSet50));

    }

    private void SetOnClickToView() {
        lnSound.setOnClickListener(v -> {
            // Reads the stored flag with a default of true, writes the opposite value and redraws
            // the button to match.
            if (allCommand.getBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true)) {
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, false);
                onCheckOnOffSound(false);
            } else {
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_ON_OFF_SOUND, true);
                onCheckOnOffSound(true);
            }
        });

        lnPrintLotSetLoa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCommand.hideKeyboard(getActivity());
                // isCheckEnter needs at least one non-empty entry and isCheckFormatEnter at least
                // one entry of four or more characters. Entries "12" and "3456" pass; "12" alone
                // fails the second check. Both failures show the same toast.
                if (isCheckEnter() && isCheckFormatEnter()) {
                    String dataTang = getFormatDataTang();
                    // The checks above already guarantee one non-empty entry, so this branch
                    // guards against an empty join.
                    if (dataTang.length() > 0) {
                        // Read on the main thread and stored in the field so that doInBackground
                        // can read it.
                        dLocation = allCommand.getLocationDevice(getActivity());
                        /**
                         * Send Data Tang To Server
                         * */
                        new AsyncTask<String, Void, String>() {
                            // These field initializers run when the anonymous task is built on the
                            // main thread, so the ID, name and preference values are captured
                            // before the work starts, and later edits do not change the request.
                            String pid = edIDPoySetLoa.getText().toString().trim();
                            String pname = edNamePoySetLoa.getText().toString().trim();
                            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                            String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                            String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                            String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                            String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
                            int numScan = allCommand.getIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                // Hiding the button, locking the screen and showing the dialog
                                // block a second send while this one runs; onPostExecute undoes
                                // all three.
                                lnPrintLotSetLoa.setVisibility(View.GONE);
                                allCommand.setLockScreen(getActivity(), true);
                                dialogLoading.show();
                            }

                            @Override
                            protected String doInBackground(String... strings) {
                                try {
                                    // txt wraps the joined entries in parentheses, e.g.
                                    // "(123---,4567---)" when replaceFormatData leaves the numbers
                                    // unchanged. lat and lon are sent as strings by concatenation,
                                    // and bf and lot_page are fixed values.
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("mid", mid.trim());
                                    jsonObject.put("txt", "(" + dataTang + ")");
                                    jsonObject.put("lat", dLocation[0] + "");
                                    jsonObject.put("lon", dLocation[1] + "");
                                    jsonObject.put("zone", zone);
                                    jsonObject.put("rob", rob);
                                    jsonObject.put("bf", "a1");
                                    jsonObject.put("lot_page", "5");
                                    jsonObject.put("uuid", allCommand.getDeviceID(getActivity()) + "");
                                    jsonObject.put("pid", pid);
                                    jsonObject.put("pname", pname);
                                    jsonObject.put("num_scan", String.valueOf(numScan));
                                    jsonObject.put("lang", keyLanguage);
                                    String param = jsonObject.toString();
                                    // The target is the stored base URL with Utils.FILE_SAVE
                                    // appended; the returned text goes to onPostExecute.
                                    return allCommand.POST_OK_HTTP_SendData(urlServer + Utils.FILE_SAVE, param);
                                } catch (Exception e) {
                                    onShowLogCat("***Err***", "Send Data Tang To Server " + e.getMessage());
                                }
                                // Any exception while building or sending ends up here, so
                                // onPostExecute gets an empty string rather than an exception.
                                return "";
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
                                    // The raw reply passes through coverStringFromServerOne before
                                    // it is parsed as JSON.
                                    JSONObject jsonObject = new JSONObject(allCommand.coverStringFromServerOne(s.trim()));
                                    ModelResultSpec modelResultSpec = new ModelResultSpec();
                                    modelResultSpec.setKeyEvent(Utils.KEY_TANG_SET_LAO_SUCCESS);
                                    modelResultSpec.setNameEvent(Utils.NAME_TANG_SET_LAO_SUCCESS);
                                    modelResultSpec.setNamePage("" + allCommand.getStringShare(getActivity(), keyLang.getPage_fast(), ""));
                                    modelResultSpec.setDataServer("" + s.trim());
                                    // Posted for every reply that parses, before Status is
                                    // checked, so subscribers get the raw reply whether or not the
                                    // save succeeded; a parse failure posts nothing.
                                    BusProvider.getInstance().post(modelResultSpec);
                                    // Only Status "1" resets the stored scan count and clears the
                                    // form; any other status leaves the entries in place so they
                                    // can be sent again. A missing Status key throws into the
                                    // catch below after the event has already gone out.
                                    if (jsonObject.getString("Status").trim().equals("1")) {
                                        allCommand.saveIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);
                                        if (arrCusEdTang.size() > 0) {
                                            // onClearListLot on the next line also focuses the
                                            // first entry.
                                            arrCusEdTang.get(0).setFocusNum();
                                        }
                                        onClearListLot();
                                    }
                                } catch (Exception e) {
                                    // Covers both a reply that does not parse and one without
                                    // Status; the user sees the no-internet text from preferences.
                                    onShowLogCat("Error", "get data tang from server " + e.getMessage());
                                    onShowToast(allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), ""));
                                }
                                // Runs after both the success and the error path, so the button,
                                // dialog and screen lock are always restored once the activity is
                                // still present.
                                lnPrintLotSetLoa.setVisibility(View.VISIBLE);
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
        });

        // Clears the entries and the ID and name locally, without contacting the server or
        // resetting the scan count.
        lnRefreshTangSetLoa.setOnClickListener(v -> {
            allCommand.hideKeyboard(getActivity());
            onClearListLot();
        });

    }

    /**
     * Goes through the entries in index order, keeps each non-empty one, trims it, passes it
     * through replaceFormatData and appends "---", then joins the results with commas. With entry
     * 1 "123", entry 2 empty and entry 3 "4567" this gives "123---,4567---" if replaceFormatData
     * returns them unchanged; no entries give "". Emptiness is tested before trimming, so an entry
     * of only spaces still adds its trimmed form.
     */
    private String getFormatDataTang() {
        List<String> listHTang = new ArrayList<>();
        String formatData = "";
        if (arrCusEdTang.size() > 0) {
            for (int k = 0; k < arrCusEdTang.size(); k++) {
                CustomEditLaoSet customEdLaoSet = arrCusEdTang.get(k);
                if (customEdLaoSet.getNum().length() > 0) {
                    listHTang.add(allCommand.replaceFormatData(customEdLaoSet.getNum().trim()) + "---");
                }
            }
        }
        // The first item goes in without a leading comma, so the text never starts or ends with
        // one.
        for (int k = 0; k < listHTang.size(); k++) {
            if (k == 0) {
                formatData += listHTang.get(k);
            } else {
                formatData += "," + listHTang.get(k);
            }
        }
        return formatData;
    }

    private void onSetDateTimeClose() {
        String dataDateTime = allCommand.getStringShare(getActivity(), Utils.SHARE_OPEN_CLOSE, "");
        // The stored value is split on single spaces: the first part is treated as the date and
        // the second as the time, and any further parts are ignored. The empty default splits into
        // one empty part, so it falls to the placeholder branch.
        String[] arrDateTime = dataDateTime.split(" ");
        if (arrDateTime.length >= 2) {
            // The date part is converted by coverDateThai before it is shown; the time part is
            // shown as stored.
            tvDateCloseSetLoa.setText(allCommand.coverDateThai(getActivity(), arrDateTime[0], false));
            tvTimeCloseSetLoa.setText(arrDateTime[1]);
        } else {
            tvDateCloseSetLoa.setText("xx-xx-xxxx");
            tvTimeCloseSetLoa.setText("xx-xx");
        }
    }

    private void onCheckOnOffSound(boolean isSound) {
        // Each state sets a matching background, icon and tint together; getActivity must be
        // non-null for the color lookup.
        if (isSound) {
            lnSound.setBackgroundResource(R.drawable.bg_btn_sound_on);
            imgSound.setImageResource(R.drawable.ic_volume_up);
            imgSound.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_ic_sound_on));
        } else {
            lnSound.setBackgroundResource(R.drawable.bg_btn_sound_off);
            imgSound.setImageResource(R.drawable.ic_volume_off);
            imgSound.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_ic_sound_off));
        }
    }

    private void onShowToast(String msg) {
        // Callers pass text looked up from preferences with a default of "", so the toast can be
        // empty.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * arrCheckCloseFast is indexed by the type key parsed as an integer. The array must be filled
     * before this is called, and the key must parse and lie inside its bounds, or this throws.
     */
    private boolean isCloseLot(String keyType) {
        return arrCheckCloseFast[Integer.parseInt(keyType)];
    }

    private void onCustomOpenLot() {
        // The close check uses the same type key for every entry, so all fifty get statuses from
        // checkLotFull with their current number, or all get KEY_CLOSE.
        for (int k = 0; k < arrCusEdTang.size(); k++) {
            CustomEditLaoSet customEdLaoSet = arrCusEdTang.get(k);
            if (isCloseLot(Utils.TYPE_Set_Lao)) {
                // checkLotFull gets the entry's current number, the type key and the fixed "0",
                // and its result becomes the entry's status.
                customEdLaoSet.setStatusNum(LotFullSingleton.getInstance().checkLotFull(customEdLaoSet.getNum(), Utils.TYPE_Set_Lao, "0"));
            } else {
                customEdLaoSet.setStatusNum(Utils.KEY_CLOSE);
            }
        }
    }

    private void onSetTextToView() {
        // Each label comes from preferences under a key supplied by keyLang, with "" as default;
        // the title joins two stored values with " - ".
        tvTitlePageSetLoa.setText(allCommand.getStringShare(getActivity(), keyLang.getLaoset(), "") + " - " + allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, ""));
        tvNamePoySetLoa.setText(allCommand.getStringShare(getActivity(), keyLang.getName_poy(), ""));
        tvIdPoySetLoa.setText(allCommand.getStringShare(getActivity(), keyLang.getId_poy(), ""));
        tvLessonSetLoa.setText(allCommand.getStringShare(getActivity(), keyLang.getLesson(), ""));
        tvCloseLessonSetLoa.setText(allCommand.getStringShare(getActivity(), keyLang.getClose_lesson(), ""));
        tvSaveSetLoa.setText(allCommand.getStringShare(getActivity(), keyLang.getSave(), ""));
        tvNumOrderSetLoa1.setText(allCommand.getStringShare(getActivity(), keyLang.getNum_order(), ""));
        tvTitleNumSetLoa1.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvNumOrderSetLoa2.setText(allCommand.getStringShare(getActivity(), keyLang.getNum_order(), ""));
        tvTitleNumSetLoa2.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
    }

    /**
     * Returns at the first non-empty entry; the length check counts spaces, so a space-only entry
     * counts as entered.
     */
    private boolean isCheckEnter() {
        for (int k = 0; k < arrCusEdTang.size(); k++) {
            CustomEditLaoSet customEdLaoSet = arrCusEdTang.get(k);
            if (customEdLaoSet.getNum().length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Four characters in any single entry are enough, whatever the other entries hold; with no
     * entries it returns false.
     */
    private boolean isCheckFormatEnter() {
        for (int k = 0; k < arrCusEdTang.size(); k++) {
            CustomEditLaoSet customEdLaoSet = arrCusEdTang.get(k);
            if (customEdLaoSet.getNum().length() >= 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empties all fifty entries, focusing the first entry during the first pass, then clears the
     * ID and name fields.
     */
    private void onClearListLot() {
        for (int k = 0; k < arrCusEdTang.size(); k++) {
            CustomEditLaoSet customEdLaoSet = arrCusEdTang.get(k);
            customEdLaoSet.setTextNum("");
            if (0 == k) {
                arrCusEdTang.get(0).setFocusNum();
            }
        }
        edIDPoySetLoa.setText("");
        edNamePoySetLoa.setText("");
    }

    public void onShowLogCat(String key, String msg) {
    }

}
