/*
 * Bundles the helpers an Android app shares: reads and writes of one SharedPreferences file named
 * by Utils.SHARE_NAME, trimming of server replies to their outer JSON object or array, digit
 * reorderings of lot numbers, number and date formatting, blocking OkHttp calls, dialogs, and
 * checks of per-type limits stored as five comma lists. Many methods chain through the preference
 * helpers; getDataM1FromKey, for one, reads a stored reply with getStringShare, trims it with
 * coverStringFromServerOne and then parses it. Labels for dialogs, months and weekdays come from
 * preference keys named by ModelKeyLang, so they stay empty or fall back until those strings are
 * saved.
 */
package mvk.sc.csasrghiae.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.bestlocation.GPSorWifi_Location;
import mvk.sc.csasrghiae.model.ModelIOLotFull;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.utils.Utils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state other than keyLang, so callers can make a fresh instance wherever they need one;
 * every preference method opens the same file by name on each call.
 */
public class AllCommand {
    /**
     * Supplies only key names; the localized text itself is read from preferences with
     * getStringShare each time a label is needed.
     */
    private ModelKeyLang keyLang = new ModelKeyLang();


    /**
     * Has an empty body, so every diagnostic passed in by the methods below is dropped; a single
     * Log call placed here would turn on output for all of them at once.
     */
    public void onShowLogCat(String key, String message) {
    }

    /**
     * Ignores both arguments; calling it changes nothing on the given Activity.
     */
    public void setLockScreen(Activity mContext, boolean isLock) {
    }

