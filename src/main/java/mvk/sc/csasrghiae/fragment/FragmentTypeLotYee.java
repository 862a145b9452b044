/*
 * Shows the lottery types from one server list as a two-column grid, each with a live countdown to
 * its closing time. onActivityCreated wires up the views built in initView and, on first creation,
 * calls onLoadFromServer. Its background request fills the dataSet list that the adapter draws
 * from. A main-thread Handler then rebuilds each row's countdown and open/closed status once a
 * second, and reschedules itself only while onCheckCountTime finds an open row; onResume starts
 * this tick and onPause stops it. Tapping a row stores the chosen type and a set of play defaults
 * in shared preferences, then announces the choice on the event bus.
 */
package mvk.sc.csasrghiae.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.adapter.CustomAdapterTypeLot;
import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelResultSpec;
import mvk.sc.csasrghiae.model.ModelTypeLot;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomVisibilityAVLoading;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment type lot
 * เล่นหวยรายเดี่ยว
 */
public class FragmentTypeLotYee extends Fragment {
    //instance
    private AllCommand allCommand;
    /**
     * Supplies the preference keys for translated texts, such as the day word and the no-internet
     * message.
     */
    private ModelKeyLang keyLang;

    //widget ui
    private SwipeRefreshLayout swRefreshTypeLot;
    private RecyclerView recyclerView;
    private CustomVisibilityAVLoading avLoadTypeLot;
    private TextView tvHTypeTypeLot;
    /**
     * Loading, the once-a-second tick and swipe refresh all change this same list object in place
     * and then notify the adapter bound to it.
     */
    private List<ModelTypeLot> dataSet;
    private CustomAdapterTypeLot customAdapterTypeLot;
    private GridLayoutManager gridLayoutManager;
    /**
     * True until the first load is started, and raised again for as long as any load is running.
     */
    private boolean bCheckBeginLoad = true;
    /**
     * Created in onActivityCreated and null before that; the start and stop helpers check for
     * this.
     */
    private Handler handler;

    //New Instance Fragment
    public static FragmentTypeLotYee newInstance() {
        return new FragmentTypeLotYee();
    }

    //save data on Screen Rotation
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast holds because dataSet is either created as an ArrayList in onCreate or restored
        // as one from this bundle.
        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so that the adapter and the tick always have a list, even before any load.
        dataSet = new ArrayList<>();
        if (savedInstanceState != null) {
            // Restores the rows and the load flag saved in onSaveInstanceState, so a rotated
            // screen shows the old list without a new request.
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_type_lot_yee, container, false);
        // initView builds the adapter here, on the dataSet already set up in onCreate.
        initView(mView);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(savedInstanceState != null){
            // Binds a fresh adapter to the restored list; the click listener below is set on
            // whichever adapter is current at that point.
            customAdapterTypeLot = new CustomAdapterTypeLot(getActivity(), this.dataSet);
            recyclerView.setAdapter(customAdapterTypeLot);
        }

        // The server load happens only once per fragment. The flag is saved as false, so a screen
        // rotation restores the saved list instead of fetching it again; a load still running
        // when the state was saved left it raised, so the emptied list is fetched again.
        if (bCheckBeginLoad == true) {
            bCheckBeginLoad = false;
            // With no connection nothing is requested and the flag stays down, so the list stays
            // empty until a swipe refresh.
            if (allCommand.isConnectingToInternet(getActivity())) {
                // The loader is hidden again in onPostExecute.
                avLoadTypeLot.setVisibility(View.VISIBLE);
                onLoadFromServer();
            }
        }

