/*
 * Keeps a Socket.IO connection to a server whose address is read from shared preferences, and
 * turns its "dataLottoFull" pushes into two filtered lists for the app. onStartConnect registers
 * three listeners and connects, and onStopConnect disconnects, removes them and clears
 * LotFullSingleton. Each listener hands its work to the activity's UI thread. For a data push,
 * checkLotFull and checkLotHaft parse the same payload, filtering by the zone and rob values saved
 * in preferences. Both results are stored in LotFullSingleton before a ModelEvenBus event goes out
 * on the bus, so subscribers see both lists updated together.
 */
package mvk.sc.csasrghiae.manager;

import android.app.Activity;
import android.content.Context;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;

import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.model.ModelEvenBus;
import mvk.sc.csasrghiae.model.ModelIOLotFull;
import mvk.sc.csasrghiae.model.ModelIOLotHaft;
import mvk.sc.csasrghiae.model.ModelKeyShare;
import mvk.sc.csasrghiae.singletons.LotFullSingleton;
import mvk.sc.csasrghiae.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectSocketIO {

    /**
     * Stays null when the socket cannot be created, so onStartConnect and onStopConnect return
     * without doing anything.
     */
    private Socket mSocket;

    private ModelKeyShare keyShare;
    private Activity mActivity;
    private AllCommand allCommand;

    /**
     * Read once in the constructor; changing the stored address needs a new instance to take
     * effect.
     */
    private String IP_NODE = "";

    public ConnectSocketIO(Activity main) {

        this.mActivity = main;
        allCommand = new AllCommand();

        keyShare = new ModelKeyShare();

        IP_NODE = allCommand.getStringShare(mActivity, keyShare.getNode_ip(), "");

        // Create Socket
        try {
            // If the stored address is invalid, mSocket stays null and no live data comes.
            mSocket = IO.socket(IP_NODE);
        } catch (Exception e) {
            onShowLogCat("Error", "uri syntax " + e.getMessage());
        }
    }

    public void onStartConnect() {
        if (mSocket == null)
            return;
        // Listeners are registered before connect() so that no event arriving right after the
        // connection is missed.
        mSocket.on("connect_app", connectAppListener);
        mSocket.on("dataLottoFull", dataLottoFullListener);
        mSocket.on("disconnect", disConnectListener);
        mSocket.connect();
    }

    public void onStopConnect() {
        if (mSocket == null)
            return;
        // After the disconnect the listeners are removed and the shared lists are cleared, so no
        // stale data remains for the next connection.
        mSocket.disconnect();
        mSocket.off("connect_app", connectAppListener);
        mSocket.off("dataLottoFull", dataLottoFullListener);
        mSocket.off("disconnect", disConnectListener);

        LotFullSingleton.getInstance().clear();

    }

    /**
     * Socket.IO callbacks arrive off the UI thread. This one moves to the UI thread and answers
     * the server's connect event by emitting "check_user_app".
     */
    private Emitter.Listener connectAppListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onShowLogCat("socketIOListener", "connected...");
                    mSocket.emit("check_user_app");
                }
            });
        }
    };

    /**
     * The first argument is the payload, parsed twice from its string form. Any exception,
     * including a missing argument, is swallowed, and then no bus event is posted.
     */
    private Emitter.Listener dataLottoFullListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            mActivity.runOnUiThread(() -> {
                try {
                    LotFullSingleton.getInstance().setLotFull(checkLotFull(mActivity, args[0].toString()));
                    LotFullSingleton.getInstance().setLotHaft(checkLotHaft(mActivity, args[0].toString()));

                    ModelEvenBus meb = new ModelEvenBus();
                    meb.setKeyEvent(Utils.KEY_LOT_FULL);
                    meb.setNameEvent(Utils.NAME_LOT_FULL);

                    BusProvider.getInstance().post(meb);

                } catch (Exception ex) {
                }
            });
        }
    };

    private Emitter.Listener disConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mActivity.runOnUiThread(() -> onShowLogCat("socketIOListener", "disConnectListener"));
        }
    };

    /**
     * Returns the entries of one zone's array, keeping those without a rob and those whose trimmed
     * rob equals the selected rob. Missing text fields become empty strings. If parsing fails
     * partway, the entries collected so far are returned.
     */
    public List<ModelIOLotFull> checkLotFull(Context c, String vl_lotto_full) {
        List<ModelIOLotFull> list = new ArrayList<>();

        try {
            // For a stored zone value Z the payload key is "lotto_Z"; the zone and rob fall back
            // to the Utils defaults when nothing is stored.
            String txt_zone = "lotto_" + allCommand.getStringShare(c, Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
            String txt_rob = allCommand.getStringShare(c, Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

            JSONObject jsonOB = new JSONObject(allCommand.coverStringFromServerOne(vl_lotto_full.trim()));
            String jsonRemark = "[]";

            // A missing or null zone key yields an empty array, so the result is an empty list.
            if (jsonOB.isNull(txt_zone)) {
                jsonRemark = "[]";
            } else {
                jsonRemark = jsonOB.getString(txt_zone);
            }

            onShowLogCat(txt_zone, jsonRemark);

            // The zone's value is read as a string and passed through coverStringFromServerTwo
            // before it is parsed as an array.
            JSONArray lots = new JSONArray(allCommand.coverStringFromServerTwo(jsonRemark.trim()));
            for (int i = 0; i < lots.length(); i++) {
                JSONObject lot = lots.getJSONObject(i);
                String rob = null;
                if (lot.isNull("lot_rob")) {
                    rob = null;
                } else {
                    rob = lot.getString("lot_rob");
                }

                // Only entries with a rob are filtered. Entries whose lot_rob is null are always
                // kept, and their rob field is left unset.
                if (rob != null) {
                    if (rob.trim().equals(txt_rob)) {
                        ModelIOLotFull lotFull = new ModelIOLotFull();
                        lotFull.setPlay_number(lot.isNull("play_number") ? "" : lot.getString("play_number"));
                        lotFull.setLot_type(lot.isNull("lot_type") ? "" : lot.getString("lot_type"));
                        lotFull.setS_sum(lot.isNull("s_sum") ? "" : lot.getString("s_sum"));
                        lotFull.setLot_rob(rob);
                        list.add(lotFull);
                    }
                } else {
                    ModelIOLotFull lotFull = new ModelIOLotFull();
                    lotFull.setPlay_number(lot.isNull("play_number") ? "" : lot.getString("play_number"));
                    lotFull.setLot_type(lot.isNull("lot_type") ? "" : lot.getString("lot_type"));
                    lotFull.setS_sum(lot.isNull("s_sum") ? "" : lot.getString("s_sum"));

                    list.add(lotFull);
                }
            }

        } catch (Exception ex) {
            onShowLogCat("***Err*** ", "set Full From Server " + ex.getMessage());
        }
        return list;
    }

    /**
     * Reads the "haft" array and keeps entries whose lot_zone equals the selected zone. For the
     * zones listed below any rob is accepted; for other zones lot_rob must also equal the selected
     * rob. On failure, the entries collected so far are returned.
     */
    public List<ModelIOLotHaft> checkLotHaft(Context c, String vl_lotto_haft) {
        List<ModelIOLotHaft> list = new ArrayList<>();

        try {

            String txt_zone = allCommand.getStringShare(c, Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
            String txt_rob = allCommand.getStringShare(c, Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);

            JSONObject json = new JSONObject(allCommand.coverStringFromServerOne(vl_lotto_haft.trim()));
            String jsonRemark = "[]";
            if (json.isNull("haft")) {
                jsonRemark = "[]";
            } else {
                jsonRemark = json.getString("haft");
            }

            onShowLogCat("LotHaft", jsonRemark + " : " + json.isNull("haft"));

            JSONArray lots = new JSONArray(allCommand.coverStringFromServerTwo(jsonRemark.trim()));

            for (int i = 0; i < lots.length(); i++) {
                JSONObject lot = lots.getJSONObject(i);

                // The stored zone is trimmed but lot_zone is compared as sent, so a value with
                // padding spaces never matches.
                if (txt_zone.trim().equals(lot.getString("lot_zone"))) {
                    // For the zones in this list, entries are kept whatever their lot_rob is.
                    if (txt_zone.trim().equals(Utils.ZONE1)
                            || txt_zone.trim().equals(Utils.ZONE3)
                            || txt_zone.trim().equals(Utils.ZONE4)
                            || txt_zone.trim().equals(Utils.ZONE5)
                            || txt_zone.trim().equals(Utils.ZONE8)
                            || txt_zone.trim().equals(Utils.ZONE9)
                            || txt_zone.trim().equals(Utils.ZONE10)
                            || txt_zone.trim().equals(Utils.ZONE11)
                            || txt_zone.trim().equals(Utils.ZONE12)
                            || txt_zone.trim().equals(Utils.ZONE13)
                            || txt_zone.trim().equals(Utils.ZONE14)
                            || txt_zone.trim().equals(Utils.ZONE15)
                            || txt_zone.trim().equals(Utils.ZONE17)
                    ) {
                        ModelIOLotHaft lotHaft = new ModelIOLotHaft();

                        // getString throws for a missing key, which ends the loop through the
                        // catch below and leaves the list as it was before this entry.
                        lotHaft.setLot_zone(lot.getString("lot_zone"));
                        lotHaft.setLot_rob(lot.getString("lot_rob"));
                        lotHaft.setLot_type(lot.getString("lot_type"));
                        lotHaft.setLot_number(lot.getString("lot_number"));
                        lotHaft.setLot_count(lot.getString("lot_count"));

                        list.add(lotHaft);
                    } else if (txt_rob.trim().equals(lot.getString("lot_rob"))) {
                        ModelIOLotHaft lotHaft = new ModelIOLotHaft();

                        lotHaft.setLot_zone(lot.getString("lot_zone"));
                        lotHaft.setLot_rob(lot.getString("lot_rob"));
                        lotHaft.setLot_type(lot.getString("lot_type"));
                        lotHaft.setLot_number(lot.getString("lot_number"));
                        lotHaft.setLot_count(lot.getString("lot_count"));

                        list.add(lotHaft);
                    }
                }
            }


        } catch (Exception ex) {
            onShowLogCat("***Err*** ", "set Haft From Server " + ex.getMessage());
        }
        return list;
    }

    private void onShowLogCat(String err, String err_msg) {
    }
}