    /**
     * Scans every network the system reports and returns true when at least one is in the
     * CONNECTED state; the loop keeps running after a match, which does not change the result. A
     * missing ConnectivityManager or a null array leaves the answer false.
     */
    public boolean isConnectingToInternet(Context context) {
        boolean isInternetAvailable = false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] info = conMgr.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                        isInternetAvailable = true;
                }
            }
        }
        return isInternetAvailable;
    }

    /**
     * The caller's default applies only when the key is absent; if the preferences object were
     * null the result would be 0, not that default. Unlike getStringShare and getIntShare, this
     * getter and the float and boolean ones start from 0 or false rather than from the default.
     */
    public long getLongShare(Context context, String key, long value) {
        long value_return = 0;
        SharedPreferences sp = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            value_return = sp.getLong(key, value);
        }
        return value_return;
    }

    /**
     * Walks the stored entries by index, pairing each key from keySet().toArray() with its value
     * for logging, then returns the map from a last getAll call. Since onShowLogCat is empty, the
     * loop has no visible effect and the method amounts to reading every stored pair.
     */
    public Map<String, ?> getAllShare(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE);
        for (int i = 0; i < sp.getAll().size(); i++)
            onShowLogCat("CheckShare + " + i, sp.getAll().keySet().toArray()[i] + " : " + sp.getAll().get(sp.getAll().keySet().toArray()[i]));
        return sp.getAll();
    }

    /**
     * Wipes every key in the shared file and waits for the write with commit, so language strings
     * saved under ModelKeyLang keys go too, and labels read afterwards come back empty until they
     * are stored again.
     */
    public void clearShare(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    /**
     * Writes in two committed steps: first the key is removed and flushed, then the same editor
     * puts the new value and commits again. Both commits run synchronously on the calling thread,
     * and for the moment between them the key is absent to any reader.
     */
    public void saveFloatShare(Context context, String key, float value) {
        SharedPreferences.Editor spe = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE).edit();
        spe.remove(key);
        spe.commit();
        spe.putFloat(key, value);
        spe.commit();
    }

    /**
     * Returns the stored float, the given default when the key is missing, or 0 if no preferences
     * object is available.
     */
    public float getFloatShare(Context context, String key, float value) {
        float value_return = 0;
        SharedPreferences sp = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            value_return = sp.getFloat(key, value);
        }
        return value_return;
    }

    /**
     * Same remove-then-put sequence as saveFloatShare, with two synchronous commits, for a long
     * value.
     */
    public void saveLongShare(Context context, String key, long value) {
        SharedPreferences.Editor spe = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE).edit();
        spe.remove(key);
        spe.commit();
        spe.putLong(key, value);
        spe.commit();
    }

    /**
     * Starts from the caller's default, so the default is returned both for a missing key and for
     * a null preferences object. Many labels in this class pass "" here, which is why unsaved
     * language keys show up as empty text.
     */
    public String getStringShare(Context context, String key, String value) {
        String value_return = value;
        SharedPreferences sp = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            value_return = sp.getString(key, value);
        }
        return value_return;
    }

    /**
     * Same two-commit sequence as the other savers; per SharedPreferences, putting a null string
     * has the same effect as removing the key.
     */
    public void saveStringShare(Context context, String key, String value) {
        SharedPreferences.Editor spe = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE).edit();
        spe.remove(key);
        spe.commit();
        spe.putString(key, value);
        spe.commit();
    }

    /**
     * Like getStringShare, begins from the caller's default, which covers both a missing key and a
     * null preferences object.
     */
    public int getIntShare(Context context, String key, int value) {
        int value_return = value;
        SharedPreferences sp = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            value_return = sp.getInt(key, value);
        }
        return value_return;
    }

    /**
     * Removes and commits, then puts the int and commits again, so each call costs two synchronous
     * writes.
     */
    public void saveIntShare(Context context, String key, int value) {
        SharedPreferences.Editor spe = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE).edit();
        spe.remove(key);
        spe.commit();
        spe.putInt(key, value);
        spe.commit();
    }

    /**
     * Returns the stored flag or the given default; only a null preferences object forces false
     * regardless of the default.
     */
    public boolean getBooleanShare(Context context, String key, boolean value) {
        boolean value_return = false;
        SharedPreferences sp = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            value_return = sp.getBoolean(key, value);
        }
        return value_return;
    }

    /**
     * Same remove-then-put pattern as the other savers, storing a boolean.
     */
    public void saveBooleanShare(Context context, String key, boolean value) {
        SharedPreferences.Editor spe = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE).edit();
        spe.remove(key);
        spe.commit();
        spe.putBoolean(key, value);
        spe.commit();
    }

    /**
     * Removes one key and commits; removing a key that was never stored leaves the file as it was.
     */
    public void deleteShareData(Context context, String key) {
        SharedPreferences.Editor spe = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE).edit();
        spe.remove(key);
        spe.commit();
    }

    /**
     * Clears every stored key through an explicit editor, with the same outcome as clearShare.
     */
    public void clearShareData(Context context) {
        SharedPreferences.Editor spe = context.getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE).edit();
        spe.clear();
        spe.commit();
    }

    //Format Json
    public String coverStringFromServerOne(String message) {
        // Keeps the text from the first '{' through the last '}', dropping anything around a JSON
        // object, so ok{"a":1} followed by a newline becomes {"a":1}. With no '{', or a '}' only
        // before it, substring throws and the catch returns ""; a null message ends the same way.
        // The one-element array only holds the result.
        String[] data = null;
        try {
            data = new String[]{message.substring(message.indexOf("{"), (message.lastIndexOf("}") + 1))};
        } catch (Exception e) {
            data = new String[]{""};
        }
        return data[0].trim();
    }

    /**
     * Removes every comma, turning "1,234,567" into "1234567"; only a null message reaches the
     * catch, which gives "0".
     */
    public String replaceFormatData(String message) {
        String[] data = null;
        try {
            data = new String[]{message.replace(",", "")};
        } catch (Exception e) {
            data = new String[]{"0"};
        }
        return data[0];
    }

    /**
     * Same trimming as coverStringFromServerOne but between the first '[' and the last ']', so
     * x[1,2]y becomes [1,2]; input without a usable bracket pair yields "".
     */
    public String coverStringFromServerTwo(String message) {
        String[] data = null;
        try {
            data = new String[]{message.substring(message.indexOf("["), (message.lastIndexOf("]") + 1))};
        } catch (Exception e) {
            data = new String[]{""};
        }
        return data[0].trim();
    }

    //Lot
    public ArrayList<String> onCheckBackLot(String lot) {
        // Returns every ordering of the characters of the trimmed lot, duplicates removed in
        // first-seen order, for lengths one to four; any other trimmed length, including empty,
        // leaves this null, so callers must check. Counts before removal are 24, 6, 2 and 1. For
        // "112" the six orderings are 112, 121, 121, 112, 211, 211, which reduce to [112, 121,
        // 211].
        ArrayList<String> array_back = null;
        String limit_lot = lot.trim();
        // Four characters give all 24 orderings, grouped by which original position comes first;
        // the first is always the lot itself, so "1234" starts 1234, 1243, 1324, 1342, 1423, 1432.
        if (limit_lot.length() == 4) {
            char[] value = limit_lot.toCharArray();
            String str_01 = String.valueOf(value[0]) + String.valueOf(value[1]) + String.valueOf(value[2]) + String.valueOf(value[3]);
            String str_02 = String.valueOf(value[0]) + String.valueOf(value[1]) + String.valueOf(value[3]) + String.valueOf(value[2]);
            String str_03 = String.valueOf(value[0]) + String.valueOf(value[2]) + String.valueOf(value[1]) + String.valueOf(value[3]);
            String str_04 = String.valueOf(value[0]) + String.valueOf(value[2]) + String.valueOf(value[3]) + String.valueOf(value[1]);
            String str_05 = String.valueOf(value[0]) + String.valueOf(value[3]) + String.valueOf(value[1]) + String.valueOf(value[2]);
            String str_06 = String.valueOf(value[0]) + String.valueOf(value[3]) + String.valueOf(value[2]) + String.valueOf(value[1]);

            String str_11 = String.valueOf(value[1]) + String.valueOf(value[0]) + String.valueOf(value[2]) + String.valueOf(value[3]);
            String str_12 = String.valueOf(value[1]) + String.valueOf(value[0]) + String.valueOf(value[3]) + String.valueOf(value[2]);
            String str_13 = String.valueOf(value[1]) + String.valueOf(value[2]) + String.valueOf(value[0]) + String.valueOf(value[3]);
            String str_14 = String.valueOf(value[1]) + String.valueOf(value[2]) + String.valueOf(value[3]) + String.valueOf(value[0]);
            String str_15 = String.valueOf(value[1]) + String.valueOf(value[3]) + String.valueOf(value[0]) + String.valueOf(value[2]);
            String str_16 = String.valueOf(value[1]) + String.valueOf(value[3]) + String.valueOf(value[2]) + String.valueOf(value[0]);

            String str_21 = String.valueOf(value[2]) + String.valueOf(value[0]) + String.valueOf(value[1]) + String.valueOf(value[3]);
            String str_22 = String.valueOf(value[2]) + String.valueOf(value[0]) + String.valueOf(value[3]) + String.valueOf(value[1]);
            String str_23 = String.valueOf(value[2]) + String.valueOf(value[1]) + String.valueOf(value[0]) + String.valueOf(value[3]);
            String str_24 = String.valueOf(value[2]) + String.valueOf(value[1]) + String.valueOf(value[3]) + String.valueOf(value[0]);
            String str_25 = String.valueOf(value[2]) + String.valueOf(value[3]) + String.valueOf(value[0]) + String.valueOf(value[1]);
            String str_26 = String.valueOf(value[2]) + String.valueOf(value[3]) + String.valueOf(value[1]) + String.valueOf(value[0]);

            String str_31 = String.valueOf(value[3]) + String.valueOf(value[0]) + String.valueOf(value[1]) + String.valueOf(value[2]);
            String str_32 = String.valueOf(value[3]) + String.valueOf(value[0]) + String.valueOf(value[2]) + String.valueOf(value[1]);
            String str_33 = String.valueOf(value[3]) + String.valueOf(value[1]) + String.valueOf(value[0]) + String.valueOf(value[2]);
            String str_34 = String.valueOf(value[3]) + String.valueOf(value[1]) + String.valueOf(value[2]) + String.valueOf(value[0]);
            String str_35 = String.valueOf(value[3]) + String.valueOf(value[2]) + String.valueOf(value[0]) + String.valueOf(value[1]);
            String str_36 = String.valueOf(value[3]) + String.valueOf(value[2]) + String.valueOf(value[1]) + String.valueOf(value[0]);

            // The add order fixes the order of the result, because the duplicate filter keeps the
            // first occurrence of each string.
            ArrayList<String> box4 = new ArrayList<>();
            box4.add(str_01);
            box4.add(str_02);
            box4.add(str_03);
            box4.add(str_04);
            box4.add(str_05);
            box4.add(str_06);
            box4.add(str_11);
            box4.add(str_12);
            box4.add(str_13);
            box4.add(str_14);
            box4.add(str_15);
            box4.add(str_16);
            box4.add(str_21);
            box4.add(str_22);
            box4.add(str_23);
            box4.add(str_24);
            box4.add(str_25);
            box4.add(str_26);
            box4.add(str_31);
            box4.add(str_32);
            box4.add(str_33);
            box4.add(str_34);
            box4.add(str_35);
            box4.add(str_36);

            array_back = onCheckStringNumBack(box4);
        } else if (limit_lot.length() == 3) {
            char[] value = limit_lot.toCharArray();
            String str_01 = String.valueOf(value[0]) + String.valueOf(value[1]) + String.valueOf(value[2]);
            String str_02 = String.valueOf(value[0]) + String.valueOf(value[2]) + String.valueOf(value[1]);
            String str_03 = String.valueOf(value[1]) + String.valueOf(value[2]) + String.valueOf(value[0]);
            String str_04 = String.valueOf(value[1]) + String.valueOf(value[0]) + String.valueOf(value[2]);
            String str_05 = String.valueOf(value[2]) + String.valueOf(value[0]) + String.valueOf(value[1]);
            String str_06 = String.valueOf(value[2]) + String.valueOf(value[1]) + String.valueOf(value[0]);

            ArrayList<String> box3 = new ArrayList<>();
            box3.add(str_01);
            box3.add(str_02);
            box3.add(str_03);
            box3.add(str_04);
            box3.add(str_05);
            box3.add(str_06);
            array_back = onCheckStringNumBack(box3);
        } else if (limit_lot.length() == 2) {
            char[] value = limit_lot.toCharArray();
            String str_01 = String.valueOf(value[0]) + String.valueOf(value[1]);
            String str_02 = String.valueOf(value[1]) + String.valueOf(value[0]);

            ArrayList<String> box2 = new ArrayList<>();
            box2.add(str_01);
            box2.add(str_02);
            array_back = onCheckStringNumBack(box2);
        } else if (limit_lot.length() == 1) {
            char[] value = limit_lot.toCharArray();
            String str_01 = String.valueOf(value[0]);

            ArrayList<String> box1 = new ArrayList<>();
            box1.add(str_01);
            array_back = onCheckStringNumBack(box1);
        }
        // Stays null when the trimmed length is outside one to four.
        return array_back;
    }

    /**
     * Filters duplicates while keeping order: the HashSet answers membership and the ArrayList
     * keeps the first position of each value. An empty input gives an empty list.
     */
    private ArrayList<String> onCheckStringNumBack(ArrayList<String> list) {
        ArrayList<String> data_back = new ArrayList<>();
        HashSet<String> hashSet = new HashSet<String>();
        for (String var : list) {
            if (hashSet.contains(var)) continue;
            data_back.add(var);
            hashSet.add(var);
        }
        return data_back;
    }

    /**
     * Tells whether reordering a lot would produce anything new. One character gives false; two
     * characters with '*' at index 1 of the trimmed text give false without building orderings.
     * Otherwise lengths two to four are true only when onCheckBackLot finds more than one distinct
     * ordering: "12" is true, "11" false. Lengths zero and above four skip every branch and return
     * true. The length test uses the raw string while onCheckBackLot trims, so " 5  " counts as
     * four long yet permutes only "5" and returns false.
     */
    public boolean isCheckClickBackLot(String lot) {
        if (lot.length() == 1) {
            return false;
        } else if (lot.length() == 2) {
            if (lot.trim().indexOf("*") == 1) {
                return false;
            }
            int lenData = onCheckBackLot(lot).size();
            // Evaluates to lenData > 1, written as a conditional.
            return !(lenData > 1) ? false : true;
        } else if (lot.length() == 3) {
            int lenData = onCheckBackLot(lot).size();
            return !(lenData > 1) ? false : true;
        } else if (lot.length() == 4) {
            int lenData = onCheckBackLot(lot).size();
            return !(lenData > 1) ? false : true;
        }
        return true;
    }

    // Format Currency
    public String getFormatCredit(String money_original, boolean include_poin) {
        // Splits off any fraction at the first dot, strips commas from the whole part, parses it
        // as an int and groups it in threes; the fraction text is reattached only when
        // include_poin is set, with ".00" used when there was none. "1234567.5" gives
        // "1,234,567.5" with the flag and "1,234,567" without it; "12" with the flag gives
        // "12.00". A third dot-separated field is dropped.
        String data_back = "0";
        String data_double = ".00";
        DecimalFormat decimalFormat;
        // Built from a pattern alone, so grouping and symbols follow the device's default locale,
        // unlike getFormatNumListPlay, which fixes US symbols.
        decimalFormat = new DecimalFormat("#,###,###");
        try {
            // split takes a regular expression, so the dot is quoted; an unquoted '.' would match
            // every character.
            String[] values_double = money_original.split(Pattern.quote("."));
            if (values_double.length > 1) {
                money_original = values_double[0];
                data_double = "." + values_double[1];
            }
            // Integer.parseInt limits the whole part to 2147483647; "2,147,483,648", or an empty
            // whole part as in ".5", lands in the catch and yields "0".
            data_back = decimalFormat.format(Integer.parseInt(money_original.replace(",", "")));
            if (include_poin) data_back += data_double;
        } catch (Exception e) {
            data_back = "0";
        }
        return data_back;
    }

    // Action CallBack Server
    public String POST_OK_HTTP_SendData(String link, String params) {
        // Sends params as a form POST: the text is trimmed to its outer JSON object and each
        // top-level name becomes a form field whose value is read with getString. The call blocks
        // until the reply arrives, on a new OkHttpClient per call, so it needs a background thread
        // because Android rejects network work on the main thread. The body text comes back only
        // for a 2xx status; other statuses and any exception return "".
        String data_back = "";
        onShowLogCat("*** POST URL ***", link + " :: " + params);
        try {
            FormBody.Builder builder = new FormBody.Builder();
            // An empty object "{}" has no names, so names() returns null and the loop throws into
            // the catch before any request is sent, giving "".
            JSONObject jsonObject = new JSONObject(coverStringFromServerOne(params));
            for (int i = 0; i < jsonObject.names().length(); i++) {
                builder.add(jsonObject.names().getString(i), jsonObject.getString(jsonObject.names().getString(i)));
            }
            RequestBody body = builder.build();
            Request request = new Request.Builder().url(link).post(body).build();
            OkHttpClient client = new OkHttpClient();
            // execute() runs the request on this thread and throws on connection failure, which
            // the catch turns into "".
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                data_back = response.body().string();
            }
            // Closing releases the connection in the non-2xx case too, where the body is never
            // read.
            response.close();
        } catch (Exception e) {
            onShowLogCat("*** Err ***", "Err POST_OK_HTTP_SendData " + e.getMessage());
        }
        return data_back;
    }

    /**
     * Posts a body the caller has already built, such as a multipart form, under the same contract
     * as the JSON overload: blocking, body text only on 2xx, "" otherwise.
     */
    public String POST_OK_HTTP_SendData(String link, final RequestBody body) {
        String data_back = "";
        onShowLogCat("*** POST URL ***", link);
        try {
            Request request = new Request.Builder().url(link).post(body).build();
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                data_back = response.body().string();
            }
            response.close();
        } catch (Exception e) {
            onShowLogCat("*** Err ***", "Err POST_OK_HTTP_SendData " + e.getMessage());
        }
        return data_back;
    }

    /**
     * Blocking GET that, unlike the POST helpers, returns the body whatever the status code, so an
     * error page comes back as text just like a success; only an exception, such as a bad URL or a
     * failed connection, gives "". Callers cannot tell a server error from data by this result
     * alone.
     */
    public String GET_OK_HTTP_SendData(String link) {
        String result = "";
        onShowLogCat("*** GET URL ***", link);
        try {
            Request request = new Request.Builder().url(link).build();
            OkHttpClient client = new OkHttpClient();
            Response response = client.newCall(request).execute();
            // Reads the body without checking isSuccessful, which is what lets non-2xx replies
            // through.
            result = response.body().string();
        } catch (Exception e) {
            onShowLogCat("Err", "GET_OK_HTTP_SendData " + e.getMessage());
        }
        return result;
    }

    /**
     * Builds, without showing, a title-less loading dialog over a transparent window, using
     * custom_dialog and the stored loading label, empty if not saved. Back press and outside
     * touches cannot cancel it, so the caller must call show() and must dismiss it on every
     * success and failure path.
     */
    public Dialog DialogLoading(Context context) {
        final Dialog dialog = new Dialog(context);
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        View linearDialog = inflater.inflate(R.layout.custom_dialog, null);
        TextView tv_loading = linearDialog.findViewById(R.id.tvLoading);
        tv_loading.setText(getStringShare(context, keyLang.getLoading(), ""));

        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing the window background lets only the inflated layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(linearDialog, linearLayout);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Returns three flags, each true only when the value at one type index is above zero in all
     * five arrays: [0] for TYPE_2Tod, [1] for TYPE_3Down, [2] for TYPE_2in3, which is not the
     * order the indexes are parsed in. Blank or non-numeric entries count as 0, so "10", "5", "0",
     * "3", "1" at the 2Tod index gives false. Any exception, such as a short or null array or an
     * unparsable constant, clears all three.
     */
    public boolean[] CheckCloseTang2Tod3Down2In3(String[] data_box_1, String[] data_box_2, String[] data_box_3, String[] data_box_4, String[] data_box_5) {
        boolean[] data_check = new boolean[3];
        try {
            // Each Utils constant is a decimal string naming a column in the arrays; a non-numeric
            // one jumps to the catch.
            int index_limit_2Tod = Integer.parseInt(Utils.TYPE_2Tod);
            int index_limit_2in3 = Integer.parseInt(Utils.TYPE_2in3);
            int index_limit_3Down = Integer.parseInt(Utils.TYPE_3Down);
            if (CoverStringToIntClose3n(data_box_1[index_limit_2Tod]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_2Tod]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_2Tod]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_2Tod]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_2Tod]) > 0)
                data_check[0] = true;
            else data_check[0] = false;

            if (CoverStringToIntClose3n(data_box_1[index_limit_3Down]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_3Down]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_3Down]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_3Down]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_3Down]) > 0)
                data_check[1] = true;
            else data_check[1] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_2in3]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_2in3]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_2in3]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_2in3]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_2in3]) > 0)
                data_check[2] = true;
            else data_check[2] = false;
        } catch (Exception e) {
            data_check[0] = false;
            data_check[1] = false;
            data_check[2] = false;
        }
        return data_check;
    }

    /**
     * Five flags in this order: [0] TYPE_3FirstOn, [1] TYPE_3FirstTod, [2] TYPE_3FirstDown, [3]
     * TYPE_2FirstOn, [4] TYPE_RunFirstOn. Each is true only if that column is positive in all five
     * arrays; one failed lookup anywhere clears every flag, so a short array hides even the
     * columns it does contain.
     */
    public boolean[] CheckCloseTang3n(String[] data_box_1, String[] data_box_2, String[] data_box_3, String[] data_box_4, String[] data_box_5) {
        boolean[] data_check = new boolean[5];
        try {
            int index_limit_3First = Integer.parseInt(Utils.TYPE_3FirstOn);
            int index_limit_3FirstDown = Integer.parseInt(Utils.TYPE_3FirstDown);
            int index_limit_3FirstTod = Integer.parseInt(Utils.TYPE_3FirstTod);
            int index_limit_2FirstOn = Integer.parseInt(Utils.TYPE_2FirstOn);
            int index_limit_RunFirstOn = Integer.parseInt(Utils.TYPE_RunFirstOn);

            if (CoverStringToIntClose3n(data_box_1[index_limit_3First]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_3First]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_3First]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_3First]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_3First]) > 0)
                data_check[0] = true;
            else data_check[0] = false;

            if (CoverStringToIntClose3n(data_box_1[index_limit_3FirstTod]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_3FirstTod]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_3FirstTod]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_3FirstTod]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_3FirstTod]) > 0)
                data_check[1] = true;
            else data_check[1] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_3FirstDown]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_3FirstDown]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_3FirstDown]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_3FirstDown]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_3FirstDown]) > 0)
                data_check[2] = true;
            else data_check[2] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_2FirstOn]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_2FirstOn]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_2FirstOn]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_2FirstOn]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_2FirstOn]) > 0)
                data_check[3] = true;
            else data_check[3] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_RunFirstOn]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_RunFirstOn]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_RunFirstOn]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_RunFirstOn]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_RunFirstOn]) > 0)
                data_check[4] = true;
            else data_check[4] = false;
        } catch (Exception e) {
            data_check[0] = false;
            data_check[1] = false;
            data_check[2] = false;
            data_check[3] = false;
            data_check[4] = false;
        }
        return data_check;
    }

    /**
     * Twelve flags, one per column, in declaration order: 3FirstOn, 1OnHiLow, 2OnHiLow, 3OnHiLow,
     * 2DownHiLow, OddEven, 2Tod, 3in4, 3in5, Unit, 10, 100. The same all-five-positive rule
     * applies, and because one try covers every column, a single out-of-range index clears the
     * whole result.
     */
    public boolean[] CheckCloseTangSpecial(String[] data_box_1, String[] data_box_2, String[] data_box_3, String[] data_box_4, String[] data_box_5) {
        boolean[] data_check = new boolean[12];
        try {
            int index_limit_3FirstOn = Integer.parseInt(Utils.TYPE_3FirstOn);
            int index_limit_1HiLo = Integer.parseInt(Utils.TYPE_1OnHiLow);
            int index_limit_2HiLo = Integer.parseInt(Utils.TYPE_2OnHiLow);
            int index_limit_3HiLo = Integer.parseInt(Utils.TYPE_3OnHiLow);
            int index_limit_2DownHiLo = Integer.parseInt(Utils.TYPE_2DownHiLow);
            int index_limit_OddEven = Integer.parseInt(Utils.TYPE_OddEven);
            int index_limit_2Tod = Integer.parseInt(Utils.TYPE_2Tod);
            int index_limit_3in4 = Integer.parseInt(Utils.TYPE_3in4);
            int index_limit_3in5 = Integer.parseInt(Utils.TYPE_3in5);
            int index_limit_Unit = Integer.parseInt(Utils.TYPE_Unit);
            int index_limit_10 = Integer.parseInt(Utils.TYPE_10);
            int index_limit_100 = Integer.parseInt(Utils.TYPE_100);
            // The && chain stops at the first non-positive box, so later boxes are not parsed once
            // the answer is false.
            if (CoverStringToIntClose3n(data_box_1[index_limit_3FirstOn]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_3FirstOn]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_3FirstOn]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_3FirstOn]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_3FirstOn]) > 0)
                data_check[0] = true;
            else data_check[0] = false;

            if (CoverStringToIntClose3n(data_box_1[index_limit_1HiLo]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_1HiLo]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_1HiLo]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_1HiLo]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_1HiLo]) > 0)
                data_check[1] = true;
            else data_check[1] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_2HiLo]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_2HiLo]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_2HiLo]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_2HiLo]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_2HiLo]) > 0)
                data_check[2] = true;
            else data_check[2] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_3HiLo]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_3HiLo]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_3HiLo]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_3HiLo]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_3HiLo]) > 0)
                data_check[3] = true;
            else data_check[3] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_2DownHiLo]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_2DownHiLo]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_2DownHiLo]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_2DownHiLo]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_2DownHiLo]) > 0)
                data_check[4] = true;
            else data_check[4] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_OddEven]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_OddEven]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_OddEven]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_OddEven]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_OddEven]) > 0)
                data_check[5] = true;
            else data_check[5] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_2Tod]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_2Tod]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_2Tod]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_2Tod]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_2Tod]) > 0)
                data_check[6] = true;
            else data_check[6] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_3in4]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_3in4]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_3in4]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_3in4]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_3in4]) > 0)
                data_check[7] = true;
            else data_check[7] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_3in5]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_3in5]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_3in5]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_3in5]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_3in5]) > 0)
                data_check[8] = true;
            else data_check[8] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_Unit]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_Unit]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_Unit]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_Unit]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_Unit]) > 0)
                data_check[9] = true;
            else data_check[9] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_10]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_10]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_10]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_10]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_10]) > 0)
                data_check[10] = true;
            else data_check[10] = false;
            if (CoverStringToIntClose3n(data_box_1[index_limit_100]) > 0 && CoverStringToIntClose3n(data_box_2[index_limit_100]) > 0 && CoverStringToIntClose3n(data_box_3[index_limit_100]) > 0 &&
                    CoverStringToIntClose3n(data_box_4[index_limit_100]) > 0 && CoverStringToIntClose3n(data_box_5[index_limit_100]) > 0)
                data_check[11] = true;
            else data_check[11] = false;
        } catch (Exception e) {
            // Reached on the first exception; flags already set true are overwritten, so a partial
            // result is never returned.
            data_check[0] = false;
            data_check[1] = false;
            data_check[2] = false;
            data_check[3] = false;
            data_check[4] = false;
            data_check[5] = false;
            data_check[6] = false;
            data_check[7] = false;
            data_check[8] = false;
            data_check[9] = false;
            data_check[10] = false;
            data_check[11] = false;
        }
        return data_check;
    }

    /**
     * Reads five comma lists saved under KEY_Lot_play_big1 to 5 and returns one flag per field of
     * the first list. Slot 0 is set true; slots 1 to 27 are true only when that type's column is
     * positive in all five lists, read with CoverStringToIntCloseLot so quoted numbers count. Each
     * slot has its own try, so a list too short for one column falsifies only that slot.
     */
    public boolean[] onCheckCloseTangLot(Context context) {
        String data_box_1 = getStringShare(context, Utils.KEY_Lot_play_big1, "");
        String data_box_2 = getStringShare(context, Utils.KEY_Lot_play_big2, "");
        String data_box_3 = getStringShare(context, Utils.KEY_Lot_play_big3, "");
        String data_box_4 = getStringShare(context, Utils.KEY_Lot_play_big4, "");
        String data_box_5 = getStringShare(context, Utils.KEY_Lot_play_big5, "");
        // A limit of -1 keeps trailing empty fields, so "5,," splits into three fields and column
        // positions stay aligned with the type indexes.
        String[] data_box_1f = data_box_1.split(",", -1);
        String[] data_box_2f = data_box_2.split(",", -1);
        String[] data_box_3f = data_box_3.split(",", -1);
        String[] data_box_4f = data_box_4.split(",", -1);
        String[] data_box_5f = data_box_5.split(",", -1);
        // Sized from box 1 alone. With nothing stored, "" splits into one field, the array has one
        // slot, and the first write past it escapes the inner catch, so the outer catch returns
        // [false]. Any box 1 with fewer than 28 fields ends the same way, all false.
        boolean[] checkPlay = new boolean[data_box_1f.length];
        try {
            Integer.parseInt(Utils.TYPE_19_6_PI_WW);
            int index_limit_3On = Integer.parseInt(Utils.TYPE_3On);
            int index_limit_3Down = Integer.parseInt(Utils.TYPE_3Down);
            int index_limit_3Tod = Integer.parseInt(Utils.TYPE_3Tod);
            int index_limit_2On = Integer.parseInt(Utils.TYPE_2On);
            int index_limit_2Down = Integer.parseInt(Utils.TYPE_2Down);
            int index_limit_RunOn = Integer.parseInt(Utils.TYPE_RunOn);
            int index_limit_RunDown = Integer.parseInt(Utils.TYPE_RunDown);
            int index_limit_1OnHiLow = Integer.parseInt(Utils.TYPE_1OnHiLow);
            int index_limit_2OnHiLow = Integer.parseInt(Utils.TYPE_2OnHiLow);
            int index_limit_3OnHiLow = Integer.parseInt(Utils.TYPE_3OnHiLow);
            int index_limit_2DownHiLow = Integer.parseInt(Utils.TYPE_2DownHiLow);
            int index_limit_OddEven = Integer.parseInt(Utils.TYPE_OddEven);
            int index_limit_2in3 = Integer.parseInt(Utils.TYPE_2in3);
            int index_limit_3in4 = Integer.parseInt(Utils.TYPE_3in4);
            int index_limit_3in5 = Integer.parseInt(Utils.TYPE_3in5);
            int index_limit_3FirstOn = Integer.parseInt(Utils.TYPE_3FirstOn);
            int index_limit_3FirstDown = Integer.parseInt(Utils.TYPE_3FirstDown);
            int index_limit_2FirstOn = Integer.parseInt(Utils.TYPE_2FirstOn);
            int index_limit_RunFirstOn = Integer.parseInt(Utils.TYPE_RunFirstOn);
            int index_limit_3FirstTod = Integer.parseInt(Utils.TYPE_3FirstTod);
            int index_limit_Unit = Integer.parseInt(Utils.TYPE_Unit);
            int index_limit_10 = Integer.parseInt(Utils.TYPE_10);
            int index_limit_100 = Integer.parseInt(Utils.TYPE_100);
            int index_limit_2Tod = Integer.parseInt(Utils.TYPE_2Tod);
            int index_limit_4On = Integer.parseInt(Utils.TYPE_4On);
            int index_limit_4Tod = Integer.parseInt(Utils.TYPE_4Tod);
            int index_limit_SetLao = Integer.parseInt(Utils.TYPE_Set_Lao);
            // Slot 0 carries no column test and is always true unless the outer catch later clears
            // the array.
            try {
                checkPlay[0] = true;
            } catch (Exception e) {
                checkPlay[0] = false;
            }
            // Slots 1 to 27 follow this order: 3On, 3Down, 3Tod, 2On, 2Down, RunOn, RunDown,
            // 1OnHiLow, 2OnHiLow, 3OnHiLow, 2DownHiLow, OddEven, 2in3, 3in4, 3in5, 3FirstOn,
            // 3FirstDown, 2FirstOn, RunFirstOn, 3FirstTod, Unit, 10, 100, 2Tod, 4On, 4Tod,
            // Set_Lao; reordering these blocks changes what every later slot means.
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_3On]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_3On]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_3On]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_3On]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_3On]) > 0)
                    checkPlay[1] = true;
                else checkPlay[1] = false;
            } catch (Exception e) {
                checkPlay[1] = false;
            }
            // Per-slot try: a missing column in any one list makes only this slot false, and
            // evaluation moves on to the next type.
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_3Down]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_3Down]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_3Down]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_3Down]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_3Down]) > 0)
                    checkPlay[2] = true;
                else checkPlay[2] = false;
            } catch (Exception e) {
                checkPlay[2] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_3Tod]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_3Tod]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_3Tod]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_3Tod]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_3Tod]) > 0)
                    checkPlay[3] = true;
                else checkPlay[3] = false;
            } catch (Exception e) {
                checkPlay[3] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_2On]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_2On]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_2On]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_2On]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_2On]) > 0)
                    checkPlay[4] = true;
                else checkPlay[4] = false;
            } catch (Exception e) {
                checkPlay[4] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_2Down]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_2Down]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_2Down]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_2Down]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_2Down]) > 0)
                    checkPlay[5] = true;
                else checkPlay[5] = false;
            } catch (Exception e) {
                checkPlay[5] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_RunOn]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_RunOn]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_RunOn]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_RunOn]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_RunOn]) > 0)
                    checkPlay[6] = true;
                else checkPlay[6] = false;
            } catch (Exception e) {
                checkPlay[6] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_RunDown]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_RunDown]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_RunDown]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_RunDown]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_RunDown]) > 0)
                    checkPlay[7] = true;
                else checkPlay[7] = false;
            } catch (Exception e) {
                checkPlay[7] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_1OnHiLow]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_1OnHiLow]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_1OnHiLow]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_1OnHiLow]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_1OnHiLow]) > 0)
                    checkPlay[8] = true;
                else checkPlay[8] = false;
            } catch (Exception e) {
                checkPlay[8] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_2OnHiLow]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_2OnHiLow]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_2OnHiLow]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_2OnHiLow]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_2OnHiLow]) > 0)
                    checkPlay[9] = true;
                else checkPlay[9] = false;
            } catch (Exception e) {
                checkPlay[9] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_3OnHiLow]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_3OnHiLow]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_3OnHiLow]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_3OnHiLow]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_3OnHiLow]) > 0)
                    checkPlay[10] = true;
                else checkPlay[10] = false;
            } catch (Exception e) {
                checkPlay[10] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_2DownHiLow]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_2DownHiLow]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_2DownHiLow]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_2DownHiLow]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_2DownHiLow]) > 0)
                    checkPlay[11] = true;
                else checkPlay[11] = false;
            } catch (Exception e) {
                checkPlay[11] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_OddEven]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_OddEven]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_OddEven]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_OddEven]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_OddEven]) > 0)
                    checkPlay[12] = true;
                else checkPlay[12] = false;
            } catch (Exception e) {
                checkPlay[12] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_2in3]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_2in3]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_2in3]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_2in3]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_2in3]) > 0)
                    checkPlay[13] = true;
                else checkPlay[13] = false;
            } catch (Exception e) {
                checkPlay[13] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_3in4]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_3in4]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_3in4]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_3in4]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_3in4]) > 0)
                    checkPlay[14] = true;
                else checkPlay[14] = false;
            } catch (Exception e) {
                checkPlay[14] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_3in5]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_3in5]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_3in5]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_3in5]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_3in5]) > 0)
                    checkPlay[15] = true;
                else checkPlay[15] = false;
            } catch (Exception e) {
                checkPlay[15] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_3FirstOn]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_3FirstOn]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_3FirstOn]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_3FirstOn]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_3FirstOn]) > 0)
                    checkPlay[16] = true;
                else checkPlay[16] = false;
            } catch (Exception e) {
                checkPlay[16] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_3FirstDown]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_3FirstDown]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_3FirstDown]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_3FirstDown]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_3FirstDown]) > 0)
                    checkPlay[17] = true;
                else checkPlay[17] = false;
            } catch (Exception e) {
                checkPlay[17] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_2FirstOn]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_2FirstOn]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_2FirstOn]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_2FirstOn]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_2FirstOn]) > 0)
                    checkPlay[18] = true;
                else checkPlay[18] = false;
            } catch (Exception e) {
                checkPlay[18] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_RunFirstOn]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_RunFirstOn]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_RunFirstOn]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_RunFirstOn]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_RunFirstOn]) > 0)
                    checkPlay[19] = true;
                else checkPlay[19] = false;
            } catch (Exception e) {
                checkPlay[19] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_3FirstTod]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_3FirstTod]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_3FirstTod]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_3FirstTod]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_3FirstTod]) > 0)
                    checkPlay[20] = true;
                else checkPlay[20] = false;
            } catch (Exception e) {
                checkPlay[20] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_Unit]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_Unit]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_Unit]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_Unit]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_Unit]) > 0)
                    checkPlay[21] = true;
                else checkPlay[21] = false;
            } catch (Exception e) {
                checkPlay[21] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_10]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_10]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_10]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_10]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_10]) > 0)
                    checkPlay[22] = true;
                else checkPlay[22] = false;
            } catch (Exception e) {
                checkPlay[22] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_100]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_100]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_100]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_100]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_100]) > 0)
                    checkPlay[23] = true;
                else checkPlay[23] = false;
            } catch (Exception e) {
                checkPlay[23] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_2Tod]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_2Tod]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_2Tod]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_2Tod]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_2Tod]) > 0)
                    checkPlay[24] = true;
                else checkPlay[24] = false;
            } catch (Exception e) {
                checkPlay[24] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_4On]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_4On]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_4On]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_4On]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_4On]) > 0)
                    checkPlay[25] = true;
                else checkPlay[25] = false;
            } catch (Exception e) {
                checkPlay[25] = false;
            }
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_4Tod]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_4Tod]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_4Tod]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_4Tod]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_4Tod]) > 0)
                    checkPlay[26] = true;
                else checkPlay[26] = false;
            } catch (Exception e) {
                checkPlay[26] = false;
            }
            // Last slot, 27, for TYPE_Set_Lao; box 1 needs at least 28 fields for the array to
            // reach it.
            try {
                if (CoverStringToIntCloseLot(data_box_1f[index_limit_SetLao]) > 0 && CoverStringToIntCloseLot(data_box_2f[index_limit_SetLao]) > 0 && CoverStringToIntCloseLot(data_box_3f[index_limit_SetLao]) > 0 &&
                        CoverStringToIntCloseLot(data_box_4f[index_limit_SetLao]) > 0 && CoverStringToIntCloseLot(data_box_5f[index_limit_SetLao]) > 0)
                    checkPlay[27] = true;
                else checkPlay[27] = false;
            } catch (Exception e) {
                checkPlay[27] = false;
            }
        } catch (Exception e) {
            // Clears every slot, including slot 0 and any already set true, when a constant fails
            // to parse or a slot index lies past the end of the array.
            for (int i = 0; i < checkPlay.length; i++) {
                checkPlay[i] = false;
            }
        }
        return checkPlay;
    }

    /**
     * Trims and parses to a double; null, blank or non-numeric text gives 0, so " 12.5 " is 12.5
     * and "abc" is 0, which the close checks read as not positive.
     */
    private double CoverStringToIntClose3n(String money) {
        double limit = 0;
        try {
            limit = Double.parseDouble(money.trim());
        } catch (Exception e) {
            limit = 0;
        }
        return limit;
    }

    /**
     * Accepts plain or quoted numbers. Text matching isNumeric is parsed directly; other text,
     * unless it is exactly two quote marks, has every quote mark removed, is trimmed and parsed,
     * so 150 wrapped in quote marks becomes 150, and " 5", which isNumeric rejects for its space,
     * becomes 5. Exactly two quote marks fail to parse, and null or anything unparsable gives 0.
     */
    private double CoverStringToIntCloseLot(String money) {
        double limit = 0;
        try {
            if (isNumeric(money))
                limit = Double.parseDouble(money.trim());
            else {
                if (!money.equals("\"\""))
                    limit = Double.parseDouble(money.trim().replace("\"", ""));
                else limit = Double.parseDouble(money.trim());
            }
        } catch (Exception e) {
            limit = 0;
        }
        return limit;
    }

    /**
     * Reads close_key as whole seconds since the epoch, scales to milliseconds and formats it as
     * day-month-year hour:minute in the device's default time zone; "60" becomes 60000 ms, one
     * minute after the epoch. Non-numeric or null input keeps the placeholder "xx-xx-xxxx xx:xx".
     */
    public String onCheckClosePlayLot(String close_key) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String limitTime = "xx-xx-xxxx xx:xx";
        try {
            long time = Long.parseLong(close_key) * 1000;
            Date date = new Date(time);
            limitTime = simpleFormat.format(date);
        } catch (Exception e) {
            onShowLogCat("***Err***", "onCheckClosePlayLot " + e.getMessage());
        }
        return limitTime;
    }

    /**
     * True only while the current time, in whole seconds with the fraction dropped, is strictly
     * below limitKey: with limitKey 1000, a clock at 999.9 s gives 999 < 1000, true, and at 1000.0
     * s gives false. Unparsable input gives false, the same as a past time.
     */
    public boolean CheckDateTime(String limitKey) {
        boolean data_check = false;
        try {
            long limit_time = Long.parseLong(limitKey);
            Calendar calendar = Calendar.getInstance();
            long timeLocation = calendar.getTimeInMillis() / 1000;
            if (timeLocation < limit_time) data_check = true;
        } catch (Exception e) {
            onShowLogCat("***Err***", "CheckDateTime " + e.getMessage());
        }
        return data_check;
    }

    /**
     * Hides the soft keyboard using the window token of the focused view; with nothing focused
     * getCurrentFocus returns null, the catch absorbs the exception and the keyboard is left as
     * is.
     */
    public void hideKeyboard(final Activity context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            onShowLogCat("Err", "KeyBoardUtil " + e.toString() + " : " + e.getMessage());
        }
    }

    /**
     * Formats with US symbols so the grouping mark is always ',' and the decimal mark '.',
     * whatever the device locale. At most two decimals are kept and RoundingMode.DOWN truncates
     * toward zero, so "1234.567" gives "1,234.56" and "-1.999" gives "-1.99"; '#' drops trailing
     * zeros, so "5.00" gives "5". Text that does not parse, such as "" or "abc", comes back
     * unchanged.
     */
    public String getFormatNumListPlay(String balance_credit) {
        DecimalFormat df = new DecimalFormat();
        df.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
        df.applyPattern("###,###.##");
        df.setRoundingMode(RoundingMode.DOWN);
        try {
            balance_credit = df.format(Double.parseDouble(balance_credit.replace(",", "")));
        } catch (Exception e) {
        }
        return balance_credit;
    }

    /**
     * Commas are stripped before parsing, so "-1,000" is -1000 and picks the red bill color; zero,
     * positives and unparsable text all get color_txt_bill_back.
     */
    public int onCheckColor(Context mContext, String balance) {
        int color = 0;
        try {
            double number = Double.parseDouble(balance.replace(",", ""));
            if (number < 0) color = mContext.getResources().getColor(R.color.color_txt_bill_red);
            else color = mContext.getResources().getColor(R.color.color_txt_bill_back);
        } catch (Exception e) {
            color = mContext.getResources().getColor(R.color.color_txt_bill_back);
        }
        return color;
    }

    /**
     * Success color only for the exact string "1"; " 1", "01" or any other status gets the error
     * color.
     */
    public int onCheckColorResultTang(Context context, String status) {
        int color = context.getResources().getColor(R.color.color_txt_result_error);
        if (status.equals("1"))
            color = context.getResources().getColor(R.color.color_txt_result_success);
        return color;
    }

    /**
     * Decodes Base64 text into a UTF-8 string. Bad input gives "".
     */
    public String getDecodeBase64(String key) {
        String onString = "";
        try {
            // DEFAULT matches the flag used by setEncodeBase64, and the decoder skips the line
            // breaks that encoder adds, so values round-trip.
            byte[] decodeByte = Base64.decode(key, Base64.DEFAULT);
            onString = new String(decodeByte, StandardCharsets.UTF_8);
        } catch (Exception e) {
            onShowLogCat("Err", "getDecodeBase64 " + e.getMessage());
        }
        return onString;
    }

    /**
     * Encodes the UTF-8 bytes with DEFAULT, which wraps output at 76 characters and ends it with a
     * newline, so "abc" becomes YWJj followed by a newline; callers that compare or embed the
     * result may need to trim it.
     */
    public String setEncodeBase64(String key) {
        String onString = "";
        byte[] bytes_password;
        try {
            bytes_password = key.getBytes(StandardCharsets.UTF_8);
            String base64_password = Base64.encodeToString(bytes_password, Base64.DEFAULT);
            onString = base64_password;
        } catch (Exception e) {
            onShowLogCat("Err", "setEncodeBase64 " + e.getMessage());
        }
        return onString;
    }

    /**
     * Returns the telephony device identifier, trimmed. A SecurityException when the permission is
     * missing, or a null identifier, lands in the empty catch and gives "".
     */
    public String getDeviceID(Context context) {
        String id_android = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id_android = telephonyManager.getDeviceId().trim();
        } catch (Exception e) {

        }
        return id_android;
    }

    /**
     * Expects day-month-year text with dashes. Text equal to the stored no-date or date-more label
     * is returned untouched. Otherwise the date is parsed and rebuilt as day, month name and year,
     * with full month names and a zero-padded day when full_month is set, or short names and an
     * unpadded day when not: day 5 of the third month becomes "05" plus the third full name, or
     * "5" plus the third short name. A parse failure returns the input unchanged.
     */
    public String coverDateThai(Context context, String date, boolean full_month) {
        String date_thai = date;
        if (!date.trim().equals(getStringShare(context, keyLang.getNo_date_bill(), ""))
                && !date.trim().equals(getStringShare(context, keyLang.getDate_more(), ""))) {
            if (full_month) {
                String months[] = {getStringShare(context, keyLang.getMonths_f1(), ""), getStringShare(context, keyLang.getMonths_f2(), ""), getStringShare(context, keyLang.getMonths_f3(), ""), getStringShare(context, keyLang.getMonths_f4(), ""), getStringShare(context, keyLang.getMonths_f5(), ""),
                        getStringShare(context, keyLang.getMonths_f6(), ""), getStringShare(context, keyLang.getMonths_f7(), ""), getStringShare(context, keyLang.getMonths_f8(), ""), getStringShare(context, keyLang.getMonths_f9(), ""), getStringShare(context, keyLang.getMonths_f10(), ""), getStringShare(context, keyLang.getMonths_f11(), ""), getStringShare(context, keyLang.getMonths_f12(), "")};
                // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls
                // into the next month instead of failing.
                DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date dates = null;
                try {
                    dates = inputFormat.parse(date);
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dates);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    String day_cover;
                    // Pads single-digit days only: 5 becomes "05", 12 stays "12".
                    if (String.valueOf(day).length() == 1) day_cover = "0" + String.valueOf(day);
                    else day_cover = String.valueOf(day);
                    // Calendar.MONTH is zero-based, so it indexes months directly, with January at
                    // 0.
                    date_thai = String.format("%s %s %s", day_cover, months[month], year);
                } catch (Exception e) {
                    onShowLogCat("***Err***", "Err coverDateThai " + e.getMessage());
                }
            } else {
                String months[] = {getStringShare(context, keyLang.getMonths_s1(), ""), getStringShare(context, keyLang.getMonths_s2(), ""), getStringShare(context, keyLang.getMonths_s3(), ""), getStringShare(context, keyLang.getMonths_s4(), ""), getStringShare(context, keyLang.getMonths_s5(), ""),
                        getStringShare(context, keyLang.getMonths_s6(), ""), getStringShare(context, keyLang.getMonths_s7(), ""), getStringShare(context, keyLang.getMonths_s8(), ""), getStringShare(context, keyLang.getMonths_s9(), ""), getStringShare(context, keyLang.getMonths_s10(), ""), getStringShare(context, keyLang.getMonths_s11(), ""), getStringShare(context, keyLang.getMonths_s12(), "")};
                DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date dates = null;
                try {
                    dates = inputFormat.parse(date);
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dates);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // The short form prints the day as a plain int, so day 5 stays "5".
                    date_thai = String.format("%s %s %s", day, months[month], year);
                } catch (Exception e) {
                    onShowLogCat("***Err***", "Err coverDateThai " + e.getMessage());
                }
            }
        }
        return date_thai;
    }

    /**
     * Maps a zero-based month, as Calendar.MONTH gives it, to its stored short name; anything
     * outside 0 to 11 returns "" before the array is built.
     */
    public String getMonth(Context context, int month) {
        if (month < 0 || month > 11) {
            return "";
        }
        String months[] = {getStringShare(context, keyLang.getMonths_s1(), ""), getStringShare(context, keyLang.getMonths_s2(), ""), getStringShare(context, keyLang.getMonths_s3(), ""), getStringShare(context, keyLang.getMonths_s4(), ""), getStringShare(context, keyLang.getMonths_s5(), ""),
                getStringShare(context, keyLang.getMonths_s6(), ""), getStringShare(context, keyLang.getMonths_s7(), ""), getStringShare(context, keyLang.getMonths_s8(), ""), getStringShare(context, keyLang.getMonths_s9(), ""), getStringShare(context, keyLang.getMonths_s10(), ""), getStringShare(context, keyLang.getMonths_s11(), ""), getStringShare(context, keyLang.getMonths_s12(), "")};
        return months[month];
    }

    /**
     * Slot 0 is empty so that Calendar.DAY_OF_WEEK values, SUNDAY as 1 through SATURDAY as 7,
     * index the stored weekday names directly.
     */
    public String[] getTitleDay(Context context) {
        String title[] = {"", getStringShare(context, keyLang.getSunday(), ""), getStringShare(context, keyLang.getMonday(), ""), getStringShare(context, keyLang.getTuesday(), ""), getStringShare(context, keyLang.getWednesday(), ""), getStringShare(context, keyLang.getThursday(), ""), getStringShare(context, keyLang.getFriday(), ""), getStringShare(context, keyLang.getSaturday(), "")};
        return title;
    }

    /**
     * Reverses the order of three dash-separated fields, turning day-month-year into
     * year-month-day and back; "a-b-c" gives "c-b-a". Text with any other number of fields,
     * including none, is returned as is.
     */
    public String getDateFormatDeposit(String date) {
        String date_back = date;
        String[] values_data = date.split("-", -1);
        if (values_data.length == 3) {
            date_back = values_data[2] + "-" + values_data[1] + "-" + values_data[0];
        }
        return date_back;
    }

    /**
     * Matches an optional minus, one or more digits and an optional dot followed by digits: "12"
     * and "-3.5" pass, while "1.", ".5", "+1", "1,000" and " 1" fail. A null string throws.
     */
    public boolean isNumeric(String str) {
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Returns latitude and longitude in slots 0 and 1 from GPSorWifi_Location, and 0,0 when no
     * location is available or anything throws, so callers cannot tell a fix at 0,0 from no fix.
     * RemoveUpLocation is called after reading on the normal path.
     */
    public double[] getLocationDevice(Context context) {
        double[] data_defer = new double[2];
        try {
            GPSorWifi_Location gpSorWifi_location = new GPSorWifi_Location(context, false, true);
            if (gpSorWifi_location.canGetLocation()) {
                data_defer[0] = gpSorWifi_location.getLatitude();
                data_defer[1] = gpSorWifi_location.getLongitude();
            } else {
                data_defer[0] = 0;
                data_defer[1] = 0;
            }
            gpSorWifi_location.RemoveUpLocation();
        } catch (Exception e) {
            data_defer[0] = 0;
            data_defer[1] = 0;
        }
        return data_defer;
    }

    /**
     * Reads the JSON saved under Utils.SHARE_M1, trims it to its outer object and returns the
     * value of key as a string. A missing key, nothing stored ("" fails to parse) or malformed
     * JSON all give null, so callers must check before use.
     */
    public String getDataM1FromKey(Context context, String key) {
        String data = getStringShare(context, Utils.SHARE_M1, "");
        String data_result = null;
        try {
            JSONObject jsonObject = new JSONObject(coverStringFromServerOne(data));
            data_result = jsonObject.getString(key);
        } catch (JSONException e) {
            onShowLogCat("Error", "getDataM1FromKey : " + e.getMessage());
        }
        return data_result;
    }

    /**
     * Same lookup as getDataM1FromKey against the JSON stored under Utils.SHARE_BANK_USE; null on
     * any JSON failure or missing key.
     */
    public String getBankUseFromKey(Context context, String key) {
        String data = getStringShare(context, Utils.SHARE_BANK_USE, "");
        String data_result = null;
        try {
            JSONObject jsonObject = new JSONObject(coverStringFromServerOne(data));
            data_result = jsonObject.getString(key);
        } catch (JSONException e) {
            onShowLogCat("Error", "getBankUseFromKey : " + e.getMessage());
        }
        return data_result;
    }

    /**
     * Same lookup against Utils.SHARE_BANK_LIST, with the same null result when the key or the
     * stored JSON is missing.
     */
    public String getBankListFromKey(Context context, String key) {
        String data = getStringShare(context, Utils.SHARE_BANK_LIST, "");
        String data_result = null;
        try {
            JSONObject jsonObject = new JSONObject(coverStringFromServerOne(data));
            data_result = jsonObject.getString(key);
        } catch (JSONException e) {
            onShowLogCat("Error", "getBankListFromKey : " + e.getMessage());
        }
        return data_result;
    }

    /**
     * Picks the m_lotto_hun_open or the m_lotto_open field of the M1 data and splits it on commas,
     * keeping empty trailing fields. The chosen key must exist: a null from getDataM1FromKey makes
     * split throw here, and nothing catches it.
     */
    public String[] onCheckOpenLot(Context context, boolean is_getHundreds) {
        String openLot = (is_getHundreds) ? getDataM1FromKey(context, "m_lotto_hun_open") : getDataM1FromKey(context, "m_lotto_open");
        return openLot.split(",", -1);
    }

    ///////Alert
    public void showMessageOK(Context context, String message, DialogInterface.OnClickListener okListener) {
        // Shows a one-button AlertDialog at once; the button label is the stored OK text, or
        // R.string.txt_ok when nothing is stored. Clicking the button runs okListener and the
        // dialog dismisses itself.
        String textOk = getStringShare(context, keyLang.getOk(), context.getResources().getString(R.string.txt_ok));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(textOk, okListener);
        builder.create();
        // The message view is looked up after show(), since the dialog builds its content only
        // when shown; the null check covers a layout without android.R.id.message.
        AlertDialog alert = builder.show();
        int messageTextViewId = android.R.id.message;
        TextView messageTextView = alert.findViewById(messageTextViewId);
        if (messageTextView != null) messageTextView.setGravity(Gravity.CENTER);
    }

    /**
     * Two-button variant: the positive button gets okListener and the negative cancelListener,
     * with labels from stored text falling back to R.string.txt_ok and R.string.txt_cancel; either
     * click dismisses the dialog.
     */
    public void showMessageConfirmCancel(Context context, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        String textOk = getStringShare(context, keyLang.getOk(), context.getResources().getString(R.string.txt_ok));
        String textCancel = getStringShare(context, keyLang.getCancel(), context.getResources().getString(R.string.txt_cancel));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(textOk, okListener);
        builder.setNegativeButton(textCancel, cancelListener);
        builder.create();
        AlertDialog alert = builder.show();
        int messageTextViewId = android.R.id.message;
        TextView messageTextView = alert.findViewById(messageTextViewId);
        if (messageTextView != null) messageTextView.setGravity(Gravity.CENTER);
    }

    /**
     * Shows a warning-style SweetAlertDialog with the message padded by a blank line above and
     * below. Cancel dismisses with animation; confirm runs the caller's listener, which is
     * registered after show() because it is consulted only on click. Buttons and title are
     * restyled after show() because their views exist only then.
     */
    public void dialogOkCancel(final Context mContext, String message, String txt_confirm_ok, String txt_confirm_cancel, SweetAlertDialog.OnSweetClickListener listener) {
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("\n" + message + "\n");
        dialog.setConfirmText(txt_confirm_ok);
        dialog.setCancelText(txt_confirm_cancel);
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        }).show();
        dialog.setConfirmClickListener(listener);

        Button btn_confirm = dialog.findViewById(R.id.confirm_button);
        btn_confirm.setBackgroundResource(R.drawable.bg_btn_success);
        Button btn_cancel = dialog.findViewById(R.id.cancel_button);
        btn_cancel.setBackgroundResource(R.drawable.bg_btn_error);
        // getDimension returns pixels; dividing by density turns them back into the dp number,
        // which setPadding then uses as pixels: 16dp at density 2 is 32px, divided down to 16, so
        // the padding is 16px.
        int btnPandding_RL = (int) (mContext.getResources().getDimension(R.dimen.pad_rl_btn_dialog) / mContext.getResources().getDisplayMetrics().density);
        int btnPandding_TB = (int) (mContext.getResources().getDimension(R.dimen.pad_tb_btn_dialog) / mContext.getResources().getDisplayMetrics().density);
        btn_confirm.setPadding(btnPandding_RL, btnPandding_TB, btnPandding_RL, btnPandding_TB);
        btn_cancel.setPadding(btnPandding_RL, btnPandding_TB, btnPandding_RL, btnPandding_TB);
        // COMPLEX_UNIT_PX with getDimension keeps the text at exactly the resource's pixel size,
        // with no second scaling.
        btn_confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_txt_btn_alert));
        btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_txt_btn_alert));
        TextView textView = dialog.findViewById(R.id.title_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_txt_msg_alert));
    }

    /**
     * Same dialog and styling as dialogOkCancel, except that cancel also calls finish() on the
     * Activity, closing the screen behind the dialog; that is why it takes an Activity rather than
     * a Context.
     */
    public void dialogClickOkCancel(final Activity mContext, String message, String txt_confirm_ok, String txt_confirm_cancel, SweetAlertDialog.OnSweetClickListener listener) {
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("\n" + message + "\n");
        dialog.setConfirmText(txt_confirm_ok);
        dialog.setCancelText(txt_confirm_cancel);
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                // Finishes the hosting Activity right after starting the dismiss animation.
                mContext.finish();
            }
        }).show();
        dialog.setConfirmClickListener(listener);

        Button btn_confirm = dialog.findViewById(R.id.confirm_button);
        btn_confirm.setBackgroundResource(R.drawable.bg_btn_success);
        Button btn_cancel = dialog.findViewById(R.id.cancel_button);
        btn_cancel.setBackgroundResource(R.drawable.bg_btn_error);
        // Same dp-as-pixel padding as dialogOkCancel: the pixel dimension divided by density.
        int btnPandding_RL = (int) (mContext.getResources().getDimension(R.dimen.pad_rl_btn_dialog) / mContext.getResources().getDisplayMetrics().density);
        int btnPandding_TB = (int) (mContext.getResources().getDimension(R.dimen.pad_tb_btn_dialog) / mContext.getResources().getDisplayMetrics().density);
        btn_confirm.setPadding(btnPandding_RL, btnPandding_TB, btnPandding_RL, btnPandding_TB);
        btn_cancel.setPadding(btnPandding_RL, btnPandding_TB, btnPandding_RL, btnPandding_TB);
        btn_confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_txt_btn_alert));
        btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_txt_btn_alert));
        TextView textView = dialog.findViewById(R.id.title_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.size_txt_msg_alert));
    }

    /**
     * Builds ModelIOLotFull rows from a server reply. The reply is trimmed to its outer object,
     * the string field "lotto_" plus the selected zone (default Utils.ZONE_LOT) is trimmed to its
     * outer array, and each element becomes a row. An element with no lot_rob is always kept; one
     * with lot_rob is kept only when its trimmed value equals the selected rob (default
     * Utils.ROB_LOT). Missing or null fields become "". Any failure stops parsing and returns the
     * rows gathered so far, possibly none.
     */
    public List<ModelIOLotFull> checkLotFull(Context context, String data_json) {
        List<ModelIOLotFull> lotFull = new ArrayList<>();
        try {
            String select_zone = getStringShare(context, Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
            String select_lot_rob = getStringShare(context, Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
            String data = data_json.trim();
            JSONObject json = new JSONObject(coverStringFromServerOne(data));
            String data_up = json.getString("lotto_" + select_zone);
            // Reads "haft" with getString and writes it with Log.e directly, bypassing the empty
            // onShowLogCat; a reply without "haft" throws here, so the result is an empty list
            // even when the lotto field is present.
            Log.e("Haft", json.getString("haft"));
            JSONArray lots = new JSONArray(coverStringFromServerTwo(data_up.trim()));
            for (int i = 0; i < lots.length(); i++) {
                JSONObject lot = lots.getJSONObject(i);
                // isNull is true both for an absent field and for JSON null, so either way the
                // element takes the branch that ignores the rob filter.
                String lot_rob = lot.isNull("lot_rob") ? null : lot.getString("lot_rob");
                if (lot_rob != null) {
                    if (lot_rob.trim().equals(select_lot_rob)) {
                        ModelIOLotFull fullLot = new ModelIOLotFull();
                        fullLot.setPlay_number(lot.isNull("play_number") ? "" : lot.getString("play_number"));
                        fullLot.setLot_type(lot.isNull("lot_type") ? "" : lot.getString("lot_type"));
                        fullLot.setS_sum(lot.isNull("s_sum") ? "" : lot.getString("s_sum"));
                        fullLot.setS_lock(lot.isNull("s_lock") ? "" : lot.getString("s_lock"));
                        fullLot.setLot_rob(lot_rob);
                        lotFull.add(fullLot);
                    }
                } else {
                    // Rows from this branch leave lot_rob unset on the model.
                    ModelIOLotFull fullLot = new ModelIOLotFull();
                    fullLot.setPlay_number(lot.isNull("play_number") ? "" : lot.getString("play_number"));
                    fullLot.setLot_type(lot.isNull("lot_type") ? "" : lot.getString("lot_type"));
                    fullLot.setS_sum(lot.isNull("s_sum") ? "" : lot.getString("s_sum"));
                    fullLot.setS_lock(lot.isNull("s_lock") ? "" : lot.getString("s_lock"));
                    lotFull.add(fullLot);
                }
            }
        } catch (Exception e) {
            onShowLogCat("***Err*** ", "set Data From Server " + e.getMessage());
        }
        return lotFull;
    }
}