        //swipe refresh
        swRefreshTypeLot.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Existing rows are removed before the request because onPostExecute appends to
                // dataSet rather than replacing it; without this a refresh would show every row
                // twice.
                if (allCommand.isConnectingToInternet(getActivity())) {
                    if (dataSet.size() > 0) {
                        dataSet.clear();
                        customAdapterTypeLot.notifyDataSetChanged();
                    }
                    //Load Data From Server
                    swRefreshTypeLot.post(new Runnable() {
                        @Override
                        public void run() {
                            // The spinner is switched on from a posted runnable and switched off
                            // in onPostExecute.
                            swRefreshTypeLot.setRefreshing(true);
                            onLoadFromServer();
                        }
                    });

                } else {
                    // Without a connection the spinner stops at once and the list is left as it
                    // was.
                    swRefreshTypeLot.setRefreshing(false);
                }
            }
        });

        //on scroll recyclerview
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Pull-to-refresh is allowed only when the first fully visible item is at position
                // 0, or when no item is fully visible (-1). Once the grid is scrolled down, a
                // downward drag scrolls the grid instead of starting a refresh.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    swRefreshTypeLot.setEnabled(false);
                } else {
                    swRefreshTypeLot.setEnabled(true);
                    // While the grid is at the top and a refresh is running, a new drag is halted.
                    if (FragmentTypeLotYee.this.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (swRefreshTypeLot.isRefreshing()) {
                            FragmentTypeLotYee.this.recyclerView.stopScroll();
                        }
                    }
                }
            }
        });

        //onclick item
        customAdapterTypeLot.setOnItemClick(new CustomAdapterTypeLot.onItemClick() {
            @Override
            public void onItemClick(View view, int pos, String SelectName, String SelectZone, String SelectRob,
                                    String SaveMWin, String SaveMPay, String SaveMap, String SaveMapCash, String SelectTime) {
                onShowLogCat("Click", pos + " : " + SelectName + " : " + SelectZone + " : "
                        + SelectRob + " : " + SaveMWin + " : " + SaveMPay + " : " + SaveMap
                        + " : " + SaveMapCash + " : " + SelectTime);

                // Stores the tapped row's zone, rob and name under the shared keys that identify
                // the selected type.
                allCommand.saveStringShare(getActivity(), Utils.SHARE_SELECT_ZONE, SelectZone);
                allCommand.saveStringShare(getActivity(), Utils.SHARE_SELECT_ROB, SelectRob);
                allCommand.saveStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, SelectName);

                //ค่าเวลา
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CloseSmall, SelectTime);
                // The small and big close keys both get the same closing time, and each check flag
                // gets the result of CheckDateTime on that time.
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CloseBig, SelectTime);
                allCommand.saveBooleanShare(getActivity(),Utils.SHARE_CHECK_SMALL,allCommand.CheckDateTime(SelectTime));
                allCommand.saveBooleanShare(getActivity(),Utils.SHARE_CHECK_BIG,allCommand.CheckDateTime(SelectTime));
                allCommand.saveStringShare(getActivity(), Utils.SHARE_OPEN_CLOSE, allCommand.onCheckClosePlayLot(SelectTime));

                //เข็ดใหญ่
                String whichSetPay = allCommand.getStringShare(getActivity(),Utils.SHARE_SET_HUN_PAY,Utils.KEY_DEF_SET_HUN_PAY);
                // Writing back the value just read stores the default pay set when none was saved
                // before.
                allCommand.saveStringShare(getActivity(),Utils.SHARE_SET_HUN_PAY,whichSetPay);
                // Stays empty when the pay set is not "1", "2" or "3", and that empty value is
                // then stored in all five keys below.
                String pay = "";
                if(whichSetPay.equals("1")){
                    pay = allCommand.getDataM1FromKey(getActivity(),"m_lotto_hun_pay1");
                } else if(whichSetPay.equals("2")){
                    pay = allCommand.getDataM1FromKey(getActivity(),"m_lotto_hun_pay2");
                } else if(whichSetPay.equals("3")){
                    pay = allCommand.getDataM1FromKey(getActivity(),"m_lotto_hun_pay3");
                }

                allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big1, pay);
                allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big2, pay);
                allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big3, pay);
                allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big4, pay);
                allCommand.saveStringShare(getActivity(), Utils.KEY_Lot_play_big5, pay);

                //เปิด switch เชดใหญ่ on,down,open
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_ON, "1");
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_DOWN, "1");
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_TOD, "1");

                //เปิด switch เชดเล็ก
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_ON, "1");
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_DOWN, "1");
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTHREE_N_TOD, "1");

                //เปิดสวิตช์ 2ตัว on,down,tod
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTWO_ON, "1");
                // Together with the lines above, all nine switch keys are set to "1" on every tap,
                // overwriting any earlier choice.
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTWO_DOWN, "1");
                allCommand.saveStringShare(getActivity(), Utils.SHARE_CHECKTWO_TOD, "1");

                allCommand.saveBooleanShare(getActivity(),Utils.SHARE_LOAD_DATE_LIST_PLAY,true);

                // Posted only after all the preferences above are written, so a subscriber
                // reacting to this event reads the new values.
                ModelResultSpec mRes = new ModelResultSpec();
                mRes.setKeyEvent(Utils.KEY_SELECT_TYPE_LOT);
                mRes.setNameEvent(Utils.NAME_SELECT_TYPE_LOT);
                BusProvider.getInstance().post(mRes);
            }
        });

        //refresh time new
        handler = new Handler(Looper.getMainLooper()) {
            // Each message is one tick. It runs on the main thread, as every other change to
            // dataSet does, so the list is never edited from two threads.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Current time in seconds, taken once so that every row in this tick is compared
                // against the same moment.
                long timeStamp = getTimeStamp();
                for (int i = 0; i < dataSet.size(); i++) {
                    // Only type 2 rows, the kind onLoadFromServer creates, are ticked.
                    if (dataSet.get(i).getTypecontent() == 2) {
                        // z_close holds Unix seconds. It is formatted to text here because
                        // getCountDateTime takes the close time as a dd/MM/yyyy HH:mm:ss string
                        // and parses it back.
                        long closeSeconds = Long.parseLong(dataSet.get(i).getzClose());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        Date date = new Date(closeSeconds * 1000);
                        String closeDateTime = simpleDateFormat.format(date);

                        // A new row object is built from the listed fields plus fresh time values,
                        // and it replaces the old one at the same index.
                        ModelTypeLot mTypeLot = new ModelTypeLot();
                        mTypeLot.setTypecontent(dataSet.get(i).getTypecontent());
                        mTypeLot.setzName(dataSet.get(i).getzName());
                        mTypeLot.setzStatus(dataSet.get(i).getzStatus());
                        mTypeLot.setzClose(dataSet.get(i).getzClose());
                        mTypeLot.setzCloseDate(dataSet.get(i).getzCloseDate());
                        mTypeLot.setzCloseTime(dataSet.get(i).getzCloseTime());
                        mTypeLot.setzZone(dataSet.get(i).getzZone());
                        mTypeLot.setzRob(dataSet.get(i).getzRob());
                        String countTime = getCountDateTime(closeDateTime, dataSet.get(i).getzCloseTime());
                        mTypeLot.setzTime(countTime);
                        // A zero countdown forces the row closed. Otherwise openness comes from
                        // comparing whole seconds. If close is at second x.000 and now is x.400,
                        // the countdown is already zero, while checkStatusTime alone would still
                        // give "1".
                        if (countTime.trim().equals("00 : 00 : 00")) {
                            mTypeLot.setzStatusTime("0");
                        } else {
                            mTypeLot.setzStatusTime(checkStatusTime(timeStamp, dataSet.get(i).getzClose()));
                        }
                        dataSet.set(i, mTypeLot);
                        // move a closed first item to the end of the list
                        if (dataSet.size() > 0) {
                            // Checked after each updated row, not once per tick: a closed row at
                            // position 0 is moved to the end of the list.
                            if (dataSet.get(0).getzStatusTime().trim().equals("0")) {
                                dataSet.add(dataSet.get(0));
                                dataSet.remove(0);
                            }
                        }
                        // The adapter is notified once per updated row.
                        customAdapterTypeLot.notifyDataSetChanged();
                    }
                }

                // The next tick is queued only while at least one row is open. Once all are closed
                // the countdown stops until a load starts it again or onResume finds an open row.
                if (onCheckCountTime()) {
                    onStartTimeRefresh();
                }
            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so this fragment is subscribed to bus events only
        // while it is resumed.
        BusProvider.getInstance().register(this);
        onShowLogCat("Check", "onResume");
        // Restarts the countdown stopped in onPause; the handler exists by now because
        // onActivityCreated runs before onResume.
        if (onCheckCountTime()) {
            onStartTimeRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        onShowLogCat("Check", "onPause");
        // Removes any queued tick so the handler stops editing the list while the fragment is
        // paused.
        onStopTimeRefresh();
    }

    private void initView(View mView) {
        // The helpers are created here, before onActivityCreated uses them.
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        //swipe refresh
        swRefreshTypeLot = (SwipeRefreshLayout) mView.findViewById(R.id.swRefreshTypeLot);
        swRefreshTypeLot.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshTypeLot.setColorSchemeResources(R.color.color_arrow_loading);

        recyclerView = (RecyclerView) mView.findViewById(R.id.lvTypeLot);
        recyclerView.setHasFixedSize(true);

        // Two items per row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Bound to the same dataSet object, so later in-place changes appear after
        // notifyDataSetChanged.
        customAdapterTypeLot = new CustomAdapterTypeLot(getActivity(), dataSet);
        recyclerView.setAdapter(customAdapterTypeLot);

        avLoadTypeLot = (CustomVisibilityAVLoading) mView.findViewById(R.id.avLoadTypeLot);
        tvHTypeTypeLot = (TextView) mView.findViewById(R.id.tvHTypeTypeLot);
    }

    //Load Data json
    private void onLoadFromServer() {
        // The tick is stopped while the load runs; onPostExecute restarts it only when parsing
        // succeeds.
        onStopTimeRefresh();
        AsyncTask<String, Void, String> atLoadType = new AsyncTask<String, Void, String>() {
            // These fields are read when the task object is built, on the calling thread, so
            // doInBackground only uses the strings read here.
            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
            String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
            String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
            String fileRob = allCommand.getStringShare(getActivity(),Utils.SHARE_FILE_T24,"");

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The screen stays locked until onPostExecute, which always unlocks a live screen,
                // including after a parse error.
                allCommand.setLockScreen(getActivity(), true);
                bCheckBeginLoad = true;
            }

            @Override
            protected String doInBackground(String... strings) {
                // If the request fails this stays empty, and parsing in onPostExecute then throws
                // and is caught there, so the list is left empty and the user is told.
                String sResult = "";
                try {
                    // The request URL is the saved server address followed by the saved file name,
                    // with member id and language as query parameters.
                    String url = urlServer + fileRob + "?mid="+mid+"&lang="+keyLanguage;
                    sResult = allCommand.GET_OK_HTTP_SendData(url);
                } catch (Exception e) {
                    onShowLogCat("***Err***", "get Data To Server " + e.getMessage());
                }
                return sResult;
            }

            @Override
            protected void onPostExecute(String sData) {
                // A screen destroyed meanwhile, e.g. by turning the device, leaves the rows to
                // the recreated screen, which loads them again.
                if (getActivity() == null) return;
                try {
                    onShowLogCat("data", sData);
                    // The response is an array of blocks, passed through coverStringFromServerTwo
                    // before parsing.
                    JSONArray jArrayResTypeLot = new JSONArray(allCommand.coverStringFromServerTwo(sData));
                    long timeStamp = getTimeStamp();
                    for (int i = 0; i < jArrayResTypeLot.length(); i++) {
                        JSONObject jObjectResLot = jArrayResTypeLot.getJSONObject(i);
                        // Set once per block, so with several blocks the header shows the last
                        // block's name.
                        tvHTypeTypeLot.setText(jObjectResLot.getString("block_name"));
                        // block_list arrives as a string holding a JSON array and is parsed a
                        // second time.
                        JSONArray jArrayLotGroup = new JSONArray(allCommand.coverStringFromServerTwo(jObjectResLot.getString("block_list")));
                        for (int j = 0; j < jArrayLotGroup.length(); j++) {
                            JSONObject jObjectLotGroup = jArrayLotGroup.getJSONObject(j);
                            // A missing or non-numeric z_close throws here and abandons the rest
                            // of the response, leaving the rows already added in the list.
                            long closeSeconds = Long.parseLong(jObjectLotGroup.getString("z_close"));
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            Date date = new Date(closeSeconds * 1000);
                            String closeDateTime = simpleDateFormat.format(date);

                            ModelTypeLot mTypeLot = new ModelTypeLot();
                            // Marks the row as a countdown row, the type that the tick and
                            // onCheckCountTime handle.
                            mTypeLot.setTypecontent(2);
                            mTypeLot.setzName(jObjectLotGroup.getString("z_name"));
                            mTypeLot.setzStatus(jObjectLotGroup.getString("z_status"));

                            mTypeLot.setzClose(jObjectLotGroup.getString("z_close"));
                            mTypeLot.setzCloseDate(jObjectLotGroup.getString("z_close_date"));
                            mTypeLot.setzCloseTime(jObjectLotGroup.getString("z_close_time"));
                            mTypeLot.setzZone(jObjectLotGroup.getString("z_zone"));
                            mTypeLot.setzRob(jObjectLotGroup.getString("z_rob"));

                            String countTime = getCountDateTime(closeDateTime,jObjectLotGroup.getString("z_close_time"));
                            mTypeLot.setzTime(countTime);
                            // Countdown and status both use the single timeStamp taken before the
                            // loop.
                            mTypeLot.setzStatusTime(checkStatusTime(timeStamp,jObjectLotGroup.getString("z_close")));

                            dataSet.add(mTypeLot);

                            customAdapterTypeLot.notifyDataSetChanged();
                        }
                    }
                    // The first tick fires a second later whatever the rows' state; it reschedules
                    // only if some row is open.
                    onStartTimeRefresh();
                } catch (Exception e) {
                    onShowLogCat("***Err*** ", "set Data From Server " + e.getMessage());
                    // Shown only while the fragment is attached. Any parse failure, including an
                    // empty reply, shows the translated no-internet text, whose default is
                    // txt_no_internet.
                    if (isAdded()) allCommand.showMessageOK(getActivity(), allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), getString(R.string.txt_no_internet)), (dialog, which) -> dialog.dismiss());
                }
                // Reached on both success and failure, so the load flag, the loader, the spinner
                // and the screen lock are all released either way.
                bCheckBeginLoad = false;
                avLoadTypeLot.setVisibility(View.INVISIBLE);
                swRefreshTypeLot.setRefreshing(false);
                allCommand.setLockScreen(getActivity(), false);
            }
        };
        atLoadType.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The body is empty, so every call to it in this file has no effect.
     */
    public void onShowLogCat(String zTag, String zMsg) {
    }

    private void onStopTimeRefresh() {
        if (handler != null) {
            // Passing null removes every pending message and callback, which drops any queued
            // tick.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void onStartTimeRefresh(){
        if(handler != null){
            // The message code is 0; handleMessage ignores it, and only the one-second delay
            // matters.
            handler.sendEmptyMessageDelayed(0, 1000L);
        }
    }

    private String getCountDateTime(String closeDateTime ,String closeTimeText) {
        String zCountTime = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date closeTime = dateFormat.parse(closeDateTime);
            Date currentTime = new Date();
            // A close time that has already passed gives all zeros, which the tick then treats as
            // a closed row.
            if (currentTime.after(closeTime)) {
                zCountTime = "00 : 00 : 00";
            } else {
                long diff = closeTime.getTime() - currentTime.getTime();
                // Whole days are taken out first and the rest is split into hours, minutes and
                // seconds. For example, 90061000 ms gives 1 day, then 3661000 ms gives 1 hour,
                // 61000 ms gives 1 minute and 1000 ms gives 1 second.
                long days = diff / (24 * 60 * 60 * 1000);
                if (days > 0) {
                    diff -= days * (24 * 60 * 60 * 1000);
                }
                long hours = diff / (60 * 60 * 1000);
                diff -= hours * (60 * 60 * 1000);
                long minutes = diff / (60 * 1000);
                diff -= minutes * (60 * 1000);
                long seconds = diff / 1000;

                if (days > 0) {
                    // The day word is the translated text stored under keyLang.getDay(), or empty
                    // when missing; two spaces separate it from the clock part.
                    zCountTime = String.format("%02d", days) + " " + allCommand.getStringShare(getActivity(), keyLang.getDay(), "") + "  " + String.format("%02d", hours) + " : " + String.format("%02d", minutes) + " : " + String.format("%02d", seconds);
                } else {
                    zCountTime = String.format("%02d", hours) + " : " + String.format("%02d", minutes) + " : " + String.format("%02d", seconds);
                }
            }
        } catch (Exception e) {
            onShowLogCat("Error", "Check Date Time "+e.getMessage());
            // If the close-time text can't be parsed, the server's own close-time text is shown
            // instead.
            zCountTime = closeTimeText;
        }
        return zCountTime;
    }

    private long getTimeStamp() {
        // Timestamp is built from the seconds value and getTime returns that same number, so this
        // yields the current Unix time in seconds, the same unit as z_close.
        return new Timestamp(System.currentTimeMillis() / 1000).getTime();
    }

    /**
     * Returns "1" while now is at or before close, and "0" otherwise. For example, timeStamp 500
     * with zClose "500" gives "1", and with "499" gives "0". An empty zClose gives "0", and a
     * non-numeric one throws.
     */
    private String checkStatusTime(long timeStamp, String zClose) {
        String zStatus = "0";
        if (String.valueOf(timeStamp).length() > 0 && zClose.length() > 0) {
            if (timeStamp <= Long.parseLong(zClose)) {
                zStatus = "1";
            }
        }
        return zStatus;
    }

    /**
     * True as soon as one row is open by both its server status and its time status. A type 3 row
     * counts if either of its two pairs is open, and an empty list gives false.
     */
    private boolean onCheckCountTime() {
        boolean isCountTime = false;
        for (int i = 0; i < dataSet.size(); i++) {
            if (dataSet.get(i).getTypecontent() == 2) {
                if (dataSet.get(i).getzStatus().trim().equals("1") && dataSet.get(i).getzStatusTime().trim().equals("1")) {
                    isCountTime = true;
                    break;
                }
            } else if (dataSet.get(i).getTypecontent() == 3) {
                if ((dataSet.get(i).getzStatus().trim().equals("1") && dataSet.get(i).getzStatusTime().trim().equals("1")) || (dataSet.get(i).getzStatus2().trim().equals("1") && dataSet.get(i).getzStatusTime2().trim().equals("1"))) {
                    isCountTime = true;
                    break;
                }
            }
        }
        return isCountTime;
    }

}
