/*
 * Shows a one-column list of languages from the server and lets the user switch the app to one of
 * them. onActivityCreated starts onLoadFromServer on a first start, on pull-to-refresh, or when a
 * saved load never finished. onLoadFromServer turns the server's JSON array into ModelLanguage
 * rows and appends them to dataSet, the list the adapter displays. Tapping a different language
 * fetches that language's file and stores its strings in shared preferences under the ModelKeyLang
 * key names. It then saves the language key and file name, opens LoginActivity and finishes the
 * host activity. The rows and the bCheckBeginLoad flag go into the saved-state bundle, and
 * initView must run before onActivityCreated because it creates every helper and view that method
 * uses.
 */
package mvk.sc.csasrghiae.fragment;

import android.app.Dialog;
import android.content.Intent;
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
import mvk.sc.lotto.activity.LoginActivity;
import mvk.sc.csasrghiae.adapter.CustomAdapterLanguage;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelLanguage;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomVisibilityAVLoading;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentLanguage extends Fragment {

    //init view
    private SwipeRefreshLayout swRefreshLanguage;
    private RecyclerView recyclerView;
    /**
     * Read by the scroll listener to find the first fully visible row; with one span it lays rows
     * out as a plain vertical list.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Built over the same dataSet object, so every change made to that list in place needs a
     * notify call on this adapter before it shows.
     */
    private CustomAdapterLanguage customAdapterLanguage;
    /**
     * Shown only for the automatic first load; the end of every load hides it, while
     * pull-to-refresh relies on the swipe indicator instead.
     */
    private CustomVisibilityAVLoading avLoadLanguage;
    private TextView tvTitlePageLanguage;

    //variable
    private boolean bCheckBeginLoad = true;
    /**
     * Holds the displayed rows; onLoadFromServer only appends to it, so callers that want a fresh
     * list must clear it first.
     */
    private List<ModelLanguage> dataSet;
    /**
     * Created once in initView and shown only while a language change is being fetched and stored.
     */
    private Dialog dialogLoading;
    /**
     * Supplies the preference key names used both to store a language's strings and to read them
     * back, such as the page title and the no-internet message.
     */
    private ModelKeyLang keyLang;

    // instance create class
    private AllCommand allCommand;

    /**
     * Takes no arguments; everything the fragment shows comes from shared preferences, the server,
     * or the saved-state bundle.
     */
    public static FragmentLanguage newInstance() {
        FragmentLanguage fragmentLanguage = new FragmentLanguage();
        return fragmentLanguage;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // dataSet is an ArrayList, either created in onCreate or restored from this bundle, so the
        // cast holds; saving the rows lets a recreated screen show them without a new request.
        outState.putParcelableArrayList("dataSet", (ArrayList<? extends Parcelable>) dataSet);
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as an empty list so the adapter built in initView has a list to hold before any
        // rows arrive.
        dataSet = new ArrayList<>();
        if (savedInstanceState != null) {
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            // Restored as false after a first load, so a recreated fragment shows the saved rows
            // instead of fetching them again; a load still running when the state was saved
            // left it raised, so the emptied list is fetched again.
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        // Views and helpers are set up before the view is returned, because onActivityCreated uses
        // all of them.
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the title from the strings saved by the last language change, showing an empty
        // string if none was stored yet.
        onSetTextToView();
        if (savedInstanceState != null) {
            // On recreation the adapter is rebuilt over the restored list, so the saved rows
            // appear without a request.
            customAdapterLanguage = new CustomAdapterLanguage(getActivity(), dataSet);
            recyclerView.setAdapter(customAdapterLanguage);
        }
        if (bCheckBeginLoad) {
            // Cleared before the connection check, so when offline no load starts and the list
            // stays empty until the user pulls to refresh.
            bCheckBeginLoad = false;
            if (allCommand.isConnectingToInternet(getActivity())) {
                avLoadLanguage.setVisibility(View.VISIBLE);
                onLoadFromServer();
            }
        }
        swRefreshLanguage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (allCommand.isConnectingToInternet(getActivity())) {
                    // Clearing is needed because onLoadFromServer appends; without it a refresh of
                    // three languages would show six rows.
                    if (dataSet.size() > 0) {
                        dataSet.clear();
                        customAdapterLanguage.notifyDataSetChanged();
                    }
                    // Posted to the view's queue, so the indicator is set and the load starts
                    // after this refresh callback has returned.
                    swRefreshLanguage.post(new Runnable() {
                        @Override
                        public void run() {
                            swRefreshLanguage.setRefreshing(true);
                            onLoadFromServer();
                        }
                    });
                } else {
                    // Offline, the indicator is stopped at once and the current rows are left as
                    // they are.
                    swRefreshLanguage.setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // For example, a first fully visible position of 3 disables refresh so a downward
                // drag scrolls the list; 0, or -1 when no row is fully visible such as on an empty
                // list, enables it.
                int firstcompletelyItem = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstcompletelyItem > 0) {
                    swRefreshLanguage.setEnabled(false);
                } else {
                    swRefreshLanguage.setEnabled(true);
                    // While a refresh is running, a drag at the top of the list is stopped so the
                    // rows do not move under the indicator.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (swRefreshLanguage.isRefreshing()) {
                            recyclerView.stopScroll();
                        }
                    }
                }
            }
        });
        customAdapterLanguage.setOnItemClick(new CustomAdapterLanguage.onItemClick() {
            @Override
            public void onItemClick(View v, final int position, String keys, final String file) {
                // Tapping the language already stored does nothing, so no request is sent and the
                // activity is not restarted. The tapped language is stored only once its file has
                // loaded, so a failed change can be tapped again.
                if (!allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, "").trim().equals(keys)) {
                    // Each row is replaced by a fresh copy whose check flag is true only at the
                    // tapped position, so exactly one row is marked afterwards.
                    for (int i = 0; i < dataSet.size(); i++) {
                        ModelLanguage modelLanguage = new ModelLanguage();
                        modelLanguage.setTypecontent(dataSet.get(i).getTypecontent());
                        modelLanguage.setTitle(dataSet.get(i).getTitle());
                        modelLanguage.setKeys(dataSet.get(i).getKeys());
                        modelLanguage.setUrl(dataSet.get(i).getUrl());
                        modelLanguage.setFile(dataSet.get(i).getFile());
                        if (i == position) {
                            modelLanguage.setCheck(true);
                        } else {
                            modelLanguage.setCheck(false);
                        }
                        dataSet.set(i, modelLanguage);
                        customAdapterLanguage.notifyDataSetChanged();
                    }
                    new AsyncTask<String, Void, String>() {
                        // The base address is read when the task is created, and the tapped row's
                        // file name is appended to it directly.
                        String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            // The screen is locked and the dialog shown so no second tap can start
                            // another change while this one runs.
                            allCommand.setLockScreen(getActivity(), true);
                            dialogLoading.show();
                        }

                        @Override
                        protected String doInBackground(String... strings) {
                            try {
                                return allCommand.GET_OK_HTTP_SendData(urlServer + file);
                            } catch (Exception e) {
                                onShowLogCat("***Err***", "get Data To Server " + e.getMessage());
                                // An empty string makes the JSON parse in onPostExecute fail,
                                // which is caught there and shown to the user.
                                return "";
                            }
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            try {
                                onShowLogCat("data", s.trim());
                                JSONObject jsonObject = new JSONObject(allCommand.coverStringFromServerOne(s.trim()));
                                // Each server field is stored under the key name from
                                // ModelKeyLang; a missing field throws, which skips the remaining
                                // saves, the language key and the restart, and tells the user.
                                allCommand.saveStringShare(getActivity(), keyLang.getLogin(), jsonObject.getString("login"));
                                allCommand.saveStringShare(getActivity(), keyLang.getUsername(), jsonObject.getString("username"));
                                allCommand.saveStringShare(getActivity(), keyLang.getPassword(), jsonObject.getString("password"));
                                allCommand.saveStringShare(getActivity(), keyLang.getInput_username(), jsonObject.getString("input_username"));
                                allCommand.saveStringShare(getActivity(), keyLang.getInput_password(), jsonObject.getString("input_password"));
                                allCommand.saveStringShare(getActivity(), keyLang.getAlert_premiss_i(), jsonObject.getString("alert_premiss_i"));
                                allCommand.saveStringShare(getActivity(), keyLang.getAlert_premiss_ii(), jsonObject.getString("alert_premiss_ii"));
                                allCommand.saveStringShare(getActivity(), keyLang.getOk(), jsonObject.getString("ok"));
                                allCommand.saveStringShare(getActivity(), keyLang.getExit_app(), jsonObject.getString("exit_app"));
                                allCommand.saveStringShare(getActivity(), keyLang.getNo_internet(), jsonObject.getString("no_internet"));
                                allCommand.saveStringShare(getActivity(), keyLang.getAware(), jsonObject.getString("aware"));
                                allCommand.saveStringShare(getActivity(), keyLang.getUpdate_version(), jsonObject.getString("update_version"));
                                // The language key and file are written only after all twelve
                                // strings, so they are saved only when a change fully succeeded.
                                allCommand.saveStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, keys);
                                allCommand.saveStringShare(getActivity(), Utils.SHARE_KEY_FILES_LANGUAGE, file);
                                // The host activity is finished after LoginActivity starts, so
                                // LoginActivity takes its place.
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            } catch (Exception e) {
                                onShowLogCat("***Err*** ", "set Data From Server " + e.getMessage());
                                // The message uses the stored no_internet text, falling back to
                                // the app resource, and is shown only while the fragment is
                                // attached because getString needs it.
                                if (isAdded()) allCommand.showMessageOK(getActivity(), allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), getString(R.string.txt_no_internet)), (dialog, which) -> dialog.dismiss());
                            }
                            // Runs after both success and failure, so the dialog always closes and
                            // the screen is unlocked even when the change failed.
                            dialogLoading.cancel();
                            dialogLoading.dismiss();
                            allCommand.setLockScreen(getActivity(), false);
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
    }

    private void initView(View view) {
        // The helpers are created here rather than in onCreate; onActivityCreated and both tasks
        // depend on them existing by then.
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        dialogLoading = allCommand.DialogLoading(getActivity());
        swRefreshLanguage = (SwipeRefreshLayout) view.findViewById(R.id.swRefreshLanguage);
        // Sets the pull-to-refresh indicator's background and arrow colours from app resources.
        swRefreshLanguage.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshLanguage.setColorSchemeResources(R.color.color_arrow_loading);
        recyclerView = (RecyclerView) view.findViewById(R.id.lvLanguage);
        // The rows never change the list's own size, so the list skips remeasuring itself when the
        // adapter reports changes.
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        customAdapterLanguage = new CustomAdapterLanguage(getActivity(), dataSet);
        recyclerView.setAdapter(customAdapterLanguage);
        avLoadLanguage = (CustomVisibilityAVLoading) view.findViewById(R.id.avLoadLanguage);
        tvTitlePageLanguage = (TextView) view.findViewById(R.id.tvTitlePageLanguage);
    }

    /**
     * Fetches the language list and appends it to dataSet; the caller decides whether to clear the
     * list first and which indicator to show.
     */
    private void onLoadFromServer() {
        new AsyncTask<String, Void, String>() {
            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
            // Falls back to Utils.KEY_LANG when no language has been stored yet, and the result is
            // sent as the lang query parameter.
            String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                allCommand.setLockScreen(getActivity(), true);
                // Raised for the whole time the request runs and lowered at the end of
                // onPostExecute, which is what the saved-state check relies on.
                bCheckBeginLoad = true;
            }

            @Override
            protected String doInBackground(String... strings) {
                try {
                    // With a stored key of en, the request path ends in listlang.php?lang=en after
                    // the saved base address.
                    return allCommand.GET_OK_HTTP_SendData(urlServer + "listlang.php?" + "lang=" + keyLanguage);
                } catch (Exception e) {
                    onShowLogCat("***Err***", "get Data To Server " + e.getMessage());
                    // An empty response fails the JSON array parse in onPostExecute, which logs
                    // the error and shows the no-internet message.
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String s) {
                // A screen destroyed meanwhile, e.g. by turning the device, leaves the rows to
                // the recreated screen, which loads them again.
                if (getActivity() == null) return;
                try {
                    onShowLogCat("data", s.trim());
                    JSONArray jsonArray = new JSONArray(allCommand.coverStringFromServerTwo(s.trim()));
                    // The stored key is read once before the loop and compared, trimmed, against
                    // each row's key.
                    String keys = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ModelLanguage modelLanguage = new ModelLanguage();
                        // Every row from the server gets content type 1.
                        modelLanguage.setTypecontent(1);
                        modelLanguage.setTitle(jsonObject.getString("title"));
                        modelLanguage.setKeys(jsonObject.getString("keys"));
                        modelLanguage.setUrl(jsonObject.getString("url"));
                        modelLanguage.setFile(jsonObject.getString("files"));
                        // Only a row whose key equals the stored key is checked; if no row
                        // matches, none is checked.
                        if (keys.trim().equals(jsonObject.getString("keys"))) {
                            modelLanguage.setCheck(true);
                        } else {
                            modelLanguage.setCheck(false);
                        }
                        // Rows are appended and the adapter notified per row; if parsing fails
                        // partway, the rows already added stay in the list.
                        dataSet.add(modelLanguage);
                        customAdapterLanguage.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    onShowLogCat("***Err*** ", "set Data From Server " + e.getMessage());
                    if (isAdded()) allCommand.showMessageOK(getActivity(), allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), getString(R.string.txt_no_internet)), (dialog, which) -> dialog.dismiss());
                }
                // These steps run whether the parse succeeded or failed, so the flag is lowered,
                // both indicators stop and the screen unlocks in every case.
                bCheckBeginLoad = false;
                avLoadLanguage.setVisibility(View.INVISIBLE);
                swRefreshLanguage.setRefreshing(false);
                allCommand.setLockScreen(getActivity(), false);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void onSetTextToView() {
        // Uses the menu_language string stored by the last language change, or an empty title when
        // none is stored.
        tvTitlePageLanguage.setText(allCommand.getStringShare(getActivity(), keyLang.getMenu_language(), ""));
    }

    /**
     * The body is empty, so every call in this class that passes a title and data produces no
     * output.
     */
    public void onShowLogCat(String title, String data) {
    }
}
