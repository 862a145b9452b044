/*
 * Shows the rows of one bill in a single-column list with pull-to-refresh, loading them from the
 * server by bill id. The id arrives in the fragment arguments from newInstance; onCreate restores
 * the saved load flag, id and rows; onCreateView builds the views and adapter; onActivityCreated
 * sets the column labels, starts the first load and wires the refresh, scroll and click listeners.
 * onGetDataBill runs the request on a background thread and fills dataSet, the list the adapter
 * shows, in place. bCheckBeginLoad marks a load that is pending or still running, so a recreated
 * screen knows to load again.
 */
package mvk.sc.csasrghiae.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.adapter.CustomAdapterDetailBill;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelDetailBill;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.singletons.PopUpSingleton;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomVisibilityAVLoading;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDetailBill extends Fragment{
    /**
     * Arguments key written by newInstance and read back in onCreate.
     */
    private static final String KEY_ID_BILL = "key_id_bill";

    private RecyclerView rcyBill;
    private SwipeRefreshLayout swRefreshListBill;
    private CustomAdapterDetailBill customAdapterDetailBill;
    private GridLayoutManager gridLayoutManager;
    /**
     * Given to each adapter built here; loads and refreshes clear and refill it in place, each
     * change followed by notifyDataSetChanged.
     */
    private List<ModelDetailBill> dataSet;
    private CustomVisibilityAVLoading avLoadDetailBill;

    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    /**
     * Starts true so the first onActivityCreated loads, is raised again when a request starts and
     * is lowered when it finishes or when onActivityCreated consumes it.
     */
    private boolean bCheckBeginLoad = true;
    /**
     * An empty id blocks every load, through the length checks in onActivityCreated and
     * onGetDataBill.
     */
    private String sIdBill = "";

    private TextView tvTypeDetail, tvNumDetail, tvPriceDetail;

    /**
     * The bill id travels in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static FragmentDetailBill newInstance(String sIdBill) {
        FragmentDetailBill fragmentDetailBill = new FragmentDetailBill();
        Bundle args = new Bundle();
        args.putString(KEY_ID_BILL, sIdBill);
        fragmentDetailBill.setArguments(args);
        return fragmentDetailBill;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Flag, id and rows are saved so onCreate can rebuild the screen without going back to the
        // server when no load was running.
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad);
        outState.putString("sIdBill", sIdBill);
        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSet = new ArrayList<>();
        bCheckBeginLoad = true;
        // Saved state is read first and the arguments second, so when both exist the argument id
        // wins over the saved one.
        if (savedInstanceState != null) {
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
            sIdBill = savedInstanceState.getString("sIdBill");
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
        }
        if (getArguments() != null) {
            sIdBill = getArguments().getString(KEY_ID_BILL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_bill, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onSetTextToView();
        // On recreation the adapter is rebuilt over the restored rows so they appear at once.
        if (savedInstanceState != null) {
            customAdapterDetailBill = new CustomAdapterDetailBill(getActivity(), dataSet);
            rcyBill.setAdapter(customAdapterDetailBill);
            customAdapterDetailBill.notifyDataSetChanged();
        }

        // A load still running when the state was saved left the flag raised, so a recreated
        // screen loads the bill again instead of showing the emptied list.
        if (bCheckBeginLoad) {
            bCheckBeginLoad = false;
            // With no bill id the flag is still cleared, so no load is tried later and the spinner
            // is never shown.
            if (sIdBill.length() > 0) {
                avLoadDetailBill.setVisibility(View.VISIBLE);
                onGetDataBill();
            }
        }

        swRefreshListBill.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the refresh gesture only stops the spinner and keeps the rows already
                // shown.
                if (allCommand.isConnectingToInternet(getActivity())) {
                    if (dataSet.size() > 0) {
                        dataSet.clear();
                        customAdapterDetailBill.notifyDataSetChanged();
                    }
                    // Posting defers setRefreshing and the load to the view's message queue, after
                    // the current refresh callback returns.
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
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Pull-to-refresh is enabled only at the top: if item 3 is the first fully visible
                // one it is disabled; at 0, or at -1 when no item is fully visible, it is enabled.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    swRefreshListBill.setEnabled(false);
                } else {
                    swRefreshListBill.setEnabled(true);
                    // Dragging the list while a refresh is running stops the scroll.
                    if (rcyBill.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING)
                        if (swRefreshListBill.isRefreshing())
                            rcyBill.stopScroll();
                }
            }
        });

        // Tapping a row shows the shared popup anchored on the tapped view, with
        // Utils.KEY_PAY_HAFT as its key.
        customAdapterDetailBill.setOnClick((view, v, pos) -> PopUpSingleton.getInstance().onShow(v, Utils.KEY_PAY_HAFT));
    }

    private void initView(View rootView) {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        swRefreshListBill = (SwipeRefreshLayout) rootView.findViewById(R.id.swRefreshDetailBill);
        swRefreshListBill.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshListBill.setColorSchemeResources(R.color.color_arrow_loading);
        rcyBill = (RecyclerView) rootView.findViewById(R.id.rcyDetailBill);
        // Tells RecyclerView that content changes do not resize the list view itself.
        rcyBill.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rcyBill.setLayoutManager(gridLayoutManager);
        customAdapterDetailBill = new CustomAdapterDetailBill(getActivity(), dataSet);
        rcyBill.setAdapter(customAdapterDetailBill);
        avLoadDetailBill = (CustomVisibilityAVLoading) rootView.findViewById(R.id.avLoadDetailBill);
        tvTypeDetail = (TextView) rootView.findViewById(R.id.tvTypeDetail);
        tvNumDetail = (TextView) rootView.findViewById(R.id.tvNumDetail);
        tvPriceDetail = (TextView) rootView.findViewById(R.id.tvPriceDetail);
    }

    /**
     * Fetches the bill's rows from the server and rebuilds dataSet. Whether it succeeds or fails,
     * it always ends by hiding the spinner, stopping the refresh and unlocking the screen, unless
     * the screen was destroyed meanwhile.
     */
    private void onGetDataBill() {
        if (allCommand.isConnectingToInternet(getActivity()) && sIdBill.length() > 0) {
            // Old rows are removed before the request so they never mix with the new response.
            if (dataSet.size() > 0) {
                dataSet.clear();
                customAdapterDetailBill.notifyDataSetChanged();
            }
            new AsyncTask<String, Void, String>() {
                // These field initialisers run on the calling thread when the task object is
                // built, before onPreExecute, reading the server URL, member id, language, zone
                // and rob from shared preferences.
                String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                String zone = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                String rob = allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The screen stays locked for the whole request; it is unlocked in
                    // onPostExecute or in the else branch of this method.
                    allCommand.setLockScreen(getActivity(), true);
                    bCheckBeginLoad = true;
                }

                @Override
                protected String doInBackground(String... strings) {
                    // On a network error an empty string is returned, so the parse below fails, no
                    // rows are added and the user is told.
                    String sRespond = "";
                    try {
                        // The endpoint is the saved server URL plus getBillD2.php, with member id,
                        // bill id, language, zone and rob joined into the query string.
                        sRespond = allCommand.GET_OK_HTTP_SendData(
                                urlServer + "getBillD2.php?mid=" +
                                        mid + "&bid=" + sIdBill +
                                        "&lang=" + keyLanguage +
                                        "&zone=" + zone +
                                        "&rob=" + rob);
                    } catch (Exception ex) {
                        onShowLogCat("***Err***", "Get Bill From Server " + ex.getMessage());
                    }
                    return sRespond;
                }

                @Override
                protected void onPostExecute(String results) {
                    // A screen destroyed meanwhile, e.g. by turning the device, leaves the rows to
                    // the recreated screen, which loads them again.
                    if (getActivity() == null) return;
                    try {
                        onShowLogCat("Data Bill", results);
                        // The raw response is passed through coverStringFromServerTwo before it is
                        // parsed as a JSON array. Any parse error skips the rest of the rows, shows
                        // the no-connection message and still reaches the cleanup below.
                        JSONArray jsonArr = new JSONArray(allCommand.coverStringFromServerTwo(results));
                        // Only arrays of two or more entries add rows. With three entries, indices
                        // 0 and 1 get content type 1 and index 2 gets type 2, because two rows
                        // already exist when the last one is reached; arrays of zero or one entry
                        // leave the list empty.
                        if (jsonArr.length() > 1) {
                            for (int index = 0; index < jsonArr.length(); index++) {
                                JSONObject object = jsonArr.getJSONObject(index);
                                // The last entry gets content type 2 once earlier rows exist
                                if (dataSet.size() > 0 &&
                                        index == jsonArr.length() - 1) {
                                    ModelDetailBill modelDetailBill = new ModelDetailBill();
                                    modelDetailBill.setTypecontent(2);
                                    modelDetailBill.setNid(object.getString("Nid"));
                                    modelDetailBill.setNdate(object.getString("Ndate"));
                                    modelDetailBill.setNtime(object.getString("Ntime"));
                                    modelDetailBill.setNtype(object.getString("Ntype"));
                                    modelDetailBill.setNnum(object.getString("Nnum"));
                                    modelDetailBill.setNtb(object.getString("Ntb"));
                                    modelDetailBill.setNhf(object.getString("Nhf"));
                                    dataSet.add(modelDetailBill);
                                    customAdapterDetailBill.notifyDataSetChanged();
                                } else {
                                    ModelDetailBill modelDetailBill = new ModelDetailBill();
                                    modelDetailBill.setTypecontent(1);
                                    modelDetailBill.setNid(object.getString("Nid"));
                                    modelDetailBill.setNdate(object.getString("Ndate"));
                                    modelDetailBill.setNtime(object.getString("Ntime"));
                                    modelDetailBill.setNtype(object.getString("Ntype"));
                                    modelDetailBill.setNnum(object.getString("Nnum"));
                                    modelDetailBill.setNtb(object.getString("Ntb"));
                                    modelDetailBill.setNhf(object.getString("Nhf"));
                                    dataSet.add(modelDetailBill);
                                    customAdapterDetailBill.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        onShowLogCat("***Err***", "Set Bill From Server " + ex.getMessage());
                        // isAdded guards getString, which needs an attached fragment; the message
                        // text comes from shared preferences under the no-internet key, falling
                        // back to the string resource.
                        if (isAdded()) allCommand.showMessageOK(getActivity(), allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), getString(R.string.txt_no_internet)), (dialog, which) -> dialog.dismiss());
                    }
                    // Runs after both a parsed and a failed response, clearing the pending-load
                    // flag and every loading indicator.
                    bCheckBeginLoad = false;
                    avLoadDetailBill.setVisibility(View.INVISIBLE);
                    swRefreshListBill.setRefreshing(false);
                    allCommand.setLockScreen(getActivity(), false);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Offline or without a bill id, no request is made and no message shown; only the
            // loading state is cleared.
            avLoadDetailBill.setVisibility(View.INVISIBLE);
            swRefreshListBill.setRefreshing(false);
            allCommand.setLockScreen(getActivity(), false);
        }
    }

    private void onSetTextToView() {
        // The three column headings are read from shared preferences under keys supplied by
        // ModelKeyLang, showing an empty heading when a key is missing.
        tvTypeDetail.setText(allCommand.getStringShare(getActivity(), keyLang.getType(), ""));
        tvNumDetail.setText(allCommand.getStringShare(getActivity(), keyLang.getNum(), ""));
        tvPriceDetail.setText(allCommand.getStringShare(getActivity(), keyLang.getPrice(), ""));
    }

    public void onShowLogCat(String sTitle, String sMess) {
    }
}
