/*
 * Runs the member's withdrawal screen: a history list loaded from the server, the bank account the
 * money goes to, the minimum and maximum limits, and an amount field that submits a withdrawal.
 * onCreate registers with the event bus and restores the rows, the last raw response and the load
 * flag. onCreateView builds the views and helpers, and onActivityCreated then fills labels, sets
 * up the bank card and starts the first load. getWithdraw fetches the history on a thread-pool
 * AsyncTask and rebuilds dataSet only when the response text changed. onSetWithdraw posts the
 * amount and reloads the history on success, and bus notices for page 2 also reload it.
 */
package mvk.sc.csasrghiae.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.adapter.CustomAdapterWithdraw;
import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.manager.DecimalDigitsInputFilter;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelKeyShare;
import mvk.sc.csasrghiae.model.ModelStartUpDepWith;
import mvk.sc.csasrghiae.model.ModelUpDepWith;
import mvk.sc.csasrghiae.model.ModelWithdraw;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomVisibilityAVLoading;
import mvk.sc.csasrghiae.view.CustomVisibilityLinearLayout;
import mvk.sc.csasrghiae.view.CustomVisibilityTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentWithdraw extends Fragment {

    /**
     * Supplies the preference keys under which the label texts in the chosen language are stored;
     * each label is read with an empty default.
     */
    private ModelKeyLang keyLang;
    /**
     * Supplies the preference keys for the withdrawal limits and the currency that onSetTextToView
     * reads.
     */
    private ModelKeyShare keyShare;

    private SwipeRefreshLayout swRefreshWin;
    private CustomVisibilityAVLoading avLoadWin;
    private RecyclerView recyclerView;
    /**
     * A one-column grid, so the list is vertical; the scroll listener asks it whether the first
     * row is fully visible.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * getWithdraw changes the rows by editing dataSet in place and then notifying this adapter.
     */
    private CustomAdapterWithdraw customAdapterWithdraw;
    /**
     * Guards the first automatic history load. It is kept in the saved state so that recreating
     * the fragment does not fetch again; a load still running when the state is saved keeps it
     * raised, so the recreated fragment fetches again.
     */
    private boolean bCheckBeginLoad = true;
    /**
     * The history rows, saved and restored as a parcelable list; onCreate always creates it as an
     * ArrayList or restores one, which the cast in onSaveInstanceState relies on.
     */
    private List<ModelWithdraw> dataSet;
    /**
     * The last history response that parsed as a JSON array. It is assigned only after parsing
     * succeeds, so a response that fails to parse is compared and tried again on the next load.
     */
    private String sData = "";

    /**
     * tvSaveWith also serves as the submit button, and its enabled state is what keeps two
     * withdrawal requests from overlapping.
     */
    private TextView tvSaveWith, tvWithIntoBank, tvWithBalance, tvMinWith, tvMaxWith;
    /**
     * The amount input; its trimmed text is sent as the amount.
     */
    private EditText edYodWith;
    private ImageView imgLogoBankWith;
    private TextView tvBankNameWith, tvBankCNameWith, tvBankCodeWith;
    /**
     * Shown only when the member's bank details pass the checks in onCheckBank.
     */
    private CustomVisibilityLinearLayout lnGroupWithToBank;
    private LinearLayout lnAmountWithdraw;

    private CustomVisibilityTextView vBorder1;
    private TextView tvTitleDepBalance, tvSDateTime, tvBank, tvStatus;

    /**
     * Created in initView; preferences, network calls, the screen lock and dialogs all go through
     * it.
     */
    private AllCommand allCommand;

    /**
     * No arguments are set; every input the screen needs is read from shared preferences.
     */
    public static FragmentWithdraw newInstance() {
        FragmentWithdraw fragment = new FragmentWithdraw();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        // initView has to run before the view is returned, because onActivityCreated uses the
        // views it looks up.
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so the subscription lasts for the fragment's
        // whole life rather than its view's.
        BusProvider.getInstance().register(this);

        dataSet = new ArrayList<>();
        bCheckBeginLoad = true;

        // On recreation the three saved values replace the defaults set just above.
        if (savedInstanceState != null) {
            bCheckBeginLoad = savedInstanceState.getBoolean("bCheckBeginLoad");
            dataSet = savedInstanceState.getParcelableArrayList("dataSet");
            sData = savedInstanceState.getString("sData");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("bCheckBeginLoad", bCheckBeginLoad);
        // The cast is needed because putParcelableArrayList takes an ArrayList.
        outState.putParcelableArrayList("dataSet", (ArrayList) dataSet);
        outState.putString("sData", sData);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Labels and the bank card are filled on every activity creation, because they come from
        // preferences that may have changed since.
        onSetTextToView();
        onCheckBank();

        // After a restore the adapter is built again over the restored dataSet.
        if (savedInstanceState != null) {
            customAdapterWithdraw = new CustomAdapterWithdraw(getActivity(), dataSet);
            recyclerView.setAdapter(customAdapterWithdraw);
        }

        // The flag is cleared before the request starts, so only the first creation (or one
        // restored while a request was running) loads with the spinner visible.
        if (bCheckBeginLoad) {
            bCheckBeginLoad = false;
            getWithdraw(true);
        }

        // A pull-to-refresh loads without the centre spinner, since the refresh indicator already
        // shows progress. getWithdraw stops that indicator when it finishes, or at once when
        // offline.
        swRefreshWin.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWithdraw(false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Refresh is allowed only at the top of the list. If row 3 is the first one fully
                // visible, 3 > 0 disables it; position 0, or -1 when no row is fully visible,
                // enables it.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    swRefreshWin.setEnabled(false);
                } else {
                    swRefreshWin.setEnabled(true);
                    // A drag that starts while a refresh is running is stopped, so the list does
                    // not scroll under the indicator.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING)
                        if (swRefreshWin.isRefreshing()) {
                            recyclerView.stopScroll();
                        }
                }
            }
        });

        tvSaveWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored. The button stays disabled until onSetWithdraw's response,
                // or its no-connection path, turns it back on, which stops a second request from a
                // double tap.
                if (tvSaveWith.isEnabled() && edYodWith.getText().toString().length() > 0) {
                    allCommand.hideKeyboard(getActivity());
                    tvSaveWith.setEnabled(false);
                    onSetWithdraw();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onBusEvent(ModelUpDepWith m) {
        // Only notices for page 2 start a reload. The notice posted at the end of every reload
        // carries page -1, so it never starts another reload here.
        if (m != null && m.getPage() == 2) {
            onShowLogCat("EventBus", m.getMsg());
            getWithdraw(false);
        }
    }

    /**
     * Runs inside onCreateView, after onCreate has restored dataSet, so the adapter made here
     * already holds any restored rows.
     */
    private void initView(View view) {
        allCommand = new AllCommand();

        keyLang = new ModelKeyLang();
        keyShare = new ModelKeyShare();

        swRefreshWin = view.findViewById(R.id.swRefreshWin);
        swRefreshWin.setProgressBackgroundColorSchemeResource(R.color.color_bg_loading);
        swRefreshWin.setColorSchemeResources(R.color.color_arrow_loading);

        recyclerView = view.findViewById(R.id.lvWin);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        customAdapterWithdraw = new CustomAdapterWithdraw(getActivity(), dataSet);
        recyclerView.setAdapter(customAdapterWithdraw);

        avLoadWin = view.findViewById(R.id.avLoadWin);

        tvSaveWith = view.findViewById(R.id.tvSaveWith);
        tvWithIntoBank = view.findViewById(R.id.tvWithIntoBank);
        tvWithBalance = view.findViewById(R.id.tvWithBalance);
        edYodWith = view.findViewById(R.id.edYodWith);
        edYodWith.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 2)});
        tvMinWith = view.findViewById(R.id.tvMinWith);
        tvMaxWith = view.findViewById(R.id.tvMaxWith);

        tvBankNameWith = view.findViewById(R.id.tvBankNameWith);
        tvBankCNameWith = view.findViewById(R.id.tvBankCNameWith);
        tvBankCodeWith = view.findViewById(R.id.tvBankCodeWith);
        imgLogoBankWith = view.findViewById(R.id.imgLogoBankWith);

        lnGroupWithToBank = view.findViewById(R.id.lnGroupWithToBank);
        lnAmountWithdraw = view.findViewById(R.id.lnAmountWithdraw);
        vBorder1 = view.findViewById(R.id.vBorder1);
        tvTitleDepBalance = view.findViewById(R.id.tvTitleDepBalance);
        tvSDateTime = view.findViewById(R.id.tvSDateTime);
        tvBank = view.findViewById(R.id.tvBank);
        tvStatus = view.findViewById(R.id.tvStatus);
    }

    /**
     * Loads the withdrawal history. With no connection no request is sent and only the refresh
     * indicator is stopped.
     */
    private void getWithdraw(final boolean isShowLoad) {
        if (allCommand.isConnectingToInternet(getActivity())) {
            new AsyncTask<String, Void, String>() {

                // The address, language and member id are read when the task object is created on
                // the main thread, so doInBackground never reads preferences or touches the
                // activity.
                String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // isShowLoad is true for the first load and after a successful submit, and
                    // false for pull-to-refresh and bus notices.
                    if (isShowLoad) avLoadWin.setVisibility(View.VISIBLE);
                    // The lock is released near the end of onPostExecute, on the path where the
                    // activity still exists.
                    allCommand.setLockScreen(getActivity(), true);
                    bCheckBeginLoad = true;
                }

                @Override
                protected String doInBackground(String... params) {
                    // Any failure leaves the result as an empty string, which onPostExecute then
                    // fails to parse, keeping the list.
                    String data = "";
                    try {
                        // A GET request to getWithdraw.php under the saved server address, with
                        // the member id and language as query parameters.
                        String urlPath = urlServer + "getWithdraw.php?mid=" + mid +
                                "&lang=" + keyLanguage;
                        data = allCommand.GET_OK_HTTP_SendData(urlPath);
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Get Date From Server " + e.getMessage());
                    }
                    return data;
                }

                @Override
                protected void onPostExecute(String result) {
                    // A screen destroyed meanwhile, e.g. by turning the device, leaves the rows to
                    // the recreated screen, which loads them again.
                    if (getActivity() == null) return;
                    try {
                        onShowLogCat("Data get withdraw", result);
                        // An identical response skips the whole rebuild. The refresh flag for
                        // credit is then also left unset, as it is when a failed request's response
                        // does not parse: the list is kept.
                        if (!sData.trim().equals(result)) {
                            // The raw text passes through coverStringFromServerTwo before parsing.
                            // If the result is not a JSON array, the exception skips to the catch
                            // before sData or dataSet changes.
                            JSONArray jsonArray = new JSONArray(allCommand.coverStringFromServerTwo(result));
                            sData = result;
                            // The old rows are cleared before the rebuild; the size check skips
                            // the notify when the list is already empty.
                            if (dataSet.size() > 0) {
                                dataSet.clear();
                                customAdapterWithdraw.notifyDataSetChanged();
                            }
                            // This preference is set to true only on the changed-and-parsed path.
                            allCommand.saveBooleanShare(getActivity(), Utils.SHARE_REFRESH_CREDITE_UP, true);
                            JSONObject jsonObject;
                            ModelWithdraw modelWithdraw;
                            // A row that lacks a field, or whose status is not an int, throws and
                            // ends the loop. If the third element lacks "msg", rows 1 and 2 stay
                            // in the list. Because sData already holds this response, the same
                            // text is skipped on later loads.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                modelWithdraw = new ModelWithdraw();
                                modelWithdraw.setTypeContent(1);
                                // Count is the 1-based position in the response: i = 0 gives 1.
                                modelWithdraw.setCount(i + 1);
                                modelWithdraw.setBank(jsonObject.getString("bank_name"));
                                modelWithdraw.setNumOfBank(jsonObject.getString("withdrawal_account"));
                                modelWithdraw.setDate(jsonObject.getString("date_save"));
                                modelWithdraw.setTime(jsonObject.getString("time_save"));
                                modelWithdraw.setYod(jsonObject.getString("amount"));
                                modelWithdraw.setStatus(jsonObject.getInt("status"));
                                modelWithdraw.setMsg(jsonObject.getString("msg"));
                                dataSet.add(modelWithdraw);
                                customAdapterWithdraw.notifyDataSetChanged();
                            }
                        }

                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Set Date From Server " + e.getMessage());
                    }

                    // The cleanup below runs whether parsing worked or not. The notice with page
                    // -1 is posted after every request completed on a live screen.
                    bCheckBeginLoad = false;
                    // Both indicators are cleared whichever one this load used, which also covers
                    // a pull-to-refresh during a spinner load.
                    swRefreshWin.setRefreshing(false);
                    avLoadWin.setVisibility(View.INVISIBLE);
                    allCommand.setLockScreen(getActivity(), false);
                    ModelStartUpDepWith m = new ModelStartUpDepWith();
                    m.setPage(-1);
                    m.setMsg("Start Update Withdraw");
                    BusProvider.getInstance().post(m);
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // The task never ran, so the spinner was not shown and the screen was not locked; only
            // the refresh indicator needs stopping.
            swRefreshWin.setRefreshing(false);
        }
    }

    /**
     * Called only from the save button's click, after the button has been disabled.
     */
    private void onSetWithdraw() {
        if (allCommand.isConnectingToInternet(getActivity())) {
            new AsyncTask<String, Void, String>() {

                String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                // The amount is taken when the task is created, so edits made after the tap do not
                // change the request.
                String yod = edYodWith.getText().toString().trim();

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    allCommand.setLockScreen(getActivity(), true);
                }

                @Override
                protected String doInBackground(String... params) {
                    String data = "";
                    try {
                        // The member id is trimmed and the amount is sent as the typed text; the
                        // body is POSTed as a JSON string to setWithdraw.php.
                        JSONObject body = new JSONObject();
                        body.put("mid", mid.trim());
                        body.put("amount", yod);
                        body.put("lang", keyLanguage);
                        String urlPath = urlServer + "setWithdraw.php";
                        data = allCommand.POST_OK_HTTP_SendData(urlPath, body.toString());
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "set Date From Server " + e.getMessage());
                    }
                    return data;
                }

                @Override
                protected void onPostExecute(String result) {
                    try {
                        onShowLogCat("Data set withdraw", result);
                        // This response goes through coverStringFromServerOne and is parsed as a
                        // single object, unlike the history, which uses coverStringFromServerTwo
                        // and an array.
                        JSONObject jsonObject = new JSONObject(allCommand.coverStringFromServerOne(result));
                        // Status 1 clears the field and reloads the history with the spinner.
                        // Status 2 shows the server's message. Any other status gives no feedback;
                        // a failed request, whose response does not parse, shows the no-connection
                        // message.
                        if (jsonObject.getInt("status") == 1) {
                            // The field is cleared before the reload, so the submitted amount is
                            // not sent again by a second tap.
                            edYodWith.setText("");
                            getWithdraw(true);
                        } else if (jsonObject.getInt("status") == 2) {
                            allCommand.showMessageOK(getActivity(), jsonObject.getString("msg"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    dialog.dismiss();
                                }
                            });
                        }
                    } catch (Exception e) {
                        onShowLogCat("***Err***", "Set Date From Server " + e.getMessage());
                        // The isAdded check stops getString from running on a detached fragment.
                        // The message text comes from preferences under the no-internet key, with
                        // the string resource as the fallback.
                        if (isAdded()) allCommand.showMessageOK(getActivity(), allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), getString(R.string.txt_no_internet)), (dialog, which) -> dialog.dismiss());
                    }

                    // Reached after both a parsed and an unparsed response, so every completed
                    // request turns the button back on.
                    tvSaveWith.setEnabled(true);
                    allCommand.setLockScreen(getActivity(), false);
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Offline, the button is turned back on at once with no message, so the member can tap
            // again.
            tvSaveWith.setEnabled(true);
        }
    }

    /**
     * Shows the bank card only when the trimmed b_code_enc is longer than 3 characters and
     * m_b_name is not blank. A code of "1234" passes and "123" does not. The amount block's
     * background changes to match: the centre-titled drawable when the card shows, the top-titled
     * one when it is hidden.
     */
    private void onCheckBank() {
        if (allCommand.getDataM1FromKey(getActivity(), "b_code_enc") != null &&
                allCommand.getDataM1FromKey(getActivity(), "b_code_enc").trim().length() > 3 &&
                allCommand.getDataM1FromKey(getActivity(), "m_b_name") != null &&
                allCommand.getDataM1FromKey(getActivity(), "m_b_name").trim().length() > 0) {
            lnGroupWithToBank.setVisibility(View.VISIBLE);
            vBorder1.setVisibility(View.VISIBLE);
            // Before API 16 only setBackgroundDrawable exists; setBackground is used from then on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                lnAmountWithdraw.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_with_title_center));
            } else {
                lnAmountWithdraw.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_with_title_center));
            }

            String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
            String m_b_bank = allCommand.getDataM1FromKey(getActivity(), "m_b_bank");
            tvBankNameWith.setText(allCommand.getBankListFromKey(getActivity(), m_b_bank));
            tvBankCNameWith.setText(allCommand.getDataM1FromKey(getActivity(), "m_b_name"));
            tvBankCodeWith.setText(allCommand.getDataM1FromKey(getActivity(), "b_code_enc"));
            // The logo path is built from the bank key: m_b_bank "5" loads img/b5.png under the
            // saved server address.
            Picasso.with(getActivity()).load(urlServer + "img/b" + m_b_bank + ".png").into(imgLogoBankWith);
        } else {
            lnGroupWithToBank.setVisibility(View.GONE);
            vBorder1.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                lnAmountWithdraw.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_with_title_top));
            } else {
                lnAmountWithdraw.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_with_title_top));
            }
        }
    }

    /**
     * Every label is read from preferences with an empty default, so a missing key leaves the
     * label blank. The minimum and maximum lines each join three parts with spaces: the label, the
     * limit formatted by getFormatCredit, and the member's currency.
     */
    private void onSetTextToView() {
        tvSaveWith.setText(allCommand.getStringShare(getActivity(), keyLang.getSave(), ""));
        tvWithIntoBank.setText(allCommand.getStringShare(getActivity(), keyLang.getWithdraw_to_bank(), ""));
        tvWithBalance.setText(allCommand.getStringShare(getActivity(), keyLang.getDeposit_balance(), ""));
        tvMinWith.setText(allCommand.getStringShare(getActivity(), keyLang.getMinimum_withdraw(), "") + " " +
                allCommand.getFormatCredit(allCommand.getStringShare(getActivity(), keyShare.getR_m_withdraw_min(), ""), true) + " " +
                allCommand.getDataM1FromKey(getActivity(), keyShare.getM_currency()));
        tvMaxWith.setText(allCommand.getStringShare(getActivity(), keyLang.getMaximum_withdraw(), "") + " " +
                allCommand.getFormatCredit(allCommand.getStringShare(getActivity(), keyShare.getR_m_withdraw_max(), ""), true) + " " +
                allCommand.getDataM1FromKey(getActivity(), keyShare.getM_currency()));
        tvTitleDepBalance.setText(allCommand.getStringShare(getActivity(), keyLang.getDeposit_balance(), ""));
        tvSDateTime.setText(allCommand.getStringShare(getActivity(), keyLang.getDate_time_save(), ""));
        tvBank.setText(allCommand.getStringShare(getActivity(), keyLang.getWithdrawal_bank(), ""));
        tvStatus.setText(allCommand.getStringShare(getActivity(), keyLang.getStatus(), ""));
    }

    public void onShowLogCat(String title, String message) {
    }

}
