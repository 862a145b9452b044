package mvk.sc.csasrghiae.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.adapter.CustomAdapterUnit;
import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.manager.NumberFormatTextWatcher;
import mvk.sc.csasrghiae.model.ModelEvenBus;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelResultSpec;
import mvk.sc.csasrghiae.model.ModelTangSpec;
import mvk.sc.csasrghiae.singletons.LotFullSingleton;
import mvk.sc.csasrghiae.singletons.PopUpSingleton;
import mvk.sc.csasrghiae.singletons.ViewVisibleSingleton;
import mvk.sc.csasrghiae.utils.Utils;

import org.json.JSONObject;

/**
 * Holds all form state in fields rather than reading views only, because the bus handlers, the
 * validator and the saved-state Bundle all need the same picks, digits and statuses.
 */
public class FragmentMoreSpec extends Fragment {
    /**
     * Item lists for the three spinners; index 0 "--" stands for no digit chosen, and each spinner
     * listener reads its own array at the selected position, so the order here must match the
     * spinner's positions.
     */
    private String[] arrDataUnit = {"--", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private String[] arrData10 = {"--", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private String[] arrData100 = {"--", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * High/low pick flags, one pair per row; the click handlers clear the partner before toggling,
     * so at most one of a pair is true, and both false means that row has no pick.
     */
    private boolean bCheckHi = false;
    private boolean bCheckLow = false;
    private boolean bCheckHi2 = false;
    private boolean bCheckLow2 = false;
    private boolean bCheckHi3 = false;
    private boolean bCheckLow3 = false;
    private boolean bCheckHi2Down = false;
    private boolean bCheckLow2Down = false;
    /**
     * Odd/even pick pair, kept mutually exclusive by the lnOdd and lnEven click handlers the same
     * way as the high/low pairs.
     */
    private boolean bCheckOdd = false;
    private boolean bCheckEven = false;
    private ImageView imgHi, imgLow, imgHi2, imgLow2, imgHi3, imgLow3, imgHi2Down, imgLow2Down, imgOdd, imgEven;
    private LinearLayout lnHi, lnLow, lnHi2, lnLow2, lnHi3, lnLow3, lnHi2Dow, lnLow2Down, lnOdd, lnEven;
    private Spinner spnUnit, spn10, spn100;
    private EditText edTangUnit, edTang100, edTangTen, edTangHiLow, edTangHiLow2, edTangHiLow3, edTangHiLow2Down, edTangOddEven, edNum2in3, edTang2in3, edNum6, edOn6, edDown6, edNa6, edOnPiNong, edDownPiNong, edOnWW, edDownWW;
    private LinearLayout lnContent6na, lnContent6Down, lnContent1OnHiLow, lnContent2OnHiLow, lnContent3OnHiLow, lnContent2DownHiLow
            , lnContentOddEven, lnContent10, lnContentUnit, lnContent100, lnContent2in3, lnContentU10_100;

    private TextView tv6Back, tvNum6Back, tvOn6Back, tvDown6Back, tvNa6Back
            , tvPiNong, tvOnPiNong, tvDownPiNong
            , tvWW, tvOnWW, tvDownWW
            , tv1OnHL, tv1OnH, tv1OnL
            , tv2OnHL, tv2OnH, tv2OnL
            , tv3OnHL, tv3OnH, tv3OnL
            , tv2DownHL, tv2DownH, tv2DownL
            , tv2Tod, tvOddEven, tvOdd, tvEven
            , tvPukLuk, tvPukLukUnit, tvPukLuk10, tvPukLuk100;
    private ArrayAdapter<String> MyAdapterUnit, MyAdapter10, MyAdapter100;
    /**
     * Latitude at index 0 and longitude at index 1, refreshed by getLocationDevice just before
     * each send and written into the JSON as strings.
     */
    private double[] dLocation;
    /**
     * Passed to allCommand.CheckDateTime; a true result opens the Down fields. Loaded from shared
     * preferences in onActivityCreated and replaced by the "CloseSmall" value of each parsed
     * server reply.
     */
    private String CloseSmall = "";
    private int sizeMsgDialog = 0;
    /**
     * Digit actually written into the unit, ten and hundred rows; empty when the spinner sits on
     * position 0, otherwise the same text as strUnit, str10 or str100.
     */
    private String SAVEKEY_UNIT = "";
    private String SAVEKEY_10 = "";
    private String SAVEKEY_100 = "";

    /**
     * Open flags per bet type, indexed by Integer.parseInt of a Utils.TYPE_ string; true means the
     * type may be entered. Reloaded in onActivityCreated, so the value restored in onCreate is
     * replaced.
     */
    private boolean[] arrCheckCloseSpic;
    private String[] arrBig1, arrBig2, arrBig3, arrBig4, arrBig5;
    private Dialog dialogLoading;
    private NestedScrollView nesMoreSpec;
    private ModelKeyLang keyLang;
    /**
     * Read from shared preferences; when false the 2Down high and low taps are ignored, so that
     * row can never get a pick.
     */
    private boolean bCheckSmall = false;
    /**
     * Spinner texts compared with "--" to decide whether a digit row is chosen; they start as "--"
     * and ClearDataInputTang resets them to it.
     */
    private String strUnit = "--";
    private String str10 = "--";
    private String str100 = "--";

    /**
     * Page name taken from the last KEY_SEND_NAME_PAGE_SPEC event; cleared when an event for
     * another page arrives, which stops lot-full events from being applied here.
     */
    private String namePage = "";
    /**
     * Last status per row from LotFullSingleton.checkLotFull, Utils.KEY_NORMAL for a digit row
     * with no digit, or 0 when the type is closed; isHaft reads them to decide whether to ask for
     * confirmation.
     */
    private int status1HiLo = 0;
    private int status2HiLo = 0;
    private int status3HiLo = 0;
    private int status2DowHiLo = 0;
    private int status2Tod = 0;
    private int statusOddEven = 0;
    private int statusPuklakUnit = 0;
    private int statusPuklak10 = 0;
    private int statusPuklak100 = 0;

    private AllCommand allCommand;


    /**
     * Builds a fragment with no arguments; all its state comes later from the Bundle, shared
     * preferences and bus events.
     */
    public static FragmentMoreSpec newInstance() {
        return new FragmentMoreSpec();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, then initView creates the helpers and finds
        // every view, which onActivityCreated and the bus handlers depend on.
        View rootView = inflater.inflate(R.layout.fragment_more_spec, container, false);
        initView(rootView);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any view exists, so only fields are restored; the keys must match those
        // written in onSaveInstanceState. arrCheckCloseSpic, bCheckSmall and CloseSmall are read
        // again in onActivityCreated, so their restored values do not last.
        if (savedInstanceState != null) {
            bCheckHi = savedInstanceState.getBoolean("bCheckHi");
            bCheckLow = savedInstanceState.getBoolean("bCheckLow");
            bCheckHi2 = savedInstanceState.getBoolean("bCheckHi2");
            bCheckLow2 = savedInstanceState.getBoolean("bCheckLow2");
            bCheckHi3 = savedInstanceState.getBoolean("bCheckHi3");
            bCheckLow3 = savedInstanceState.getBoolean("bCheckLow3");
            bCheckHi2Down = savedInstanceState.getBoolean("bCheckHi2Down");
            bCheckLow2Down = savedInstanceState.getBoolean("bCheckLow2Down");
            bCheckOdd = savedInstanceState.getBoolean("bCheckOdd");
            bCheckEven = savedInstanceState.getBoolean("bCheckEven");
            CloseSmall = savedInstanceState.getString("CloseSmall");

            arrCheckCloseSpic = savedInstanceState.getBooleanArray("arrCheckCloseSpic");

            arrBig1 = savedInstanceState.getStringArray("arrBig1");
            arrBig2 = savedInstanceState.getStringArray("arrBig2");
            arrBig3 = savedInstanceState.getStringArray("arrBig3");
            arrBig4 = savedInstanceState.getStringArray("arrBig4");
            arrBig5 = savedInstanceState.getStringArray("arrBig5");
            dLocation = savedInstanceState.getDoubleArray("dLocation");

            sizeMsgDialog = savedInstanceState.getInt("sizeMsgDialog");
            SAVEKEY_UNIT = savedInstanceState.getString("SAVEKEY_UNIT");
            SAVEKEY_10 = savedInstanceState.getString("SAVEKEY_10");
            SAVEKEY_100 = savedInstanceState.getString("SAVEKEY_100");

            bCheckSmall = savedInstanceState.getBoolean("bCheckSmall");

            strUnit = savedInstanceState.getString("strUnit");
            str10 = savedInstanceState.getString("str10");
            str100 = savedInstanceState.getString("str100");

            status1HiLo = savedInstanceState.getInt("status1HiLo");
            status2HiLo = savedInstanceState.getInt("status2HiLo");
            status3HiLo = savedInstanceState.getInt("status3HiLo");
            status2DowHiLo = savedInstanceState.getInt("status2DowHiLo");
            statusOddEven = savedInstanceState.getInt("statusOddEven");
            statusPuklakUnit = savedInstanceState.getInt("statusPuklakUnit");
            statusPuklak10 = savedInstanceState.getInt("statusPuklak10");
            statusPuklak100 = savedInstanceState.getInt("statusPuklak100");
            status2Tod = savedInstanceState.getInt("status2Tod");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Every field restored in onCreate is written here under the same key; a new field that
        // must survive recreation needs both a put here and a get there.
        outState.putBoolean("bCheckHi", bCheckHi);
        outState.putBoolean("bCheckLow", bCheckLow);
        outState.putBoolean("bCheckHi2", bCheckHi2);
        outState.putBoolean("bCheckLow2", bCheckLow2);
        outState.putBoolean("bCheckHi3", bCheckHi3);
        outState.putBoolean("bCheckLow3", bCheckLow3);
        outState.putBoolean("bCheckHi2Down", bCheckHi2Down);
        outState.putBoolean("bCheckLow2Down", bCheckLow2Down);
        outState.putBoolean("bCheckOdd", bCheckOdd);
        outState.putBoolean("bCheckEven", bCheckEven);
        outState.putString("CloseSmall", CloseSmall);

        outState.putBooleanArray("arrCheckCloseSpic", arrCheckCloseSpic);

        outState.putStringArray("arrBig1", arrBig1);
        outState.putStringArray("arrBig2", arrBig2);
        outState.putStringArray("arrBig3", arrBig3);
        outState.putStringArray("arrBig4", arrBig4);
        outState.putStringArray("arrBig5", arrBig5);
        outState.putDoubleArray("dLocation", dLocation);

        outState.putInt("sizeMsgDialog", sizeMsgDialog);
        outState.putString("SAVEKEY_UNIT", SAVEKEY_UNIT);
        outState.putString("SAVEKEY_10", SAVEKEY_10);
        outState.putString("SAVEKEY_100", SAVEKEY_100);

        outState.putBoolean("bCheckSmall", bCheckSmall);

        outState.putString("strUnit", strUnit);
        outState.putString("str10", str10);
        outState.putString("str100", str100);

        outState.putInt("status1HiLo", status1HiLo);
        outState.putInt("status2HiLo", status2HiLo);
        outState.putInt("status3HiLo", status3HiLo);
        outState.putInt("status2DowHiLo", status2DowHiLo);
        outState.putInt("statusOddEven", statusOddEven);
        outState.putInt("statusPuklakUnit", statusPuklakUnit);
        outState.putInt("statusPuklak10", statusPuklak10);
        outState.putInt("statusPuklak100", statusPuklak100);
        outState.putInt("status2Tod", status2Tod);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here and unregistration in onPause keep the subscriber methods receiving
        // events only while the page is resumed.
        BusProvider.getInstance().register(this);
        ViewVisibleSingleton.getInstance().init(nesMoreSpec);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // allCommand exists only after initView, so this must run after onCreateView; the open
        // flags have to be loaded before CheckCloseTangSpeci or the edNum6 watcher index into
        // them.
        arrCheckCloseSpic = allCommand.onCheckCloseTangLot(getActivity());

        bCheckSmall = allCommand.getBooleanShare(getActivity(), Utils.SHARE_CHECK_SMALL, false);
        CloseSmall = allCommand.getStringShare(getActivity(), Utils.SHARE_CloseSmall, "");

        // Enables or disables the four Down fields from the freshly loaded close time before any
        // listener can react to input.
        onCheckCloseSmall();

        SetOnClickListenerView();
        SetOnItemSelectedListener();
        SetOnAddTextChangedListener();
        // Labels are filled from shared preferences through the ModelKeyLang keys, with an empty
        // string when a key has no stored text.
        onSetTextToView();

        onSetFocus();
        // The views are new after recreation, so each pick icon is redrawn from its flag:
        // ic_view_s with the _s colour for a chosen side, ic_view_d with the _d colour otherwise.
        if (bCheckHi) {
            imgHi.setImageResource(R.drawable.ic_view_s);
            imgHi.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgHi.setImageResource(R.drawable.ic_view_d);
            imgHi.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckLow) {
            imgLow.setImageResource(R.drawable.ic_view_s);
            imgLow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgLow.setImageResource(R.drawable.ic_view_d);
            imgLow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckHi2) {
            imgHi2.setImageResource(R.drawable.ic_view_s);
            imgHi2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgHi2.setImageResource(R.drawable.ic_view_d);
            imgHi2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckLow2) {
            imgLow2.setImageResource(R.drawable.ic_view_s);
            imgLow2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgLow2.setImageResource(R.drawable.ic_view_d);
            imgLow2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckHi3) {
            imgHi3.setImageResource(R.drawable.ic_view_s);
            imgHi3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgHi3.setImageResource(R.drawable.ic_view_d);
            imgHi3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckLow3) {
            imgLow3.setImageResource(R.drawable.ic_view_s);
            imgLow3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgLow3.setImageResource(R.drawable.ic_view_d);
            imgLow3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckHi2Down) {
            imgHi2Down.setImageResource(R.drawable.ic_view_s);
            imgHi2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgHi2Down.setImageResource(R.drawable.ic_view_d);
            imgHi2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckLow2Down) {
            imgLow2Down.setImageResource(R.drawable.ic_view_s);
            imgLow2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgLow2Down.setImageResource(R.drawable.ic_view_d);
            imgLow2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckOdd) {
            imgOdd.setImageResource(R.drawable.ic_view_s);
            imgOdd.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgOdd.setImageResource(R.drawable.ic_view_d);
            imgOdd.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }

        if (bCheckEven) {
            imgEven.setImageResource(R.drawable.ic_view_s);
            imgEven.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
        } else {
            imgEven.setImageResource(R.drawable.ic_view_d);
            imgEven.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
        }
    }

    @Subscribe
    public void onBusTangSpec(ModelTangSpec event) {
        // Acts only when the event's trimmed page name equals the stored text under
        // keyLang.getMore(); a null event or one for another page clears namePage instead.
        if (event != null && event.getNamePage().trim().equals(allCommand.getStringShare(getActivity(), keyLang.getMore(), ""))) {
            onShowLogCat("Event Bus", "Tang Spec " + event.getNamePage() + " : " + event.getNameEvent());
            // Three keys are handled: a save request, a clear request and the page-name
            // announcement; any other key with a matching page is ignored.
            if (event.getKeyEvent() == Utils.KEY_TANG_SPEC) {
                String id = event.getIdPoy().trim();
                String name = event.getNamePoy().trim();
                String namePage = event.getNamePage().trim();
                // When a filled row stands at half pay, the save waits for the confirm dialog's
                // positive button; the negative button only closes the dialog and nothing is sent.
                if (isHaft()){
                    String msg = allCommand.getStringShare(getActivity(), keyLang.getConfirm_haft(), "");
                    allCommand.showMessageConfirmCancel(getActivity(), msg,
                            (dialog, which) -> onSaveLot(id, name, namePage),
                            (dialog, which) -> {
                                dialog.cancel();
                                dialog.dismiss();
                            });
                }else {
                    onSaveLot(id, name, namePage);
                }
            } else if (event.getKeyEvent() == Utils.KEY_CLEAR_SPEC) {
                // Calls onClearText on a newly created FragmentMainSpecial, then resets every
                // pick, field and spinner of this page.
                FragmentMainSpecial.newInstance().onClearText();
                ClearDataInputTang();
            } else if (event.getKeyEvent() == Utils.KEY_SEND_NAME_PAGE_SPEC) {
                // Stored untrimmed; onBusEventLotFull trims it before comparing with the stored
                // page name.
                namePage = event.getNamePage();
            }
        } else {
            namePage = "";
        }
    }

    @Subscribe
    public void onBusEventLotFull(ModelEvenBus event) {
        // Reapplies statuses only for a KEY_LOT_FULL event while namePage still matches this page,
        // so lot-full events are ignored until a KEY_SEND_NAME_PAGE_SPEC event has named this
        // page.
        if (event != null && event.getKeyEvent() == Utils.KEY_LOT_FULL && namePage.trim().equals(allCommand.getStringShare(getActivity(), keyLang.getMore(), ""))) {
            CheckCloseTangSpeci();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * For every bet type, the open flag decides whether its row is shown and enabled; rows with an
     * amount also ask LotFullSingleton for a status and style the field through setStatusSpce, and
     * the Down types additionally need CheckDateTime(CloseSmall) to be true.
     */
    private void CheckCloseTangSpeci() {
        // The 3Down row is shown only when the type is open and the close time check passes; it is
        // first made visible and then hidden again if the time check fails.
        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_3Down)]) {
            lnContent6Down.setVisibility(View.VISIBLE);
            if (allCommand.CheckDateTime(CloseSmall)) {
                edDown6.setEnabled(true);
                lnContent6Down.setVisibility(View.VISIBLE);
            } else {
                edDown6.setEnabled(false);
                lnContent6Down.setVisibility(View.GONE);
            }
        } else {
            edDown6.setEnabled(false);
            lnContent6Down.setVisibility(View.GONE);
        }

        // The first-amount field of the three-digit row follows only the TYPE_3FirstOn flag, with
        // no time check.
        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_3FirstOn)]) {
            lnContent6na.setVisibility(View.VISIBLE);
            edNa6.setEnabled(true);
        } else {
            lnContent6na.setVisibility(View.GONE);
            edNa6.setEnabled(false);
        }

        // The Pi Nong and WW On fields share the TYPE_2On flag and are only enabled or disabled;
        // their rows are never hidden here.
        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_2On)]) {
            edOnPiNong.setEnabled(true);
            edOnWW.setEnabled(true);
        } else {
            edOnPiNong.setEnabled(false);
            edOnWW.setEnabled(false);
        }

        // The Down fields of Pi Nong and WW need both the TYPE_2Down flag and a passing time
        // check.
        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_2Down)] && allCommand.CheckDateTime(CloseSmall)) {
            edDownPiNong.setEnabled(true);
            edDownWW.setEnabled(true);
        } else {
            edDownPiNong.setEnabled(false);
            edDownWW.setEnabled(false);
        }

        // The key passed to checkLotFull is KEY_HI or KEY_LOW from the pick, or an empty string
        // with no pick, and the amount is the field's raw text. If Hi is picked and the result is
        // KEY_FULL, setStatusSpce empties and disables the field.
        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_1OnHiLow)]) {
            String type = "";
            if (bCheckHi) {
                type = Utils.KEY_HI;
            } else if (bCheckLow) {
                type = Utils.KEY_LOW;
            }
            lnContent1OnHiLow.setVisibility(View.VISIBLE);
            status1HiLo = LotFullSingleton.getInstance().checkLotFull(type, Utils.TYPE_1OnHiLow, edTangHiLow.getText().toString());
            setStatusSpce(edTangHiLow, status1HiLo);
        } else {
            // A closed type resets its status to 0, so isHaft never treats that row as half pay.
            status1HiLo = 0;
            lnContent1OnHiLow.setVisibility(View.GONE);
            edTangHiLow.setEnabled(false);
        }

        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_2OnHiLow)]) {
            String type2 = "";
            if (bCheckHi2) {
                type2 = Utils.KEY_HI;
            } else if (bCheckLow2) {
                type2 = Utils.KEY_LOW;
            }
            lnContent2OnHiLow.setVisibility(View.VISIBLE);
            status2HiLo = LotFullSingleton.getInstance().checkLotFull(type2, Utils.TYPE_2OnHiLow, edTangHiLow2.getText().toString());
            setStatusSpce(edTangHiLow2, status2HiLo);
        } else {
            status2HiLo = 0;
            lnContent2OnHiLow.setVisibility(View.GONE);
            edTangHiLow2.setEnabled(false);
        }

        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_3OnHiLow)]) {
            lnContent3OnHiLow.setVisibility(View.VISIBLE);
            String type3 = "";
            if (bCheckHi3) {
                type3 = Utils.KEY_HI;
            } else if (bCheckLow3) {
                type3 = Utils.KEY_LOW;
            }
            status3HiLo = LotFullSingleton.getInstance().checkLotFull(type3, Utils.TYPE_3OnHiLow, edTangHiLow3.getText().toString());
            setStatusSpce(edTangHiLow3, status3HiLo);
        } else {
            status3HiLo = 0;
            lnContent3OnHiLow.setVisibility(View.GONE);
            edTangHiLow3.setEnabled(false);
        }

        // For 2Down a failed time check hides the row and zeroes the status exactly as a closed
        // type does, even though the type flag is open.
        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_2DownHiLow)]) {
            lnContent2DownHiLow.setVisibility(View.VISIBLE);
            if (allCommand.CheckDateTime(CloseSmall)) {
                String type2D = "";
                if (bCheckHi2Down) {
                    type2D = Utils.KEY_HI;
                } else if (bCheckLow2Down) {
                    type2D = Utils.KEY_LOW;
                }
                status2DowHiLo = LotFullSingleton.getInstance().checkLotFull(type2D, Utils.TYPE_2DownHiLow, edTangHiLow2Down.getText().toString());
                setStatusSpce(edTangHiLow2Down, status2DowHiLo);
            } else {
                status2DowHiLo = 0;
                edTangHiLow2Down.setEnabled(false);
                lnContent2DownHiLow.setVisibility(View.GONE);
            }
        } else {
            status2DowHiLo = 0;
            edTangHiLow2Down.setEnabled(false);
            lnContent2DownHiLow.setVisibility(View.GONE);
        }

        // The odd/even row passes KEY_ODD, KEY_EVEN or an empty string as the key, following the
        // same pattern as the high/low rows.
        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_OddEven)]) {
            String typeOddEven = "";
            lnContentOddEven.setVisibility(View.VISIBLE);
            if (bCheckOdd) {
                typeOddEven = Utils.KEY_ODD;
            } else if (bCheckEven) {
                typeOddEven = Utils.KEY_EVEN;
            }
            statusOddEven = LotFullSingleton.getInstance().checkLotFull(typeOddEven, Utils.TYPE_OddEven, edTangOddEven.getText().toString());
            setStatusSpce(edTangOddEven, statusOddEven);
        } else {
            statusOddEven = 0;
            edTangOddEven.setEnabled(false);
            lnContentOddEven.setVisibility(View.GONE);
        }

        // The typed number acts as the key, under TYPE_2in3, the type the row is saved as
        // (NO_2in3).
        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_2Tod)]) {
            lnContent2in3.setVisibility(View.VISIBLE);
            edNum2in3.setEnabled(true);
            status2Tod = LotFullSingleton.getInstance().checkLotFull(edNum2in3.getText().toString(), Utils.TYPE_2in3, edTang2in3.getText().toString());
            setStatusSpce(edTang2in3, status2Tod);
        } else {
            status2Tod = 0;
            edNum2in3.setEnabled(false);
            edTang2in3.setEnabled(false);
            lnContent2in3.setVisibility(View.GONE);
        }

        // With no digit chosen there is nothing to look up, so the status is set to KEY_NORMAL and
        // the field is styled plain; with a digit, say "7", checkLotFull gets "7" as the key.
        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_Unit)]) {
            lnContentUnit.setVisibility(View.VISIBLE);
            if (!strUnit.equals("--")) {
                statusPuklakUnit = LotFullSingleton.getInstance().checkLotFull(strUnit, Utils.TYPE_Unit, edTangUnit.getText().toString());
                setStatusSpce(edTangUnit, statusPuklakUnit);
            } else {
                statusPuklakUnit = Utils.KEY_NORMAL;
                setStatusSpce(edTangUnit, Utils.KEY_NORMAL);
            }
        } else {
            statusPuklakUnit = 0;
            edTangUnit.setEnabled(false);
            lnContentUnit.setVisibility(View.GONE);
        }

        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_10)]) {
            lnContent10.setVisibility(View.VISIBLE);
            if (!str10.equals("--")) {
                statusPuklak10 = LotFullSingleton.getInstance().checkLotFull(str10, Utils.TYPE_10, edTangTen.getText().toString());
                setStatusSpce(edTangTen, statusPuklak10);
            } else {
                statusPuklak10 = Utils.KEY_NORMAL;
                setStatusSpce(edTangTen, Utils.KEY_NORMAL);
            }
        } else {
            statusPuklak10 = 0;
            edTangTen.setEnabled(false);
            lnContent10.setVisibility(View.GONE);
        }

        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_100)]) {
            lnContent100.setVisibility(View.VISIBLE);
            if (!str100.equals("--")) {
                statusPuklak100 = LotFullSingleton.getInstance().checkLotFull(str100, Utils.TYPE_100, edTang100.getText().toString());
                setStatusSpce(edTang100, statusPuklak100);
            } else {
                statusPuklak100 = Utils.KEY_NORMAL;
                setStatusSpce(edTang100, Utils.KEY_NORMAL);
            }
        } else {
            statusPuklak100 = 0;
            edTang100.setEnabled(false);
            lnContent100.setVisibility(View.GONE);
        }

        // The shared container of the three digit rows stays visible while at least one of the
        // unit, ten or hundred types is open.
        if (arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_Unit)] || arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_10)] || arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_100)]) {
            lnContentU10_100.setVisibility(View.VISIBLE);
        } else {
            lnContentU10_100.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a status to the field's look: KEY_FULL empties, disables and shows the localized full
     * hint; KEY_YOD_FULL and KEY_PAY_HAFT keep the text, enable the field and show the popup;
     * KEY_CLOSE empties and disables; any other value, including 0 and KEY_NORMAL, gives the plain
     * enabled style.
     */
    private void setStatusSpce(EditText editText, int status) {
        if (status == Utils.KEY_FULL) {
            // Text is removed when a row is full or closed, so a later onCheckInputNum sees that
            // row as empty and sends nothing for it.
            editText.setText("");
            editText.setHint(allCommand.getStringShare(getContext(), keyLang.getFull(), ""));
            editText.setBackgroundResource(R.drawable.bg_ed_yod_full);
            editText.setEnabled(false);
            PopUpSingleton.getInstance().onHide(editText);
        } else if (status == Utils.KEY_YOD_FULL) {
            editText.setHint("");
            editText.setBackgroundResource(R.drawable.bg_ed_yod_full_alert);
            editText.setEnabled(true);
            PopUpSingleton.getInstance().onShow(editText, status);
        } else if (status == Utils.KEY_CLOSE) {
            editText.setText("");
            editText.setHint("");
            editText.setBackgroundResource(R.drawable.bg_ed_yod_close);
            editText.setEnabled(false);
            PopUpSingleton.getInstance().onHide(editText);
        } else if (status == Utils.KEY_PAY_HAFT) {
            editText.setHint("");
            editText.setBackgroundResource(R.drawable.bg_ed_yod_haft_alert);
            editText.setEnabled(true);
            PopUpSingleton.getInstance().onShow(editText, status);
        } else {
            editText.setHint("");
            editText.setBackgroundResource(R.drawable.bg_ed_yod);
            editText.setEnabled(true);
            PopUpSingleton.getInstance().onHide(editText);
        }
    }

    private void initView(View rootView) {
        // Created first because every later method, including the bus handlers, reaches shared
        // preferences and server calls through allCommand and reads text keys from keyLang.
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        dialogLoading = allCommand.DialogLoading(getActivity());

        // Integer.parseInt throws NumberFormatException if the size_dialog_ok string resource does
        // not hold plain integer text.
        sizeMsgDialog = Integer.parseInt(getResources().getString(R.string.size_dialog_ok));

        lnHi = (LinearLayout) rootView.findViewById(R.id.ln_rdo_hi);
        lnLow = (LinearLayout) rootView.findViewById(R.id.ln_rdo_low);
        lnOdd = (LinearLayout) rootView.findViewById(R.id.ln_rdo_odd);
        lnEven = (LinearLayout) rootView.findViewById(R.id.ln_rdo_even);

        lnHi2 = (LinearLayout) rootView.findViewById(R.id.ln_rdo_hi_TwoOn);
        lnLow2 = (LinearLayout) rootView.findViewById(R.id.ln_rdo_low_twoOn);

        lnHi3 = (LinearLayout) rootView.findViewById(R.id.ln_rdo_hi_threeOn);
        lnLow3 = (LinearLayout) rootView.findViewById(R.id.ln_rdo_low_threeOn);

        lnHi2Dow = (LinearLayout) rootView.findViewById(R.id.ln_rdo_hi_twodown);
        lnLow2Down = (LinearLayout) rootView.findViewById(R.id.ln_rdo_low_twodown);

        imgHi = (ImageView) rootView.findViewById(R.id.imgHi);
        imgLow = (ImageView) rootView.findViewById(R.id.imgLow);
        imgOdd = (ImageView) rootView.findViewById(R.id.imgOdd);
        imgEven = (ImageView) rootView.findViewById(R.id.imgEven);

        imgHi2 = (ImageView) rootView.findViewById(R.id.imgHi_twoOn);
        imgLow2 = (ImageView) rootView.findViewById(R.id.imgLow_twoOn);

        imgHi3 = (ImageView) rootView.findViewById(R.id.imgHi_threeOn);
        imgLow3 = (ImageView) rootView.findViewById(R.id.imgLow_threeOn);

        imgHi2Down = (ImageView) rootView.findViewById(R.id.imgHi_twodown);
        imgLow2Down = (ImageView) rootView.findViewById(R.id.imgLow_twodown);

        spnUnit = (Spinner) rootView.findViewById(R.id.spin_unit);
        spn10 = (Spinner) rootView.findViewById(R.id.spin_ten);
        spn100 = (Spinner) rootView.findViewById(R.id.spin_100);

        edTangUnit = (EditText) rootView.findViewById(R.id.ed_tang_unite);
        edTangTen = (EditText) rootView.findViewById(R.id.ed_tang_ten);
        edTang100 = (EditText) rootView.findViewById(R.id.ed_tang_100);
        edTangHiLow = (EditText) rootView.findViewById(R.id.ed_tang_h_l);
        edTangHiLow2 = (EditText) rootView.findViewById(R.id.ed_tang_h_l_twoOn);
        edTangHiLow3 = (EditText) rootView.findViewById(R.id.ed_tang_h_l_threeOn);
        edTangHiLow2Down = (EditText) rootView.findViewById(R.id.ed_tang_h_l_twodown);
        edTangOddEven = (EditText) rootView.findViewById(R.id.ed_tang_ev_o);
        edNum2in3 = (EditText) rootView.findViewById(R.id.ed_num_two_in_three);
        edTang2in3 = (EditText) rootView.findViewById(R.id.ed_tang_two_in_three);
        edNum6 = (EditText) rootView.findViewById(R.id.ed_tang_num6);
        edOn6 = (EditText) rootView.findViewById(R.id.ed_tang_On6);
        edDown6 = (EditText) rootView.findViewById(R.id.ed_tang_Down6);
        edNa6 = (EditText) rootView.findViewById(R.id.ed_tang_na6);

        edOnPiNong = (EditText) rootView.findViewById(R.id.ed_on_pi_nong);
        edDownPiNong = (EditText) rootView.findViewById(R.id.ed_down_pi_nong);
        edOnWW = (EditText) rootView.findViewById(R.id.ed_on_ww);
        edDownWW = (EditText) rootView.findViewById(R.id.ed_down_ww);

        lnContent6na = (LinearLayout) rootView.findViewById(R.id.lnContent6na);
        lnContent6Down = (LinearLayout) rootView.findViewById(R.id.lnContent6Down);
        lnContent1OnHiLow = (LinearLayout) rootView.findViewById(R.id.lnContent1OnHiLow);
        lnContent2OnHiLow = (LinearLayout) rootView.findViewById(R.id.lnContent2OnHiLow);
        lnContent3OnHiLow = (LinearLayout) rootView.findViewById(R.id.lnContent3OnHiLow);
        lnContent2DownHiLow = (LinearLayout) rootView.findViewById(R.id.lnContent2DownHiLow);
        lnContentOddEven = (LinearLayout) rootView.findViewById(R.id.lnContentOddEven);
        lnContent2in3 = (LinearLayout) rootView.findViewById(R.id.lnContent2in3);
        lnContentUnit = (LinearLayout) rootView.findViewById(R.id.lnContentUnit);
        lnContent10 = (LinearLayout) rootView.findViewById(R.id.lnContent10);
        lnContent100 = (LinearLayout) rootView.findViewById(R.id.lnContent100);

        lnContentU10_100 = (LinearLayout) rootView.findViewById(R.id.lnContentU10_100);

        tv6Back = (TextView) rootView.findViewById(R.id.tv6Back);
        tvNum6Back = (TextView) rootView.findViewById(R.id.tvNum6Back);
        tvOn6Back = (TextView) rootView.findViewById(R.id.tvOn6Back);
        tvDown6Back = (TextView) rootView.findViewById(R.id.tvDown6Back);
        tvNa6Back = (TextView) rootView.findViewById(R.id.tvNa6Back);

        tvPiNong = (TextView) rootView.findViewById(R.id.tvPiNong);
        tvOnPiNong = (TextView) rootView.findViewById(R.id.tvOnPiNong);
        tvDownPiNong = (TextView) rootView.findViewById(R.id.tvDownPiNong);

        tvWW = (TextView) rootView.findViewById(R.id.tvWW);
        tvOnWW = (TextView) rootView.findViewById(R.id.tvOnWW);
        tvDownWW = (TextView) rootView.findViewById(R.id.tvDownWW);

        tv1OnHL = (TextView) rootView.findViewById(R.id.tv1OnHL);
        tv1OnH = (TextView) rootView.findViewById(R.id.tv1OnH);
        tv1OnL = (TextView) rootView.findViewById(R.id.tv1OnL);

        tv2OnHL = (TextView) rootView.findViewById(R.id.tv2OnHL);
        tv2OnH = (TextView) rootView.findViewById(R.id.tv2OnH);
        tv2OnL = (TextView) rootView.findViewById(R.id.tv2OnL);

        tv3OnHL = (TextView) rootView.findViewById(R.id.tv3OnHL);
        tv3OnH = (TextView) rootView.findViewById(R.id.tv3OnH);
        tv3OnL = (TextView) rootView.findViewById(R.id.tv3OnL);

        tv2DownHL = (TextView) rootView.findViewById(R.id.tv2DownHL);
        tv2DownH = (TextView) rootView.findViewById(R.id.tv2DownH);
        tv2DownL = (TextView) rootView.findViewById(R.id.tv2DownL);

        tvOddEven = (TextView) rootView.findViewById(R.id.tvOddEven);
        tvOdd = (TextView) rootView.findViewById(R.id.tvOdd);
        tvEven = (TextView) rootView.findViewById(R.id.tvEven);

        tv2Tod = (TextView) rootView.findViewById(R.id.tv2Tod);

        tvPukLuk = (TextView) rootView.findViewById(R.id.tvPukLuk);
        tvPukLukUnit = (TextView) rootView.findViewById(R.id.tvPukLukUnit);
        tvPukLuk10 = (TextView) rootView.findViewById(R.id.tvPukLuk10);
        tvPukLuk100 = (TextView) rootView.findViewById(R.id.tvPukLuk100);

        // Each spinner has its own adapter over its own array; the selection listeners index that
        // same array with the chosen position.
        MyAdapterUnit = new CustomAdapterUnit(getActivity(), R.layout.item_unit, arrDataUnit);
        spnUnit.setAdapter(MyAdapterUnit);

        MyAdapter10 = new CustomAdapterUnit(getActivity(), R.layout.item_unit, arrData10);
        spn10.setAdapter(MyAdapter10);

        MyAdapter100 = new CustomAdapterUnit(getActivity(), R.layout.item_unit, arrData100);
        spn100.setAdapter(MyAdapter100);

        // Amount fields get a NumberFormatTextWatcher; edNum6 and edNum2in3 do not, so their
        // lengths used in the checks are the plain character counts of the typed numbers.
        edTangUnit.addTextChangedListener(new NumberFormatTextWatcher(edTangUnit));
        edTangTen.addTextChangedListener(new NumberFormatTextWatcher(edTangTen));
        edTang100.addTextChangedListener(new NumberFormatTextWatcher(edTang100));
        edTangHiLow.addTextChangedListener(new NumberFormatTextWatcher(edTangHiLow));
        edTangHiLow2.addTextChangedListener(new NumberFormatTextWatcher(edTangHiLow2));
        edTangHiLow3.addTextChangedListener(new NumberFormatTextWatcher(edTangHiLow3));
        edTangHiLow2Down.addTextChangedListener(new NumberFormatTextWatcher(edTangHiLow2Down));
        edTangOddEven.addTextChangedListener(new NumberFormatTextWatcher(edTangOddEven));
        edTang2in3.addTextChangedListener(new NumberFormatTextWatcher(edTang2in3));
        edOn6.addTextChangedListener(new NumberFormatTextWatcher(edOn6));
        edDown6.addTextChangedListener(new NumberFormatTextWatcher(edDown6));
        edNa6.addTextChangedListener(new NumberFormatTextWatcher(edNa6));
        edOnPiNong.addTextChangedListener(new NumberFormatTextWatcher(edOnPiNong));
        edDownPiNong.addTextChangedListener(new NumberFormatTextWatcher(edDownPiNong));
        edOnWW.addTextChangedListener(new NumberFormatTextWatcher(edOnWW));
        edDownWW.addTextChangedListener(new NumberFormatTextWatcher(edDownWW));


        nesMoreSpec = (NestedScrollView) rootView.findViewById(R.id.nesMoreSpec);
    }

    /**
     * Uses only the close time check and ignores the type flags; CheckCloseTangSpeci applies the
     * flags as well. Called at start and after each server reply replaces CloseSmall.
     */
    private void onCheckCloseSmall() {
        if (!allCommand.CheckDateTime(CloseSmall)) {
            edTangHiLow2Down.setEnabled(false);
            edDown6.setEnabled(false);
            edDownPiNong.setEnabled(false);
            edDownWW.setEnabled(false);
        } else {
            edTangHiLow2Down.setEnabled(true);
            edDown6.setEnabled(true);
            edDownPiNong.setEnabled(true);
            edDownWW.setEnabled(true);
        }
    }

    /**
     * Each high/low and odd/even pair behaves like a pair of radio buttons that can both be off: a
     * tap clears the other side, then toggles its own. With Hi on, tapping Low turns Hi off and
     * Low on; tapping Low again leaves both off.
     */
    private void SetOnClickListenerView() {
        lnHi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imgLow.setImageResource(R.drawable.ic_view_d);
                imgLow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckLow = false;
                if (bCheckHi) {
                    bCheckHi = false;
                    imgHi.setImageResource(R.drawable.ic_view_d);
                    imgHi.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckHi = true;
                    imgHi.setImageResource(R.drawable.ic_view_s);
                    imgHi.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    // Focus moves to the row's amount field only when a side becomes selected, not
                    // when it is turned off.
                    edTangHiLow.requestFocus();
                }
            }
        });

        lnLow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imgHi.setImageResource(R.drawable.ic_view_d);
                imgHi.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckHi = false;
                if (bCheckLow) {
                    bCheckLow = false;
                    imgLow.setImageResource(R.drawable.ic_view_d);
                    imgLow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckLow = true;
                    imgLow.setImageResource(R.drawable.ic_view_s);
                    imgLow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangHiLow.requestFocus();
                }
            }
        });

        lnHi2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imgLow2.setImageResource(R.drawable.ic_view_d);
                imgLow2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckLow2 = false;
                if (bCheckHi2) {
                    bCheckHi2 = false;
                    imgHi2.setImageResource(R.drawable.ic_view_d);
                    imgHi2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckHi2 = true;
                    imgHi2.setImageResource(R.drawable.ic_view_s);
                    imgHi2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangHiLow2.requestFocus();
                }
            }
        });

        lnLow2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imgHi2.setImageResource(R.drawable.ic_view_d);
                imgHi2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckHi2 = false;
                if (bCheckLow2) {
                    bCheckLow2 = false;
                    imgLow2.setImageResource(R.drawable.ic_view_d);
                    imgLow2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckLow2 = true;
                    imgLow2.setImageResource(R.drawable.ic_view_s);
                    imgLow2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangHiLow2.requestFocus();
                }
            }
        });

        lnHi3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imgLow3.setImageResource(R.drawable.ic_view_d);
                imgLow3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckLow3 = false;
                if (bCheckHi3) {
                    bCheckHi3 = false;
                    imgHi3.setImageResource(R.drawable.ic_view_d);
                    imgHi3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckHi3 = true;
                    imgHi3.setImageResource(R.drawable.ic_view_s);
                    imgHi3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangHiLow3.requestFocus();
                }
            }
        });

        lnLow3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imgHi3.setImageResource(R.drawable.ic_view_d);
                imgHi3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckHi3 = false;
                if (bCheckLow3) {
                    bCheckLow3 = false;
                    imgLow3.setImageResource(R.drawable.ic_view_d);
                    imgLow3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckLow3 = true;
                    imgLow3.setImageResource(R.drawable.ic_view_s);
                    imgLow3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangHiLow3.requestFocus();
                }
            }
        });

        // The 2Down pair changes only while bCheckSmall is true; otherwise taps leave the flags
        // and icons as they are.
        lnHi2Dow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bCheckSmall) {
                    imgLow2Down.setImageResource(R.drawable.ic_view_d);
                    imgLow2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                    bCheckLow2Down = false;
                    if (bCheckHi2Down) {
                        bCheckHi2Down = false;
                        imgHi2Down.setImageResource(R.drawable.ic_view_d);
                        imgHi2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                    } else {
                        bCheckHi2Down = true;
                        imgHi2Down.setImageResource(R.drawable.ic_view_s);
                        imgHi2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                        edTangHiLow2Down.requestFocus();
                    }
                }
            }
        });

        lnLow2Down.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bCheckSmall) {
                    imgHi2Down.setImageResource(R.drawable.ic_view_d);
                    imgHi2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                    bCheckHi2Down = false;
                    if (bCheckLow2Down) {
                        bCheckLow2Down = false;
                        imgLow2Down.setImageResource(R.drawable.ic_view_d);
                        imgLow2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                    } else {
                        bCheckLow2Down = true;
                        imgLow2Down.setImageResource(R.drawable.ic_view_s);
                        imgLow2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                        edTangHiLow2Down.requestFocus();
                    }
                }
            }
        });

        lnOdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imgEven.setImageResource(R.drawable.ic_view_d);
                imgEven.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckEven = false;
                if (bCheckOdd) {
                    bCheckOdd = false;
                    imgOdd.setImageResource(R.drawable.ic_view_d);
                    imgOdd.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckOdd = true;
                    imgOdd.setImageResource(R.drawable.ic_view_s);
                    imgOdd.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangOddEven.requestFocus();
                }
            }
        });

        lnEven.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                imgOdd.setImageResource(R.drawable.ic_view_d);
                imgOdd.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                bCheckOdd = false;
                if (bCheckEven) {
                    bCheckEven = false;
                    imgEven.setImageResource(R.drawable.ic_view_d);
                    imgEven.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));
                } else {
                    bCheckEven = true;
                    imgEven.setImageResource(R.drawable.ic_view_s);
                    imgEven.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_s));
                    edTangOddEven.requestFocus();
                }
            }
        });
    }

    /**
     * Each listener copies the item text, so position 0 yields "--", and sets the save key to that
     * digit or to an empty string at position 0. Position 3 gives strUnit "2" and SAVEKEY_UNIT
     * "2".
     */
    private void SetOnItemSelectedListener() {
        spnUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                strUnit = arrDataUnit[pos];
                if (pos != 0) {
                    SAVEKEY_UNIT = arrDataUnit[pos];
                } else {
                    SAVEKEY_UNIT = "";
                }

                // Focus jumps to the amount field only when a digit is chosen, so going back to
                // "--" leaves focus where it was.
                if (!strUnit.equals("--")) {
                    edTangUnit.requestFocus();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spn10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                str10 = arrData10[pos];
                if (pos != 0) {
                    SAVEKEY_10 = arrData10[pos];
                } else {
                    SAVEKEY_10 = "";
                }

                if (!str10.equals("--")) {
                    edTangTen.requestFocus();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spn100.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                str100 = arrData100[pos];

                if (pos != 0) {
                    SAVEKEY_100 = arrData100[pos];
                } else {
                    SAVEKEY_100 = "";
                }

                if (!str100.equals("--")) {
                    edTang100.requestFocus();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private void SetOnAddTextChangedListener() {
        edNum2in3.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // With 3 digits, On and Down remain only if they are still enabled and their type is open.
        // With 2 or fewer digits, both are shown and On is enabled again; Down only while its type
        // is open and the small close time has not passed.
        edNum6.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE keeps the fields' layout space; shortening the number back to two
                // characters or fewer shows both fields again. Typing "12" shows both, and "123"
                // with TYPE_3On closed hides and disables On.
                if (s.length() <= 2) {
                    edOn6.setVisibility(View.VISIBLE);
                    edDown6.setVisibility(View.VISIBLE);
                    edOn6.setEnabled(true);
                    edDown6.setEnabled(arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_3Down)] && allCommand.CheckDateTime(CloseSmall));
                } else if (s.length() == 3) {
                    if (edOn6.isEnabled() && arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_3On)]) {
                        edOn6.setVisibility(View.VISIBLE);
                        edOn6.setEnabled(true);
                    } else {
                        edOn6.setVisibility(View.INVISIBLE);
                        edOn6.setEnabled(false);
                    }
                    if (edDown6.isEnabled() && arrCheckCloseSpic[Integer.parseInt(Utils.TYPE_3Down)]) {
                        edDown6.setVisibility(View.VISIBLE);
                        edDown6.setEnabled(true);
                    } else {
                        edDown6.setVisibility(View.INVISIBLE);
                        edDown6.setEnabled(false);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns {Boolean ok, String rows}. Rows are checked in a fixed order and the first bad one
     * shows a localized toast, focuses the field and returns {false, ""}; otherwise every filled
     * row is added and the rows are joined with commas.
     */
    private Object[] onCheckInputNum() {
        Object[] objbReturn = {false, ""};
        boolean bReturn = false;
        String strReturn = "";

        ArrayList<String> arrDataSend = new ArrayList<>();

        // The three-digit number must have exactly three characters and at least one amount; it
        // then gives one row carrying all three amounts, empty ones included as passed through
        // replaceFormatData.
        if (edNum6.length() == 3) {
            if (edOn6.length() > 0 || edDown6.length() > 0 || edNa6.length() > 0) {
                arrDataSend.add(edNum6.getText().toString().trim() + "-" + Utils.TYPE_19_6_PI_WW + "-" + Utils.NO_6Back + "-"
                        + allCommand.replaceFormatData(edOn6.getText().toString().trim()) + "-"
                        + allCommand.replaceFormatData(edDown6.getText().toString().trim()) + "-"
                        + allCommand.replaceFormatData(edNa6.getText().toString().trim()));
            } else {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_6back(), "");
                onShowToast(msg);
                edOn6.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            }
        } else {
            // With fewer than three characters, any amount or a partly typed number is an error;
            // an empty number with no amounts skips the row.
            if (edOn6.length() > 0 || edDown6.length() > 0 || edNa6.length() > 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_6back(), "");
                onShowToast(msg);
                edNum6.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            } else if (edNum6.length() > 0 && edNum6.length() < 3) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_6back(), "");
                onShowToast(msg);
                edNum6.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            }
        }

        // Each filled Pi Nong or WW field makes its own row, with "0" as the number and both
        // trailing fields set to 0; these fields need no pick or number.
        if (edOnPiNong.length() > 0) {
            arrDataSend.add("0-" + Utils.TYPE_19_6_PI_WW + "-" + Utils.NO_On_Pi + "-" + allCommand.replaceFormatData(edOnPiNong.getText().toString().trim()) + "-" + "" + 0 + "-" + "" + 0);
        }

        if (edDownPiNong.length() > 0) {
            arrDataSend.add("0-" + Utils.TYPE_19_6_PI_WW + "-" + Utils.NO_Down_Pi + "-" + allCommand.replaceFormatData(edDownPiNong.getText().toString().trim()) + "-" + "" + 0 + "-" + 0);
        }

        if (edOnWW.length() > 0) {
            arrDataSend.add("0-" + Utils.TYPE_19_6_PI_WW + "-" + Utils.NO_On_WW + "-" + allCommand.replaceFormatData(edOnWW.getText().toString().trim()) + "-" + "" + 0 + "-" + 0);
        }

        if (edDownWW.length() > 0) {
            arrDataSend.add("0-" + Utils.TYPE_19_6_PI_WW + "-" + Utils.NO_Down_WW + "-" + allCommand.replaceFormatData(edDownWW.getText().toString().trim()) + "-" + "" + 0 + "-" + 0);
        }

        // A high/low row is valid when either nothing is set or both a pick and an amount are
        // present; an amount with no pick, or a pick with no amount, stops the check. Low with
        // "500" gives KEY_LOW, the formatted amount and NO_1HiLow joined by "-".
        if (!bCheckHi && !bCheckLow) {
            if (edTangHiLow.length() > 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getBet_1on_high_low(), "");
                onShowToast(msg);
                edTangHiLow.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            }
        } else {
            if (edTangHiLow.length() <= 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_1on_high_low(), "");
                onShowToast(msg);
                edTangHiLow.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            } else {
                String type = "";
                if (bCheckHi) {
                    type = Utils.KEY_HI;
                } else if (bCheckLow) {
                    type = Utils.KEY_LOW;
                }
                // The row order here is key, amount, code, unlike the three-digit and Pi Nong/WW
                // rows, which start with the number and type.
                arrDataSend.add(type.trim() + "-" + allCommand.replaceFormatData(edTangHiLow.getText().toString().trim()) + "-" + Utils.NO_1HiLow);
            }
        }

        if (!bCheckHi2 && !bCheckLow2) {
            if (edTangHiLow2.length() > 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getBet_2on_high_low(), "");
                onShowToast(msg);
                edTangHiLow2.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            }
        } else {
            if (edTangHiLow2.length() <= 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_2on_high_low(), "");
                onShowToast(msg);
                edTangHiLow2.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            } else {
                String type2 = "";
                if (bCheckHi2) {
                    type2 = Utils.KEY_HI;
                } else if (bCheckLow2) {
                    type2 = Utils.KEY_LOW;
                }
                arrDataSend.add(type2.trim() + "-" + allCommand.replaceFormatData(edTangHiLow2.getText().toString().trim()) + "-" + Utils.NO_2HiLow);
            }
        }

        if (!bCheckHi3 && !bCheckLow3) {
            if (edTangHiLow3.length() > 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getBet_3on_high_low(), "");
                onShowToast(msg);
                edTangHiLow3.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            }
        } else {
            if (edTangHiLow3.length() <= 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_3on_high_low(), "");
                onShowToast(msg);
                edTangHiLow3.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            } else {
                String type3 = "";
                if (bCheckHi3) {
                    type3 = Utils.KEY_HI;
                } else if (bCheckLow3) {
                    type3 = Utils.KEY_LOW;
                }
                arrDataSend.add(type3.trim() + "-" + allCommand.replaceFormatData(edTangHiLow3.getText().toString().trim()) + "-" + Utils.NO_3HiLow);
            }
        }

        if (!bCheckHi2Down && !bCheckLow2Down) {
            if (edTangHiLow2Down.length() > 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getBet_2down_high_low(), "");
                onShowToast(msg);
                edTangHiLow2Down.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            }
        } else {
            if (edTangHiLow2Down.length() <= 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_2down_high_low(), "");
                onShowToast(msg);
                edTangHiLow2Down.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            } else {
                String type2D = "";
                if (bCheckHi2Down) {
                    type2D = Utils.KEY_HI;
                } else if (bCheckLow2Down) {
                    type2D = Utils.KEY_LOW;
                }
                arrDataSend.add(type2D.trim() + "-" + allCommand.replaceFormatData(edTangHiLow2Down.getText().toString().trim()) + "-" + Utils.NO_2DownHiLow);
            }
        }

        if (!bCheckOdd && !bCheckEven) {
            if (edTangOddEven.length() > 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getBet_odd_even(), "");
                onShowToast(msg);
                edTangOddEven.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            }
        } else {
            if (edTangOddEven.length() <= 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_odd_even(), "");
                onShowToast(msg);
                edTangOddEven.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            } else {
                String typeOddEven = "";
                if (bCheckOdd) {
                    typeOddEven = Utils.KEY_ODD;
                } else if (bCheckEven) {
                    typeOddEven = Utils.KEY_EVEN;
                }
                arrDataSend.add(typeOddEven.trim() + "-" + allCommand.replaceFormatData(edTangOddEven.getText().toString().trim()) + "-" + Utils.NO_ODD_EVEN);
            }
        }

        // The 2in3 number must have exactly two characters and then an amount; "12" with an amount
        // gives "12-" plus the formatted amount and "-" plus NO_2in3.
        if (edNum2in3.length() == 2) {
            if (edTang2in3.length() <= 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_2tod(), "");
                onShowToast(msg);
                edTang2in3.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            } else {
                arrDataSend.add(edNum2in3.getText().toString().trim() + "-" + allCommand.replaceFormatData(edTang2in3.getText().toString().trim()) + "-" + Utils.NO_2in3);
            }
        } else {
            // An amount without a full two-character number, or a one-character number, is
            // rejected with the same message asking for the number.
            if (edTang2in3.length() > 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_2tod(), "");
                onShowToast(msg);
                edNum2in3.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            } else if (edNum2in3.length() > 0 && edNum2in3.length() < 2) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_2tod(), "");
                onShowToast(msg);
                edNum2in3.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            }
        }

        // Digit rows write SAVEKEY_UNIT, not strUnit, as the key; a chosen digit needs an amount,
        // and an amount needs a chosen digit.
        if (!strUnit.equals("--")) {
            if (edTangUnit.length() <= 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_unit_number(), "");
                onShowToast(msg);
                edTangUnit.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            } else {
                arrDataSend.add(SAVEKEY_UNIT.trim() + "-" + allCommand.replaceFormatData(edTangUnit.getText().toString().trim()) + "-" + Utils.NO_Unit);
            }
        } else {
            if (edTangUnit.length() > 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getBet_unit_number(), "");
                onShowToast(msg);
                edTangUnit.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            }
        }

        if (!str10.equals("--")) {
            if (edTangTen.length() <= 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_10_number(), "");
                onShowToast(msg);
                edTangTen.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            } else {
                arrDataSend.add(SAVEKEY_10.trim() + "-" + allCommand.replaceFormatData(edTangTen.getText().toString().trim()) + "-" + Utils.NO_10);
            }
        } else {
            if (edTangTen.length() > 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getBet_10_number(), "");
                onShowToast(msg);
                edTangTen.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            }
        }

        if (!str100.equals("--")) {
            if (edTang100.length() <= 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getEnter_yod_100_number(), "");
                onShowToast(msg);
                edTang100.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            } else {
                arrDataSend.add(SAVEKEY_100.trim() + "-" + allCommand.replaceFormatData(edTang100.getText().toString().trim()) + "-" + Utils.NO_100);
            }
        } else {
            if (edTang100.length() > 0) {
                String msg = allCommand.getStringShare(getActivity(), keyLang.getBet_100_number(), "");
                onShowToast(msg);
                edTang100.requestFocus();
                objbReturn[0] = bReturn;
                objbReturn[1] = strReturn;
                return objbReturn;
            }
        }

        // Rows are joined with commas and no trailing comma, so rows A and B give "A,B". With no
        // rows the result is true with an empty string, which onSaveLot treats as nothing to send.
        for (int i = 0; i < arrDataSend.size(); i++) {
            if (i == 0) {
                strReturn += arrDataSend.get(i);
            } else {
                strReturn += "," + arrDataSend.get(i);
            }
        }
        onShowLogCat("Data Tang ", strReturn);
        objbReturn[0] = true;
        objbReturn[1] = strReturn;
        return objbReturn;
    }

    /**
     * True only when every field is empty, every pick is off and every spinner shows "--"; a pick
     * with no amount counts as input, so it reaches onCheckInputNum, which reports the missing
     * amount.
     */
    private boolean onCheckEnterNull() {
        boolean bReturn = false;
        if (edNum6.length() <= 0 && edOn6.length() <= 0 && edDown6.length() <= 0 && edNa6.length() <= 0
                && edOnPiNong.length() <= 0 && edDownPiNong.length() <= 0 && edOnWW.length() <= 0 && edDownWW.length() <= 0
                && !bCheckHi && !bCheckLow && edTangHiLow.length() <= 0
                && !bCheckHi2 && !bCheckLow2 && edTangHiLow2.length() <= 0
                && !bCheckHi3 && !bCheckLow3 && edTangHiLow3.length() <= 0
                && !bCheckHi2Down && !bCheckLow2Down && edTangHiLow2Down.length() <= 0
                && !bCheckOdd && !bCheckEven && edTangOddEven.length() <= 0
                && edNum2in3.length() <= 0 && edTang2in3.length() <= 0
                && strUnit.equals("--") && edTangUnit.length() <= 0
                && str10.equals("--") && edTangTen.length() <= 0
                && str100.equals("--") && edTang100.length() <= 0) {
            bReturn = true;
        }
        return bReturn;
    }

    /**
     * Resets picks and their icons, empties every field, returns the spinner texts to "--" and the
     * spinners to position 0. Status fields are left as they are.
     */
    private void ClearDataInputTang() {
        bCheckHi = false;
        imgHi.setImageResource(R.drawable.ic_view_d);
        imgHi.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));

        bCheckLow = false;
        imgLow.setImageResource(R.drawable.ic_view_d);
        imgLow.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));

        bCheckHi2 = false;
        imgHi2.setImageResource(R.drawable.ic_view_d);
        imgHi2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));

        bCheckLow2 = false;
        imgLow2.setImageResource(R.drawable.ic_view_d);
        imgLow2.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));

        bCheckHi3 = false;
        imgHi3.setImageResource(R.drawable.ic_view_d);
        imgHi3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));

        bCheckLow3 = false;
        imgLow3.setImageResource(R.drawable.ic_view_d);
        imgLow3.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));

        bCheckHi2Down = false;
        imgHi2Down.setImageResource(R.drawable.ic_view_d);
        imgHi2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));

        bCheckLow2Down = false;
        imgLow2Down.setImageResource(R.drawable.ic_view_d);
        imgLow2Down.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));

        bCheckOdd = false;
        imgOdd.setImageResource(R.drawable.ic_view_d);
        imgOdd.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));

        bCheckEven = false;
        imgEven.setImageResource(R.drawable.ic_view_d);
        imgEven.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_view_listPlay_d));

        edTangHiLow.setText("");
        edTangHiLow2.setText("");
        edTangHiLow3.setText("");
        edTangHiLow2Down.setText("");

        edTangOddEven.setText("");

        edNum2in3.setText("");
        edTang2in3.setText("");

        edTangUnit.setText("");
        edTangTen.setText("");
        edTang100.setText("");


        // Emptying edNum6 fires its watcher with length 0, which shows edOn6 and edDown6 again and
        // re-enables On before their texts are cleared.
        edNum6.setText("");
        edOn6.setText("");
        edDown6.setText("");
        edNa6.setText("");

        edOnPiNong.setText("");
        edDownPiNong.setText("");

        edOnWW.setText("");
        edDownWW.setText("");

        strUnit = "--";
        str10 = "--";
        str100 = "--";

        spnUnit.setSelection(0);
        spn10.setSelection(0);
        spn100.setSelection(0);

    }

    private void onShowToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    private void onSetTextToView() {
        // Texts come from shared preferences under the ModelKeyLang keys, so labels are empty
        // until those values have been stored.
        tv6Back.setText(allCommand.getStringShare(getActivity(), keyLang.getBack6(), ""));
        tvNum6Back.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvOn6Back.setText(allCommand.getStringShare(getActivity(), keyLang.getOn(), ""));
        tvDown6Back.setText(allCommand.getStringShare(getActivity(), keyLang.getDown(), ""));
        tvNa6Back.setText(allCommand.getStringShare(getActivity(), keyLang.getFirst(), ""));

        tvPiNong.setText(allCommand.getStringShare(getActivity(), keyLang.getPi_nong(), ""));
        tvOnPiNong.setText(allCommand.getStringShare(getActivity(), keyLang.getOn(), ""));
        tvDownPiNong.setText(allCommand.getStringShare(getActivity(), keyLang.getDown(), ""));

        tvWW.setText(allCommand.getStringShare(getActivity(), keyLang.getWw(), ""));
        tvOnWW.setText(allCommand.getStringShare(getActivity(), keyLang.getOn(), ""));
        tvDownWW.setText(allCommand.getStringShare(getActivity(), keyLang.getDown(), ""));

        tv1OnHL.setText(allCommand.getStringShare(getActivity(), keyLang.getOn1_high_low(), ""));
        tv1OnH.setText(allCommand.getStringShare(getActivity(), keyLang.getHigh(), ""));
        tv1OnL.setText(allCommand.getStringShare(getActivity(), keyLang.getLow(), ""));

        tv2OnHL.setText(allCommand.getStringShare(getActivity(), keyLang.getOn2_high_low(), ""));
        tv2OnH.setText(allCommand.getStringShare(getActivity(), keyLang.getHigh(), ""));
        tv2OnL.setText(allCommand.getStringShare(getActivity(), keyLang.getLow(), ""));

        tv3OnHL.setText(allCommand.getStringShare(getActivity(), keyLang.getOn3_high_low(), ""));
        tv3OnH.setText(allCommand.getStringShare(getActivity(), keyLang.getHigh(), ""));
        tv3OnL.setText(allCommand.getStringShare(getActivity(), keyLang.getLow(), ""));

        tv2DownHL.setText(allCommand.getStringShare(getActivity(), keyLang.getDown2_high_low(), ""));
        tv2DownH.setText(allCommand.getStringShare(getActivity(), keyLang.getHigh(), ""));
        tv2DownL.setText(allCommand.getStringShare(getActivity(), keyLang.getLow(), ""));

        tvOddEven.setText(allCommand.getStringShare(getActivity(), keyLang.getOdd_even(), ""));
        tvOdd.setText(allCommand.getStringShare(getActivity(), keyLang.getOdd(), ""));
        tvEven.setText(allCommand.getStringShare(getActivity(), keyLang.getEven(), ""));

        tv2Tod.setText(allCommand.getStringShare(getActivity(), keyLang.getLot2tod(), ""));

        tvPukLuk.setText(allCommand.getStringShare(getActivity(), keyLang.getPuk_luk(), ""));
        tvPukLukUnit.setText(allCommand.getStringShare(getActivity(), keyLang.getLuk_unit(), ""));
        tvPukLuk10.setText(allCommand.getStringShare(getActivity(), keyLang.getLuk_10(), ""));
        tvPukLuk100.setText(allCommand.getStringShare(getActivity(), keyLang.getLuk_100(), ""));
    }

    private void onSetFocus() {
        // The popup shown by setStatusSpce for a half-pay or near-full field is hidden when that
        // field loses focus; the three-digit and Pi Nong/WW fields get no such listener.
        edTangUnit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                PopUpSingleton.getInstance().onHide();
            }
        });
        edTangTen.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                PopUpSingleton.getInstance().onHide();
            }
        });
        edTang100.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                PopUpSingleton.getInstance().onHide();
            }
        });
        edTangHiLow.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                PopUpSingleton.getInstance().onHide();
            }
        });
        edTangHiLow2.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                PopUpSingleton.getInstance().onHide();
            }
        });
        edTangHiLow3.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                PopUpSingleton.getInstance().onHide();
            }
        });
        edTangHiLow2Down.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                PopUpSingleton.getInstance().onHide();
            }
        });
        edTangOddEven.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                PopUpSingleton.getInstance().onHide();
            }
        });
        edNum2in3.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                PopUpSingleton.getInstance().onHide();
            }
        });
        edTang2in3.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                PopUpSingleton.getInstance().onHide();
            }
        });
    }

    /**
     * Validates in two steps: an empty form shows the input alert, an invalid one leaves the toast
     * from onCheckInputNum, and only a valid non-empty row string is sent. Every path calls
     * onClearText on a new FragmentMainSpecial.
     */
    private void onSaveLot(String idPoy, String namePoy, String namePage) {
        if (!onCheckEnterNull()) {
            Object[] objCheck = onCheckInputNum();
            boolean bCheckInputNum = (boolean) objCheck[0];
            String dataTang = (String) objCheck[1];
            if (bCheckInputNum && dataTang.length() > 0) {
                // Location is read on the calling thread before the task starts, and
                // doInBackground reads indexes 0 and 1 of it.
                dLocation = allCommand.getLocationDevice(getActivity());
                new AsyncTask<String, Void, String>() {
                    // These preference values are read when the anonymous task object is built, on
                    // the calling thread, before execution starts.
                    String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                    String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                    String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                    String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                    String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
                    int numScan = allCommand.getIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Locks the screen and shows the loading dialog before the request;
                        // onPostExecute reverses both once the reply has been handled.
                        allCommand.setLockScreen(getActivity(), true);
                        dialogLoading.show();
                    }

                    @Override
                    protected String doInBackground(String... params) {
                        String strResult = "";
                        try {
                            JSONObject object = new JSONObject();
                            object.put("mid", mid.trim());
                            // The joined rows are wrapped in parentheses, so "A,B" is sent as
                            // "(A,B)"; idPoy and namePoy come from the bus event.
                            object.put("txt", "(" + dataTang + ")");
                            object.put("lat", dLocation[0] + "");
                            object.put("lon", dLocation[1] + "");
                            object.put("zone", zone);
                            object.put("rob", rob);
                            object.put("bf", "a1");
                            object.put("lot_page", "4");
                            object.put("uuid", allCommand.getDeviceID(getActivity()) + "");
                            object.put("pid", idPoy);
                            object.put("pname", namePoy);
                            object.put("num_scan", String.valueOf(numScan));
                            object.put("lang", keyLanguage);
                            String data = object.toString();

                            // Any exception while building or posting the JSON gives an empty
                            // result, which then fails to parse in onPostExecute and shows the
                            // no-internet toast.
                            strResult = allCommand.POST_OK_HTTP_SendData(urlServer + Utils.FILE_SAVE, data);
                        } catch (Exception ex) {
                            onShowLogCat("***Err***", "Send Data Tang To Server " + ex.getMessage());
                            strResult = "";
                        }

                        return strResult;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        // The screen was recreated (e.g. turned) while the request ran:
                        // this page and its dialog went with the old activity.
                        if (getActivity() == null) {
                            return;
                        }
                        onShowLogCat("dataTang More", s);
                        try {
                            // A reply that does not parse, or lacks "CloseSmall" or "Status",
                            // throws and takes the catch path, so nothing is posted and the input
                            // stays.
                            JSONObject ob = new JSONObject(allCommand.coverStringFromServerOne(s.trim()));
                            CloseSmall = ob.getString("CloseSmall");
                            onCheckCloseSmall();

                            ModelResultSpec resultSpec = new ModelResultSpec();
                            resultSpec.setKeyEvent(Utils.KEY_TANG_SPEC_SUCCESS);
                            resultSpec.setNameEvent(Utils.NAME_TANG_SPEC_SUCCESS);
                            // namePage here is the method parameter, which hides the field of the
                            // same name, so the result carries the page name from the save event.
                            resultSpec.setNamePage(namePage);
                            resultSpec.setDataServer(s.trim() + "");

                            // The result is posted for every parsed reply before "Status" is
                            // checked, so listeners also see replies that were not accepted.
                            BusProvider.getInstance().post(resultSpec);

                            // Only a status of "1" resets the stored scan count to 0 and clears
                            // this page's input; other statuses keep the entries.
                            if (ob.getString("Status").trim().equals("1")) {
                                allCommand.saveIntShare(getActivity(), Utils.SHARE_NUM_SCAN, 0);
                                ClearDataInputTang();
                            }
                            FragmentMainSpecial.newInstance().onClearText();
                        } catch (Exception ex) {
                            FragmentMainSpecial.newInstance().onClearText();
                            onShowLogCat("Error", "get data tang from server " + ex.getMessage());
                            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), ""));
                        }
                        // Runs after both the success and the failure path, closing the dialog and
                        // unlocking the screen.
                        FragmentMainSpecial.newInstance().onClearText();
                        dialogLoading.cancel();
                        dialogLoading.dismiss();
                        allCommand.setLockScreen(getActivity(), false);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                FragmentMainSpecial.newInstance().onClearText();
            }
        } else {
            FragmentMainSpecial.newInstance().onClearText();
            String msg = allCommand.getStringShare(getActivity(), keyLang.getAlert_input_data(), "");
            onShowToast(msg);
        }
    }

    private boolean isHaft(){
        // True when any row has amount text and its last status is KEY_PAY_HAFT. Since && binds
        // tighter than ||, the first clause is grouped like the bracketed ones. The statuses come
        // from the last CheckCloseTangSpeci run, and closed rows hold 0.
        return edTangHiLow.getText().toString().length() > 0 && status1HiLo == Utils.KEY_PAY_HAFT
                || (edTangHiLow2.getText().toString().length() > 0 && status2HiLo == Utils.KEY_PAY_HAFT)
                || (edTangHiLow3.getText().toString().length() > 0 && status3HiLo == Utils.KEY_PAY_HAFT)
                || (edTangHiLow2Down.getText().toString().length() > 0 && status2DowHiLo == Utils.KEY_PAY_HAFT)
                || (edTang2in3.getText().toString().length() > 0 && status2Tod == Utils.KEY_PAY_HAFT)
                || (edTangOddEven.getText().toString().length() > 0 && statusOddEven == Utils.KEY_PAY_HAFT)
                || (edTangUnit.getText().toString().length() > 0 && statusPuklakUnit == Utils.KEY_PAY_HAFT)
                || (edTangTen.getText().toString().length() > 0 && statusPuklak10 == Utils.KEY_PAY_HAFT)
                || (edTang100.getText().toString().length() > 0 && statusPuklak100 == Utils.KEY_PAY_HAFT);
    }

    public void onShowLogCat(String TAG, String msg) {
    }

}
