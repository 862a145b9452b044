/*
 * Shows the bills for a selected date as a RecyclerView list that is fetched from a server as JSON
 * and grouped by the bill id "Nid". A load starts on first display, from a bus event carrying a
 * new date or a search by id and name, or from a swipe to refresh. Every load goes through
 * onGetDataBill, whose AsyncTask clears the shared dataSet and arrBillId lists, refills them in
 * place and notifies the adapter that wraps dataSet. The three query strings, bCheckBeginLoad and
 * the rows survive recreation through the saved-state bundle. Bus registration spans onCreate to
 * onDestroy, and the views and helpers built in onCreateView must exist before onActivityCreated
 * wires the listeners.
 */
package mvk.sc.csasrghiae.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.adapter.CustomAdapterBillAll;
import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelBillAll;
import mvk.sc.csasrghiae.model.ModelEvenBus;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.singletons.PopUpSingleton;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomVisibilityAVLoading;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentListBillAll extends Fragment {

    private SwipeRefreshLayout swRefreshListBill;

    private RecyclerView rcyBill;
    private GridLayoutManager gridLayoutManager;
    /**
     * The same list object is handed to the adapter, so the code clears and adds to it in place
     * and then calls notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<ModelBillAll> dataSet;
    private CustomAdapterBillAll customAdapterBill;
    /**
     * Distinct Nid values of the current response in first-seen order; its indexes decide the
     * grouping, the row color and which entry becomes the type 2 row.
     */
    private List<String> arrBillId;

    private CustomVisibilityAVLoading avLoadBillAll;

    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    private EditText edIdSearchBillAll, edNameSearchBillAll;
    private Button btnSearchBillAll;

    private TextView tvDateHeadAll, tvTypeHeadAll, tvNumHeadAll, tvAmountHeadAll, tvSubHeadAll, tvSumHeadAll;

    /**
     * True from the start of a request until its result is handled, and true on a fresh screen so
     * the first onActivityCreated may load.
     */
    private boolean bCheckBeginLoad = true;

    /**
     * Date sent as the d parameter; an empty value, or one equal to the stored no-date text,
     * blocks every request.
     */
    private String sIdDate = "";
    /**
     * sName and sId are sent as pname and pid and are kept after a search, so later date changes
     * and refreshes reuse the same filter.
     */
    private String sName = "";
    private String sId = "";

    /**
     * Takes no arguments; all state comes from bus events and saved state.
     */
    public static FragmentListBillAll newInstance() {
        FragmentListBillAll fragment = new FragmentListBillAll();
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad);
        outState.putString("sIdDate", sIdDate);
        outState.putString("sName", sName);
        outState.putString("sId", sId);
        // Both lists are ArrayList instances, created in onCreate or restored from the bundle, so
        // the casts hold, and saving the rows lets a recreated screen show them without a new
        // request.
        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
        outState.putStringArrayList("arrBillId", (ArrayList<String>) arrBillId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events keep arriving while the view is torn down
        // and rebuilt.
        BusProvider.getInstance().register(this);

        dataSet = new ArrayList<>();
        arrBillId = new ArrayList<>();

        bCheckBeginLoad = true;

        // Restored values replace the empty lists and defaults set above.
        if (savedInstanceState != null) {
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
            sIdDate = savedInstanceState.getString("sIdDate");
            sName = savedInstanceState.getString("sName");
            sId = savedInstanceState.getString("sId");
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            arrBillId = savedInstanceState.getStringArrayList("arrBillId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_billall, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onSetTextToView();

        if (savedInstanceState != null) {
            // Replaces the adapter built in initView; the click handler further down is set on
            // whichever adapter is current, so this swap must come before setClick.
            customAdapterBill = new CustomAdapterBillAll(getActivity(), dataSet);
            rcyBill.setAdapter(customAdapterBill);
            customAdapterBill.notifyDataSetChanged();
        }

        // On the first load, data is fetched only when a real date was restored; a load still
        // running when the state was saved left bCheckBeginLoad raised, so it is fetched again.
        // Later view recreations fetch only once per raised shared flag, and the flag is reset to
        // false before the fetch starts.
        if (bCheckBeginLoad) {
            bCheckBeginLoad = false;
            // An empty date or the stored no-date text means nothing is selected, so no loader is
            // shown.
            if (!sIdDate.trim().equals(allCommand.getStringShare(getActivity(), keyLang.getNo_date_bill(), "")) && sIdDate.length() > 0) {
                avLoadBillAll.setVisibility(View.VISIBLE);
                onGetDataBill();
            }
        } else {
            // The shared flag defaults to true when it was never written, so a missing key causes
            // one load, after which it is stored as false.
            if (allCommand.getBooleanShare(getActivity(), Utils.SHARE_KEY_LOAD_LIST_BILL_ALL, true)) {
                allCommand.saveBooleanShare(getActivity(), Utils.SHARE_KEY_LOAD_LIST_BILL_ALL, false);
                avLoadBillAll.setVisibility(View.VISIBLE);
                onGetDataBill();
            }
        }

        swRefreshListBill.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline the spinner is stopped at once and the current rows are kept.
                if (allCommand.isConnectingToInternet(getActivity())) {
                    if (dataSet.size() > 0) {
                        dataSet.clear();
                        customAdapterBill.notifyDataSetChanged();
                    }
                    if (arrBillId.size() > 0) {
                        arrBillId.clear();
                    }

                    // Posting lets the spinner appear after the current frame; onGetDataBill stops
                    // it either in its else branch or in onPostExecute.
                    swRefreshListBill.post(new Runnable() {
                        @Override
                        public void run() {
                            swRefreshListBill.setRefreshing(true);
                            onGetDataBill();
                        }
                    });
                } else {
                    swRefreshListBill.setRefreshing(false);
                }
            }
        });

        rcyBill.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A first fully visible position of 0, or -1 on an empty list, keeps swipe
                // enabled; any later top item disables it so a downward drag scrolls the list
                // instead of refreshing.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    swRefreshListBill.setEnabled(false);
                } else {
                    swRefreshListBill.setEnabled(true);
                    // A drag started at the top while a refresh is running is stopped so the list
                    // does not move under the spinner.
                    if (rcyBill.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && swRefreshListBill.isRefreshing()) {
                        rcyBill.stopScroll();
                    }
                }
            }
        });

        // The search runs through onStandbyEvenBus, like a search posted from anywhere else.
        btnSearchBillAll.setOnClickListener(v -> {
            ModelEvenBus event = new ModelEvenBus();
            event.setKeyEvent(Utils.KEY_GET_BILL_SEARCH);
            event.setpId(edIdSearchBillAll.getText().toString().trim());
            event.setpName(edNameSearchBillAll.getText().toString().trim());
            BusProvider.getInstance().post(event);
        });

        // A tapped row opens the shared pop-up anchored at the tapped view, with
        // Utils.KEY_PAY_HAFT as its key.
        customAdapterBill.setClick((parent, view, position) -> {
            PopUpSingleton.getInstance().onShow(view, Utils.KEY_PAY_HAFT);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onStandbyEvenBus(ModelEvenBus event) {
        if (event != null) {
            // A date event equal to the current date is ignored, so repeated posts of the same
            // date do not reload.
            if (event.getKeyEvent() == Utils.KEY_GET_BILL) {
                onShowLogCat("Data Event Bus", event.getKeyEvent() + " : " + event.getNameEvent());
                if (!sIdDate.trim().equals(event.getDate())) {
                    sIdDate = event.getDate();
                    if (!sIdDate.trim().equals(allCommand.getStringShare(getActivity(), keyLang.getNo_date_bill(), "")) && sIdDate.length() > 0) {
                        avLoadBillAll.setVisibility(View.VISIBLE);
                        onGetDataBill();
                    }
                }
            } else if (event.getKeyEvent() == Utils.KEY_GET_BILL_SEARCH) {
                onShowLogCat("Data Event Bus", event.getKeyEvent() + " : " + event.getNameEvent());

                // Both filters are stored even when empty, but a request follows only if one is
                // non-empty; for example id "" and name "" changes nothing visible, while id "12"
                // loads, and onGetDataBill still requires a selected date.
                sId = event.getpId();
                sName = event.getpName();

                if (sId.length() > 0 || sName.length() > 0) {
                    avLoadBillAll.setVisibility(View.VISIBLE);
                    onGetDataBill();
                }
            }
        }
    }

    /**
     * Creates allCommand and keyLang, which onActivityCreated, the event handler and onGetDataBill
     * all use, so it must run before any of them.
     */
    private void initView(View view) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        swRefreshListBill = (SwipeRefreshLayout) view.findViewById(R.id.swRefreshBillAll);
        swRefreshListBill.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshListBill.setColorSchemeResources(R.color.color_arrow_loading);

        rcyBill = (RecyclerView) view.findViewById(R.id.rcyBillAll);
        // Row changes never resize the RecyclerView itself, so it can skip relayout of its own
        // bounds.
        rcyBill.setHasFixedSize(true);
        // A span count of 1 lays the rows out as a single column.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rcyBill.setLayoutManager(gridLayoutManager);

        customAdapterBill = new CustomAdapterBillAll(getActivity(), dataSet);
        rcyBill.setAdapter(customAdapterBill);

        avLoadBillAll = (CustomVisibilityAVLoading) view.findViewById(R.id.avLoadBillAll);

        edIdSearchBillAll = (EditText) view.findViewById(R.id.edIdSearchBillAll);
        edNameSearchBillAll = (EditText) view.findViewById(R.id.edNameSearchBillAll);
        btnSearchBillAll = (Button) view.findViewById(R.id.btnSearchBillAll);

        tvDateHeadAll = (TextView) view.findViewById(R.id.tvDateHeadAll);
        tvTypeHeadAll = (TextView) view.findViewById(R.id.tvTypeHeadAll);
        tvNumHeadAll = (TextView) view.findViewById(R.id.tvNumHeadAll);
        tvAmountHeadAll = (TextView) view.findViewById(R.id.tvAmountHeadAll);
        tvSubHeadAll = (TextView) view.findViewById(R.id.tvSubHeadAll);
        tvSumHeadAll = (TextView) view.findViewById(R.id.tvSumHeadAll);

        //auto scroll
        tvDateHeadAll.setSelected(true);
        tvTypeHeadAll.setSelected(true);
        tvNumHeadAll.setSelected(true);
        tvAmountHeadAll.setSelected(true);
        tvSubHeadAll.setSelected(true);
        tvSumHeadAll.setSelected(true);
    }

    private void onGetDataBill() {
        // The same three checks as the callers: a connection, a date that is not the no-date text,
        // and a non-empty date.
        if (allCommand.isConnectingToInternet(getActivity()) && !sIdDate.trim().equals(allCommand.getStringShare(getActivity(), keyLang.getNo_date_bill(), "")) && sIdDate.length() > 0) {

            // Clearing before the request removes the previous date's rows while the new ones
            // load.
            if (dataSet.size() > 0) {
                dataSet.clear();
                customAdapterBill.notifyDataSetChanged();
            }
            if (arrBillId.size() > 0) {
                arrBillId.clear();
            }

            new AsyncTask<String, Void, String>() {

                // These field initializers run when the task object is created on the UI thread,
                // so the preferences are read once there, while sIdDate, sName and sId are read
                // later when doInBackground builds the URL.
                String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The screen stays locked until onPostExecute or the else branch below unlocks
                    // it. Every exit path of a live screen has to reach setLockScreen(false).
                    allCommand.setLockScreen(getActivity(), true);
                    // Raised so that a screen saved while this request runs will fetch again after
                    // recreation.
                    bCheckBeginLoad = true;
                }

                @Override
                protected String doInBackground(String... strings) {
                    String sResult;
                    try {
                        // Only pname and pid are URL-encoded, with spaces becoming "+" (name "a b"
                        // is sent as "a+b"); the other values are appended as they are.
                        sResult = allCommand.GET_OK_HTTP_SendData(urlServer + "getBillAll.php?mid=" + mid + "&d=" + sIdDate + "&pname=" + URLEncoder.encode(String.valueOf(sName), "UTF-8") + "&pid=" + URLEncoder.encode(String.valueOf(sId), "UTF-8") + "&lang=" + keyLanguage + "&zone=" + zone + "&rob=" + rob);
                    } catch (Exception e) {
                        // A failed request yields an empty string. onPostExecute then hits the
                        // parse error path, tells the user and still hides the loader and unlocks
                        // the screen.
                        sResult = "";
                        onShowLogCat("***Err***", "Get Bill From Server " + e.getMessage());
                    }
                    return sResult;
                }

                @Override
                protected void onPostExecute(String s) {
                    // A screen destroyed meanwhile, e.g. by turning the device, leaves the rows to
                    // the recreated screen, which loads them again.
                    if (getActivity() == null) return;
                    try {
                        ModelBillAll mBill;
                        JSONObject jsonObject;

                        onShowLogCat("Data Bill", s);
                        // Rows of an earlier, overlapping request are dropped, so only this
                        // response is shown.
                        dataSet.clear();
                        arrBillId.clear();
                        customAdapterBill.notifyDataSetChanged();
                        // The response is first passed through coverStringFromServerTwo; an empty
                        // string or text that is not a JSON array throws and goes to the catch
                        // block.
                        JSONArray data = new JSONArray(allCommand.coverStringFromServerTwo(s));
                        // A response with fewer than two elements adds no rows.
                        if (data.length() > 1) {

                            for (int i = 0; i < data.length(); i++) {
                                jsonObject = data.getJSONObject(i);
                                // arrBillId is cleared before each response is read, so this
                                // check only removes duplicate ids within one response.
                                if (!arrBillId.contains(jsonObject.getString("Nid"))) {
                                    arrBillId.add(jsonObject.getString("Nid"));
                                }
                            }

                            // Each distinct id forms a group; for Nids A, A, B, C the list is [A,
                            // B, C], so group 0 adds type 1 rows with counts "1" and "2", group 1
                            // adds count "3", and the last index adds one type 2 row from element
                            // C.
                            for (int i = 0; i < arrBillId.size(); i++) {

                                int color = 0;

                                // Colors alternate per id group rather than per row, so every row
                                // of one bill shares a color.
                                if (i % 2 == 0) {
                                    color = 0;
                                } else {
                                    color = 1;
                                }

                                // At the last id, once earlier rows exist, one type 2 row is built
                                // from the final array element with an empty count; if that is the
                                // only id, dataSet is still empty and its rows are built as type 1
                                // below.
                                if (i == arrBillId.size() - 1 && dataSet.size() > 0) {
                                    jsonObject = data.getJSONObject(data.length() - 1);

                                    mBill = new ModelBillAll();
                                    mBill.setTypecontent(2);
                                    mBill.setCount("");
                                    mBill.setNid(jsonObject.getString("Nid"));
                                    mBill.setNdate(jsonObject.getString("Ndate"));
                                    mBill.setNtime(jsonObject.getString("Ntime"));
                                    mBill.setNtype(jsonObject.getString("Ntype"));
                                    mBill.setNnum(jsonObject.getString("Nnum"));
                                    mBill.setNtb(jsonObject.getString("Ntb"));
                                    mBill.setNdis(jsonObject.getString("Ndis"));
                                    mBill.setNtotal(jsonObject.getString("Ntotal"));
                                    mBill.setNno(jsonObject.getString("Nno"));
                                    mBill.setNhf(jsonObject.getString("Nhf"));
                                    mBill.setnColor(color);

                                    dataSet.add(mBill);
                                    customAdapterBill.notifyDataSetChanged();
                                } else {
                                    // Scans the whole response for rows of this id, and the count
                                    // is the 1-based position of each match in the response, not
                                    // within the group.
                                    for (int j = 0; j < data.length(); j++) {
                                        jsonObject = data.getJSONObject(j);
                                        if (jsonObject.getString("Nid").trim().equals(arrBillId.get(i))) {

                                            mBill = new ModelBillAll();
                                            mBill.setTypecontent(1);
                                            mBill.setCount("" + (j + 1));
                                            mBill.setNid(jsonObject.getString("Nid"));
                                            mBill.setNdate(jsonObject.getString("Ndate"));
                                            mBill.setNtime(jsonObject.getString("Ntime"));
                                            mBill.setNtype(jsonObject.getString("Ntype"));
                                            mBill.setNnum(jsonObject.getString("Nnum"));
                                            mBill.setNtb(jsonObject.getString("Ntb"));
                                            mBill.setNdis(jsonObject.getString("Ndis"));
                                            mBill.setNtotal(jsonObject.getString("Ntotal"));
                                            mBill.setNno(jsonObject.getString("Nno"));
                                            mBill.setNhf(jsonObject.getString("Nhf"));
                                            mBill.setnColor(color);

                                            dataSet.add(mBill);
                                            customAdapterBill.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Set Bill From Server " + e.getMessage());
                        // The message is shown only while the fragment is attached, because
                        // getString needs an attached fragment; it uses the stored no-internet
                        // text, falling back to the resource string.
                        if (isAdded()) allCommand.showMessageOK(getActivity(), allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), getString(R.string.txt_no_internet)), (dialog, which) -> dialog.dismiss());
                    }

                    // Runs after both a parsed response and a parse failure, so the loader,
                    // spinner and lock are always cleared for a live screen.
                    bCheckBeginLoad = false;
                    avLoadBillAll.setVisibility(View.INVISIBLE);
                    swRefreshListBill.setRefreshing(false);
                    allCommand.setLockScreen(getActivity(), false);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            // Ends the loader, spinner and lock that callers may already have started, even though
            // no request was sent.
            avLoadBillAll.setVisibility(View.INVISIBLE);
            swRefreshListBill.setRefreshing(false);
            allCommand.setLockScreen(getActivity(), false);
        }
    }

    /**
     * Header labels, the search hints and its button come from stored language strings. A
     * missing key shows an empty header.
     */
    private void onSetTextToView() {
        edIdSearchBillAll.setHint(allCommand.getStringShare(getActivity(), keyLang.getId_poy(), ""));
        edNameSearchBillAll.setHint(allCommand.getStringShare(getActivity(), keyLang.getName_poy(), ""));
        btnSearchBillAll.setText(allCommand.getStringShare(getActivity(), keyLang.getSearch(), ""));
        tvDateHeadAll.setText(allCommand.getStringShare(getActivity(), keyLang.getDate_time(), ""));
        tvTypeHeadAll.setText(allCommand.getStringShare(getActivity(), keyLang.getType(), ""));
        tvNumHeadAll.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvAmountHeadAll.setText(allCommand.getStringShare(getActivity(), keyLang.getAmount(), ""));
        tvSubHeadAll.setText(allCommand.getStringShare(getActivity(), keyLang.getDis(), ""));
        tvSumHeadAll.setText(allCommand.getStringShare(getActivity(), keyLang.getNet(), ""));
    }

    /**
     * All log calls in this class pass their tags and messages here, and the body does nothing
     * with them.
     */
    public void onShowLogCat(String key, String msg) {
    }
}
