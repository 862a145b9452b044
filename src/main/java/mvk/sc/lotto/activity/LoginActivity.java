/*
 * Drives the sign-in screen: it fills the form from stored credentials or from a base64 link, asks
 * for four runtime permissions, and then runs a fixed chain of server calls. Each call is a
 * Message whose arg1 picks the step. The background HandlerThread does the network work and posts
 * the raw reply to a main-thread Handler, keeping the same arg1 on success or using 404 on
 * failure. The main-thread Handler parses the reply and queues the next step. The chain runs
 * version check (0), server address lookup (1), download of localized texts (2) and credential
 * check (3), and ends on the PIN, main or maintenance screen. Shared preferences, reached through
 * AllCommand, hold the credentials, the server URL, every localized label and the account data
 * that the following screens read.
 */
package mvk.sc.lotto.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelKeyShare;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomVisibilityAVLoading;
import mvk.sc.csasrghiae.view.CustomVisibilityLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are filled by initiateView and onThreadLogin during onCreate, so every other
 * method assumes both have already run. allCommand and keyLang are read from the background thread
 * as well as from the UI thread.
 */
public class LoginActivity extends AppCompatActivity{
    /**
     * Single helper used for shared-preference reads and writes, HTTP calls, the connectivity
     * check, keyboard hiding and screen locking. It is created in initiateView.
     */
    private AllCommand allCommand;
    /**
     * Supplies the preference key under which each localized label is stored. The same key is
     * passed to getStringShare when reading a label and to saveStringShare when step 2 stores it.
     */
    private ModelKeyLang keyLang;
    /**
     * Supplies key names for account settings saved after a successful login. Each name serves
     * both as the preference key and as the field name read from the login reply.
     */
    private ModelKeyShare keyShare;
    /**
     * Request code passed to every requestPermissions call here. onRequestPermissionsResult
     * handles only this code and hands any other code to the superclass.
     */
    private static final int REQUEST_MUTIPLE = 1;
    /**
     * Form container. allowMultipleSuccess hides it when the server chain starts, and each end or
     * failure point of the chain shows it again.
     */
    private CustomVisibilityLinearLayout lnCotentLogin;
    private EditText edUsername,edPassword;
    private TextInputLayout tilEdUsername,tilEdPassword;
    /**
     * Progress indicator shown from the moment the address lookup is queued until the login reply
     * or a failure arrives.
     */
    private CustomVisibilityAVLoading avloadLogin;

    private TextView tvLogin;
    private ImageView imgLogoLogin;

    /**
     * backgroundHandler runs on backgroundHandlerThread's looper, so network calls never block the
     * UI. mainHandler runs on the main looper, so every view change in the chain happens there.
     */
    private Handler backgroundHandler,mainHandler;
    private HandlerThread backgroundHandlerThread;
    /**
     * Parsed from R.string.size_dialog_ok in initiateView. That resource must hold a plain integer
     * string, or Integer.parseInt throws during onCreate.
     */
    private int sizeMsgDialog =0;

    /**
     * Picasso instance built over picassoLruCache. onDestroy clears that cache when the activity
     * goes away.
     */
    private Picasso picasso;
    private LruCache picassoLruCache;

    /**
     * The order matters. initiateView must come first because every later step uses allCommand or
     * the views. onThreadLogin must precede autoLogin, since autoLogin can reach
     * allowMultipleSuccess, which posts to backgroundHandler. onSaveUserPassUri runs before
     * autoLogin so that credentials taken from a launch link are already stored when autoLogin
     * copies the stored values into the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initiateView();
        onSetLogo();
        onThreadLogin();
        onSaveUserPassUri(getIntent().getData());
        autoLogin(savedInstanceState);
        setEventView();
        onSetTextToView();
    }

    /**
     * Runs only when the activity was opened with a data URI. It takes the last path segment,
     * base64-decodes it through allCommand, and stores the two halves as username and password.
     * Any exception, such as bad base64, is caught and logged, and the stored credentials are left
     * unchanged.
     */
    private void onSaveUserPassUri(Uri uriLink){
        if(uriLink!=null)
        {
            Intent intent = getIntent();
            String data   = intent.getDataString();
            onShowLogCat("uri",data);

            // String.split drops trailing empty strings. A link ending in "/" therefore yields the
            // segment before the slash, and a link with no "/" yields the whole string as one
            // segment.
            String[] segments = data.split("/");

            try
            {
                // For data ".../login/XYZ" the segments end in "XYZ", and only "XYZ" is decoded.
                String encoded = segments[segments.length-1];
                String decoded = allCommand.getDecodeBase64(encoded);
                // split takes a regular expression, so the dot matches any character. For example,
                // decoded text "alice##.##pw1" gives ["alice", "pw1"], and "alice##x##pw1" splits
                // the same way.
                String[] userPass = decoded.split("##.##");
                for(int i=0;i<userPass.length;i++)
                {
                    onShowLogCat("User Pass"+i, userPass[i]);
                }

                // Credentials are saved only when there are exactly two parts. "a##.##b##.##c"
                // gives three parts and text without a separator gives one, and in both cases
                // nothing is stored.
                if(userPass.length == 2)
                {
                    allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_USERNAME, userPass[0]);
                    allCommand.saveStringShare(LoginActivity.this,Utils.SHARE_PASSWORD,userPass[1]);
                }
            }
            catch (Exception e)
            {
                onShowLogCat("Error","get Base 64 User Pass "+e.getMessage());
            }
        }
    }

    /**
     * Wires the login button. The button checks connectivity first, then validates both fields,
     * and only when both are filled starts the same permission-and-server flow that autoLogin
     * starts.
     */
    private void setEventView() {
        tvLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The keyboard is dismissed on every tap, including the offline path that ends in
                // the snackbar.
                allCommand.hideKeyboard(LoginActivity.this);
                // When offline, no field errors are set or cleared. Only the no-internet snackbar
                // appears.
                if(allCommand.isConnectingToInternet(LoginActivity.this)) {
                    // Each field is checked on its own, so both error hints can show at once. The
                    // check uses untrimmed text, so a username made only of spaces passes here,
                    // even though getUserFormat trims it later.
                    if(edUsername.getText().toString().length()<=0){
                        tilEdUsername.setErrorEnabled(true);
                        // The error text comes from the stored localized label, falling back to
                        // the bundled string resource when that label has not been downloaded yet.
                        tilEdUsername.setError(allCommand.getStringShare(LoginActivity.this,
                                keyLang.getInput_username(),
                                getResources().getString(R.string.txt_input_username)));
                    }else{
                        // Setting the error to null and turning error display off removes any hint
                        // left from an earlier tap.
                        tilEdUsername.setError(null);
                        tilEdUsername.setErrorEnabled(false);
                    }
                    if(edPassword.getText().toString().length()<=0){
                        tilEdPassword.setErrorEnabled(true);
                        tilEdPassword.setError(allCommand.getStringShare(LoginActivity.this, keyLang.getInput_password(), getResources().getString(R.string.txt_input_password)));
                    }else{
                        tilEdPassword.setError(null);
                        tilEdPassword.setErrorEnabled(false);
                    }

                    // With both fields filled, onPermissionMultiple leads, once all permissions
                    // are granted, into allowMultipleSuccess and the server chain.
                    if(edUsername.getText().toString().length()>0 && edPassword.getText().toString().length()>0 )
                    {
                        onPermissionMultiple();
                    }else{
                        // With either field empty, only the cached logo is reloaded.
                        onSetLogo();
                    }
                }else{
                    CoordinatorLayout corLogin = (CoordinatorLayout) findViewById(R.id.corLogin);
                    showSnackBar(corLogin);
                }
            }
        });

    }

    /**
     * Copies stored credentials into the form, with "" as the default, so a first launch shows
     * empty fields. It then starts the permission flow at once when online. It does this even when
     * the fields are empty, in which case the chain stops after the version check.
     */
    private void autoLogin(Bundle savedInstanceState)
    {
        edUsername.setText(allCommand.getStringShare(LoginActivity.this,Utils.SHARE_USERNAME,""));
        edPassword.setText(allCommand.getStringShare(LoginActivity.this,Utils.SHARE_PASSWORD,""));

        // Puts the caret after the restored text so further typing appends to it.
        edUsername.setSelection(edUsername.getText().length());
        edPassword.setSelection(edPassword.getText().length());

        if (allCommand.isConnectingToInternet(LoginActivity.this)) {
            onPermissionMultiple();
        } else {
            // Offline start: the form stays as filled, and the user must tap the button again once
            // connected.
            CoordinatorLayout corLogin = (CoordinatorLayout) findViewById(R.id.corLogin);
            showSnackBar(corLogin);
        }
    }

    /**
     * Creates the helpers and binds every view this class uses. It must run before any other setup
     * step in onCreate.
     */
    private void initiateView()
    {
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        keyShare = new ModelKeyShare();
        // sizeMsgDialog is read here before any view lookup, so a bad resource value fails before
        // the layout is wired.
        sizeMsgDialog = Integer.parseInt(getResources().getString(R.string.size_dialog_ok));
        lnCotentLogin =(CustomVisibilityLinearLayout)findViewById(R.id.lnCotentLogin);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        edUsername = (EditText)findViewById(R.id.edUsername);
        edPassword = (EditText)findViewById(R.id.edPassword);
        tilEdUsername = (TextInputLayout)findViewById(R.id.tilEdUsername);
        tilEdPassword = (TextInputLayout)findViewById(R.id.tilEdPassword);

        avloadLogin = (CustomVisibilityAVLoading)findViewById(R.id.avloadLogin);

        imgLogoLogin = (ImageView)findViewById(R.id.imgLogoLogin);

        // This LruCache is built from the context, and Picasso sizes it from the device's
        // available memory.
        picassoLruCache = new LruCache(this);
        picasso = new Picasso.Builder(this)
                .memoryCache(picassoLruCache)
                .build();
    }

    /**
     * Splits the trimmed username at "@". Format 0 returns the whole name, format 1 the part
     * before "@", and format 2 the part after it.
     */
    private String getUserFormat(int format)
    {
        String result = "";
        String username = edUsername.getText().toString().trim();
        String[] userAndServer = username.split("\\@");
        /*
        * 0  ==> return ทั้งหมด
        * 1 ==> return ก่อน @
        * 2 ==> return หลัง @
        * */
        if(format == 2 )
        {
            // A result is taken only when exactly one "@" splits the name into two parts.
            // "bob@branch" gives "branch".
            if(userAndServer.length == 2 )
            {
                result= userAndServer[1];
            }else{
                // Fallback for names that do not split into exactly two parts. "bob" gives one
                // part; "a@b@c" gives three; "bob@" gives ["bob"], because split drops the
                // trailing empty part. All three return "88".
                result="88";
            }
        }else if(format == 0)
        {
            result= username;
        }else if(format==1)
        {
            // "bob@branch" gives "bob". A name without exactly one usable "@" is returned whole,
            // so "bob" stays "bob".
            if(userAndServer.length == 2 )
            {
                result= userAndServer[0];
            }else{
                result= username;
            }
        }else{
            // Any format other than 0, 1 or 2 behaves like format 0.
            result= username;
        }
        return result;
    }
    /**
     * Shows the logo saved by the Picasso target below, if a previous run wrote one. If loading
     * that file fails, Picasso shows R.drawable.logo_title_login_p instead.
     */
    private void onSetLogo(){
        try{
            // This path must match the one used by target.onBitmapLoaded, because that method
            // writes logo.png into the same img folder.
            File extStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName(), "img");
            File fileLogo = new File(extStorageDir,"logo.png");
            // isFile is false when the file is missing, and in that case the image view keeps
            // whatever it already shows.
            if(fileLogo.isFile())
            {
                // MemoryPolicy.NO_CACHE makes Picasso read the file each time instead of reusing a
                // cached bitmap, so a logo rewritten by the target is picked up.
                Picasso.with(this)
                        .load(fileLogo)
                        .error(R.drawable.logo_title_login_p)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(imgLogoLogin);
            }
        }catch (Exception e)
        {
            // Failures such as a storage exception are only logged, and the screen keeps its
            // current image.
            onShowLogCat("Err","onSetLogo "+e.getMessage());
        }
    }
    /**
     * Releases the resources this activity created in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmaps held by the memory cache that was built in initiateView.
        picassoLruCache.clear();
        if(backgroundHandlerThread!=null)
        {
            // Stops the background looper. Looper.quit discards queued messages that have not run,
            // so a chain step still waiting in the queue never runs.
            backgroundHandlerThread.quit();
        }
    }

    /**
     * Checks location, phone state, storage and camera. If none are missing it goes straight to
     * allowMultipleSuccess. Otherwise it either shows an explanatory dialog or asks the system
     * directly, and the answer comes back to onRequestPermissionsResult.
     */
    public void onPermissionMultiple() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        List<String> txtpermissionsDenied = new ArrayList<>();

        // Each addPermission call adds the permission to listPermissionsNeeded when it is not
        // granted. A false return adds a short label, which only decides whether the dialog
        // appears.
        if (!addPermission(listPermissionsNeeded, Manifest.permission.ACCESS_FINE_LOCATION)) {
            txtpermissionsDenied.add("Location");
        }
        if (!addPermission(listPermissionsNeeded, Manifest.permission.READ_PHONE_STATE)) {
            txtpermissionsDenied.add("Phone");
        }
        if (!addPermission(listPermissionsNeeded, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            txtpermissionsDenied.add("Storage");
        }
        if (!addPermission(listPermissionsNeeded, Manifest.permission.CAMERA)) {
            txtpermissionsDenied.add("Camera");
        }

        // There are three outcomes. Nothing missing leads to the server chain. Missing with at
        // least one label shows the dialog. Missing with no labels asks the system without the
        // dialog.
        if (listPermissionsNeeded.size() > 0) {
            if (txtpermissionsDenied.size() > 0) {
                // The message always lists all four permissions, whichever ones are actually
                // missing, between two localized text pieces.
                showMessageOKCancel(allCommand.getStringShare(LoginActivity.this,keyLang.getAlert_premiss_i(),getResources().getString(R.string.txt_alert_premiss_i))+" \n"
                                + "\t\t1.Location" + "\n"
                                + "\t\t2.Phone" + "\n"
                                + "\t\t3.Storage" + "\n"
                                + "\t\t4.Camera" + "\n "
                                + allCommand.getStringShare(LoginActivity.this,keyLang.getAlert_premiss_ii(),getResources().getString(R.string.txt_alert_premiss_ii)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the missing permissions are requested. For example, if only
                                // CAMERA is missing, the array holds just that one entry.
                                ActivityCompat.requestPermissions(LoginActivity.this,
                                        listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                                        REQUEST_MUTIPLE);
                            }
                        },new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing exit closes the activity, so the server chain never
                                // starts.
                                finish();
                            }
                        }); return;
            }

            // Reached when permissions are missing but every missing one has a rationale to show,
            // which puts no label in txtpermissionsDenied.
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_MUTIPLE);

            return;
        }

        allowMultipleSuccess();
    }

    /**
     * Returns true when the permission is already granted. When it is not granted, the method adds
     * it to the list and returns shouldShowRequestPermissionRationale. Android returns false for
     * that call before the first request and after the user picks "don't ask again", so on a first
     * launch every missing permission returns false.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    /**
     * Rebuilds a permission-to-result map and moves on only when all four are granted. Any denial
     * starts the check again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_MUTIPLE: {
                // The map is preloaded as granted because permissions that were already granted
                // are not part of this request and get no entry in the result arrays.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);


                // Android gives permissions and grantResults the same length. When the request is
                // interrupted both arrays are empty, so all four preloaded defaults stay in place.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                {
                    // All four are granted at this point, so the version check begins.
                    allowMultipleSuccess();
                } else {
                    // Calling onPermissionMultiple again shows the dialog or the system request
                    // once more. This repeats until everything is granted or the user exits.
                    onPermissionMultiple();
                    onShowLogCat("status", "Some Permission is Denied");
                }
            }
            break;
            default:
                // Request codes other than REQUEST_MUTIPLE are not handled here.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }

    /**
     * Builds a two-button dialog. Its OK and exit labels come from the stored localized texts,
     * with the string resources as fallback. The message is left-aligned so the numbered
     * permission list lines up.
     */
    private void showMessageOKCancel(String message,
                                     DialogInterface.OnClickListener okListener,
                                     DialogInterface.OnClickListener fnOnClickExit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        String msgOk = allCommand.getStringShare(LoginActivity.this,keyLang.getOk(),getResources().getString(R.string.txt_ok));
        String msgExit = allCommand.getStringShare(LoginActivity.this,keyLang.getExit_app(),getResources().getString(R.string.txt_exit_app));
        builder.setMessage(message);
        builder.setPositiveButton(msgOk, okListener);
        builder.setNegativeButton(msgExit, fnOnClickExit);
        // builder.show creates and displays the dialog, and the message view can only be looked up
        // after that.
        builder.create();
        AlertDialog alert = builder.show();
        TextView tv = (TextView) alert.findViewById(android.R.id.message);
        // The null check skips alignment when the dialog layout has no view with
        // android.R.id.message.
        if (tv != null) {
            tv.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Same dialog as showMessageOKCancel, except the message is centered. mainHandler uses it for
     * the update prompt.
     */
    private void showMessageUpVersion(String message,
                                     DialogInterface.OnClickListener okListener,
                                     DialogInterface.OnClickListener fnOnClickExit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        String msgOk = allCommand.getStringShare(LoginActivity.this,keyLang.getOk(),getResources().getString(R.string.txt_ok));
        String msgExit = allCommand.getStringShare(LoginActivity.this,keyLang.getExit_app(),getResources().getString(R.string.txt_exit_app));
        builder.setMessage(message);
        builder.setPositiveButton(msgOk, okListener);
        builder.setNegativeButton(msgExit, fnOnClickExit);
        builder.create();
        AlertDialog alert = builder.show();
        TextView tv = (TextView) alert.findViewById(android.R.id.message);
        if (tv != null) {
            tv.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Builds the version-check body and queues step 0 on the background thread. For example, with
     * num_version_app "5" and language "th" the body is {"version":"5","lang":"th"}. The form is
     * hidden until a reply arrives.
     */
    private void allowMultipleSuccess()
    {
        onShowLogCat("Status","อนุญาตหลายอย่างเสร็จสิ้น");

        JSONObject jObj=null;
        String strJSON_checkVersion ="";
        String lauguage = allCommand.getStringShare(LoginActivity.this,Utils.SHARE_KEY_LANGUAGE,Utils.KEY_LANG);
        try
        {
            jObj = new JSONObject();
            jObj.put("version", getString(R.string.num_version_app));
            jObj.put("lang", lauguage);
            strJSON_checkVersion = jObj.toString();
        }catch (Exception e)
        {
            onShowLogCat("Error","Create JSON Check Version "+e.getMessage());
            // If building the JSON fails, an empty body is still sent, so the chain continues and
            // the server reply decides what happens.
            strJSON_checkVersion = "";
        }

        // The form stays hidden until mainHandler handles the step 0 reply or a failure.
        lnCotentLogin.setVisibility(View.GONE);
        Message msgURL = new Message();
        msgURL.arg1 = 0;
        msgURL.obj = strJSON_checkVersion;
        // arg1 0 selects the version-check branch of backgroundHandler. The 100 ms delay posts the
        // step after the current UI work instead of running it at once.
        backgroundHandler.sendMessageDelayed(msgURL,100);
    }

    /**
     * Shows a long snackbar with the localized no-internet text and an action label. The action
     * listener is empty, so tapping the action only dismisses the bar.
     */
    private void showSnackBar(View v){
        String msg = allCommand.getStringShare(LoginActivity.this,keyLang.getNo_internet(),getResources().getString(R.string.txt_no_internet));
        String msgb = allCommand.getStringShare(LoginActivity.this,keyLang.getAware(),getResources().getString(R.string.txt_aware));

        Snackbar snackbar = Snackbar.make(v, msg, Snackbar.LENGTH_LONG)
                .setAction(msgb, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        // Changing message text color
        View sbView = snackbar.getView();
        // Relies on the Material Snackbar's snackbar_text and snackbar_action view ids to restyle
        // the message and the action.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_text_title_snack_bar));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Changing action button text color
        TextView textViewbt = (TextView) sbView.findViewById(R.id.snackbar_action);
        textViewbt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_text_title_snack_bar));
        textViewbt.setTextColor(Color.YELLOW);
        textViewbt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Background colour comes from R.color.colorPrimaryDark, applied to the snackbar's own
        // view.
        sbView.setBackgroundResource(R.color.colorPrimaryDark);
        snackbar.show();
    }

    /**
     * Applies the stored localized labels to the button and hints, falling back to the string
     * resources. It runs only in onCreate, so texts that step 2 downloads later show on this
     * screen only from the next launch.
     */
    private void onSetTextToView(){
        tvLogin.setText(allCommand.getStringShare(LoginActivity.this,keyLang.getLogin(),getResources().getString(R.string.txt_login)));
        tilEdUsername.setHint(allCommand.getStringShare(LoginActivity.this,keyLang.getUsername(),getResources().getString(R.string.txt_username)));
        tilEdPassword.setHint(allCommand.getStringShare(LoginActivity.this,keyLang.getPassword(),getResources().getString(R.string.txt_password)));
    }

    /**
     * Starts the background looper and defines both handlers. Each background branch posts to
     * mainHandler using the step number as arg1 on success, or 404 when an exception is caught.
     * mainHandler then either queues the next step or restores the form.
     */
    private void onThreadLogin(){
        backgroundHandlerThread = new HandlerThread("BackgroundHandlerThread");
        backgroundHandlerThread.start();
        // Messages are handled one at a time in queue order on this single thread, so the steps
        // never overlap.
        backgroundHandler = new Handler(backgroundHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Step 0: version check. check stays 0 on success, so mainHandler's branch 0
                // parses the reply.
                if(msg.arg1 == 0)
                {
                    int check =0;
                    String data="";
                    try {
                        allCommand.getStringShare(LoginActivity.this,Utils.SHARE_SAVE_URL,"");
                        // Version checks go to the fixed service base in Utils, not to the
                        // per-server URL that step 1 stores later.
                        String url = Utils.URL_SERVICE + "checkversion_ad.php";
                        // The body is the JSON string built in allowMultipleSuccess and carried in
                        // msg.obj.
                        data = allCommand.POST_OK_HTTP_SendData(url, (String) msg.obj);
                    }catch (Exception e)
                    {
                        // On a failure, 404 sends mainHandler to its reset branch, which
                        // re-enables the form without reading this text.
                        data = "***Err*** : Send Data Version To Server : "+e.getMessage();
                        check=404;
                    }
                    Message msgMain = new Message();
                    msgMain.arg1 = check;
                    msgMain.obj = data;
                    // sendMessage hands the reply to the main looper, where the views can be
                    // touched.
                    mainHandler.sendMessage(msgMain);
                }
                else if(msg.arg1 == 1){
                    String data="";
                    int check =0;
                    try {
                        // Step 1 asks the fixed service for the address of the user's server. The
                        // body holds the "server" part of the username and the language, built in
                        // mainHandler's branch 0.
                        String url = Utils.URL_SERVICE + "openbet2.php";
                        data = allCommand.POST_OK_HTTP_SendData(url, (String) msg.obj);
                        // check is set only after the POST returns, so a thrown exception leaves
                        // 404 instead.
                        check=1;
                    }catch (Exception e)
                    {
                        data = "***Err*** : Send Data Url To Server : "+e.getMessage();
                        check=404;
                    }
                    Message msgMain = new Message();
                    msgMain.arg1 = check;
                    msgMain.obj = data;
                    mainHandler.sendMessage(msgMain);
                }

                else if(msg.arg1 == 2)
                {
                    int check=0;
                    String data="";
                    try {
                        // Step 2 depends on the server URL saved by mainHandler's branch 1, so it
                        // must come after step 1. With nothing saved, the request URL starts with
                        // "".
                        String sUrl = allCommand.getStringShare(LoginActivity.this,Utils.SHARE_SAVE_URL,"");
                        String lauguage = allCommand.getStringShare(LoginActivity.this,Utils.SHARE_KEY_LANGUAGE,Utils.KEY_LANG);
                        // The request URL is the saved server URL, then Utils.KEY_PATH_LANG, then
                        // "lang_use.php?lang=" and the language code, fetched with GET.
                        data = allCommand.GET_OK_HTTP_SendData(sUrl + Utils.KEY_PATH_LANG + "lang_use.php?lang="+lauguage);
                        // The reply passes through coverStringFromServerOne before parsing, as
                        // every server reply in this class does. Each getString below throws
                        // JSONException when its field is missing. That stops the run of saves and
                        // turns the step into 404, while the labels saved before the missing field
                        // stay stored.
                        JSONObject obj = new JSONObject(allCommand.coverStringFromServerOne(data));
                        // save KeyLang
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getLogin(),obj.getString("login"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getUsername(),obj.getString("username"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getPassword(),obj.getString("password"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getInput_username(),obj.getString("input_username"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getInput_password(),obj.getString("input_password"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getAlert_premiss_i(),obj.getString("alert_premiss_i"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getAlert_premiss_ii(),obj.getString("alert_premiss_ii"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getOk(),obj.getString("ok"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getExit_app(),obj.getString("exit_app"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getNo_internet(),obj.getString("no_internet"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getAware(),obj.getString("aware"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getUpdate_version(),obj.getString("update_version"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getPage_fast(),obj.getString("page_fast"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getPage_3n(),obj.getString("page_3n"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getPage_2(),obj.getString("page_2"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getPage_spec(),obj.getString("page_spec"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getPage_list(),obj.getString("page_list"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getList_play(),obj.getString("list_play"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getProfile(),obj.getString("profile"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getCredit_balance(),obj.getString("credit_balance"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getOutstanding(),obj.getString("outstanding"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getCredit_received(),obj.getString("credit_received"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getBaht(),obj.getString("baht"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getAlert_exit_app(),obj.getString("alert_exit_app"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getT24hr(),obj.getString("t24hr"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getOpen_tang(),obj.getString("open_tang"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getRob(),obj.getString("rob"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getDay(),obj.getString("day"));
                        // JSON field names do not always match the getter names. Here select_zone
                        // is stored under getMenu_type_lot, and further down history goes under
                        // getHistory_error and yod_bet under getYod_tang.
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMenu_type_lot(),obj.getString("select_zone"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getSave_success(),obj.getString("save_success"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMenu_payrate(),obj.getString("menu_payrate"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMenu_lotfull(),obj.getString("menu_lotfull"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMenu_win(),obj.getString("menu_win"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMenu_news(),obj.getString("menu_news"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMenu_newpass(),obj.getString("menu_newpass"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMenu_printer(),obj.getString("menu_printer"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMenu_pin(),obj.getString("menu_pin"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMenu_language(),obj.getString("menu_language"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMenu_logout(),obj.getString("menu_logout"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getProfile(),obj.getString("profile"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getCredit_balance(),obj.getString("credit_balance"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getOutstanding(),obj.getString("outstanding"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getCredit_received(),obj.getString("credit_received"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getCancel(),obj.getString("cancel"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getConnecting_printer(),obj.getString("connecting_printer"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getConnected_printer(),obj.getString("connected_printer"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getNo_connect_printer(),obj.getString("no_connect_printer"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getResults_lottery(),obj.getString("results_lottery"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getWin1(),obj.getString("win1"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getWin2(),obj.getString("win2"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getWin3_down_first(),obj.getString("win3_down_first"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getWin3_down(),obj.getString("win3_down"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getNo_date_bill(),obj.getString("no_date_bill"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getDate_more(),obj.getString("date_more"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_f1(),obj.getString("months_f1"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_f2(),obj.getString("months_f2"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_f3(),obj.getString("months_f3"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_f4(),obj.getString("months_f4"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_f5(),obj.getString("months_f5"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_f6(),obj.getString("months_f6"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_f7(),obj.getString("months_f7"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_f8(),obj.getString("months_f8"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_f9(),obj.getString("months_f9"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_f10(),obj.getString("months_f10"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_f11(),obj.getString("months_f11"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_f12(),obj.getString("months_f12"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_s1(),obj.getString("months_s1"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_s2(),obj.getString("months_s2"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_s3(),obj.getString("months_s3"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_s4(),obj.getString("months_s4"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_s5(),obj.getString("months_s5"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_s6(),obj.getString("months_s6"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_s7(),obj.getString("months_s7"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_s8(),obj.getString("months_s8"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_s9(),obj.getString("months_s9"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_s10(),obj.getString("months_s10"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_s11(),obj.getString("months_s11"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getMonths_s12(),obj.getString("months_s12"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getHistory_error(),obj.getString("history"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getBill(),obj.getString("bill"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getYod_tang(),obj.getString("yod_bet"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getAccept_pay(),obj.getString("accept_pay"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getSecond(),obj.getString("second"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getShare(),obj.getString("share"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getClose_bet(),obj.getString("close_bet"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getId_poy(),obj.getString("id_poy"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getName_poy(),obj.getString("name_poy"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getLesson(),obj.getString("lesson"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getClose_lesson(),obj.getString("close_lesson"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getSave(),obj.getString("save"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getBack(),obj.getString("back"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getCopy(),obj.getString("copy"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getNum(),obj.getString("num"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getOn(),obj.getString("on"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getDown(),obj.getString("down"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getTod(),obj.getString("tod"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getAlert_input_data(),obj.getString("alert_input_data"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getFirst_on(),obj.getString("first_on"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getFirst_tod(),obj.getString("first_tod"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getFirst_down(),obj.getString("first_down"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getLaoset(),obj.getString("laoset"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getNum_order(),obj.getString("num_order"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getLot2on(),obj.getString("lot2on"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getLot2tod(),obj.getString("lot2tur_tod"));
                        allCommand.saveStringShare(LoginActivity.this,keyLang.getLot2down(),obj.getString("lot2down"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLot3in5(), obj.getString("lot3in5"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLot3in4(), obj.getString("lot3in4"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLot19hang(), obj.getString("lot19hang"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMore(), obj.getString("more"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPrice(), obj.getString("price"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBack6(), obj.getString("back6"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getFirst(), obj.getString("first"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPi_nong(), obj.getString("pi_nong"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWw(), obj.getString("ww"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOn1_high_low(), obj.getString("on1_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOn2_high_low(), obj.getString("on2_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOn3_high_low(), obj.getString("on3_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDown2_high_low(), obj.getString("down2_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOdd_even(), obj.getString("odd_even"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLot2tod(), obj.getString("lot2tod"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPuk_luk(), obj.getString("puk_luk"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLuk_unit(), obj.getString("luk_unit"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLuk_10(), obj.getString("luk_10"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLuk_100(), obj.getString("luk_100"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getHigh(), obj.getString("high"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLow(), obj.getString("low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEven(), obj.getString("even"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOdd(), obj.getString("odd"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_6back(), obj.getString("enter_6back"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_6back(), obj.getString("enter_yod_6back"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_1on_high_low(), obj.getString("bet_1on_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_1on_high_low(), obj.getString("enter_yod_1on_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_2on_high_low(), obj.getString("bet_2on_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_2on_high_low(), obj.getString("enter_yod_2on_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_3on_high_low(), obj.getString("bet_3on_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_3on_high_low(), obj.getString("enter_yod_3on_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_2down_high_low(), obj.getString("bet_2down_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_2down_high_low(), obj.getString("enter_yod_2down_high_low"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_2tod(), obj.getString("enter_2tod"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_2tod(), obj.getString("enter_yod_2tod"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_odd_even(), obj.getString("bet_odd_even"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_odd_even(), obj.getString("enter_yod_odd_even"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_unit_number(), obj.getString("bet_unit_number"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_unit_number(), obj.getString("enter_yod_unit_number"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_10_number(), obj.getString("bet_10_number"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_10_number(), obj.getString("enter_yod_10_number"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBet_100_number(), obj.getString("bet_100_number"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_yod_100_number(), obj.getString("enter_yod_100_number"));
                        // These three calls reset the selection state on every language download:
                        // zone and rob take the Utils defaults, and the selected name takes the
                        // server's "zone_1" text.
                        allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
                        allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_SELECT_ROB, Utils.ROB_LOT);
                        allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_SELECT_NAME_LOT, obj.getString("zone_1"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSearch(), obj.getString("search"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getList_bill(), obj.getString("list_bill"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getList_bill_all(), obj.getString("list_bill_all"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDate_time(), obj.getString("date_time"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getYod_buy(), obj.getString("yod_buy"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getYod_win(), obj.getString("yod_win"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getYod_total(), obj.getString("yod_total"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSum(), obj.getString("sum"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getType(), obj.getString("type"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getAmount(), obj.getString("amount"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDis(), obj.getString("dis"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getNet(), obj.getString("net"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDetail_bill(), obj.getString("detail_bill"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPay(), obj.getString("pay"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPay_to_tor(), obj.getString("pay_to_tor"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWin(), obj.getString("win"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getNote(), obj.getString("note"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSelect(), obj.getString("select"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSelect_ok(), obj.getString("select_ok"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDate(), obj.getString("date"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getTime(), obj.getString("time"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMinute(), obj.getString("minute"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPass_old(), obj.getString("pass_old"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPass_new(), obj.getString("pass_new"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getConfirm_pass(), obj.getString("confirm_pass"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_data_all(), obj.getString("enter_data_all"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOld_pass_invalid(), obj.getString("old_pass_invalid"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPaper(), obj.getString("paper"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPaper_3(), obj.getString("paper_3"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPaper_2(), obj.getString("paper_2"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSearching(), obj.getString("searching"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getList_device(), obj.getString("list_device"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDevice_connected(), obj.getString("device_connected"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getClose_printer(), obj.getString("close_printer"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getStatus_printing(), obj.getString("status_printing"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOpen_pin(), obj.getString("open_pin"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getOff_pin(), obj.getString("off_pin"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getCopy_bill(), obj.getString("copy_bill"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getEnter_code(), obj.getString("enter_code"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getCode_pin(), obj.getString("code_pin"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWait_pin(), obj.getString("wait_pin"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMinute_pin(), obj.getString("minute_pin"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getLoading(), obj.getString("loading"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMonday(), obj.getString("monday"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getTuesday(), obj.getString("tuesday"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWednesday(), obj.getString("wednesday"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getThursday(), obj.getString("thursday"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getFriday(), obj.getString("friday"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSaturday(), obj.getString("saturday"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSunday(), obj.getString("sunday"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWin_day(), obj.getString("win_day"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWin_type(), obj.getString("win_type"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDeposit_withdraw(), obj.getString("deposit_withdraw"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getInform_deposit(), obj.getString("inform_deposit"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getInform_withdraw(), obj.getString("inform_withdraw"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDeposit_into_bank(), obj.getString("deposit_into_bank"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDeposit_balance(), obj.getString("deposit_balance"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMinimum_deposit(), obj.getString("minimum_deposit"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMaximum_deposit(), obj.getString("maximum_deposit"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWithdraw_to_bank(), obj.getString("withdraw_to_bank"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWithdraw_code_4digit(), obj.getString("withdraw_code_4digit"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMinimum_withdraw(), obj.getString("minimum_withdraw"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMaximum_withdraw(), obj.getString("maximum_withdraw"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDeposit_bank_4digit(), obj.getString("deposit_bank_4digit"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getDate_time_save(), obj.getString("date_time_save"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBank(), obj.getString("bank"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getStatus(), obj.getString("status"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getWithdrawal_bank(), obj.getString("withdrawal_bank"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBlocked_contact_agent(), obj.getString("blocked_contact_agent"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBlocking(), obj.getString("blocking"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getConfirm_msg(), obj.getString("confirm_msg"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getScan(), obj.getString("scan"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getYes(), obj.getString("yes"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getNo(), obj.getString("no"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getSelect_picture(), obj.getString("select_picture"));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getTake_picture(), obj.getString("take_picture"));
                        // From here on, each key name returned by keyLang is used both as the
                        // preference key and as the JSON field to read.
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMsg_service_scan(), obj.getString(keyLang.getMsg_service_scan()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMsg_count_scan(), obj.getString(keyLang.getMsg_count_scan()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMsg_not_scan_max_count(), obj.getString(keyLang.getMsg_not_scan_max_count()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMsg_last_count(), obj.getString(keyLang.getMsg_last_count()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getMsg_not_scan_min_credit(), obj.getString(keyLang.getMsg_not_scan_min_credit()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getScan_format(), obj.getString(keyLang.getScan_format()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getImg_processing(),obj.getString(keyLang.getImg_processing()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getFull(),obj.getString(keyLang.getFull()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getHaft(),obj.getString(keyLang.getHaft()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getNot_pay(),obj.getString(keyLang.getNot_pay()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getConfirm_haft(),obj.getString(keyLang.getConfirm_haft()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getBar_number(),obj.getString(keyLang.getBar_number()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getRun_number(),obj.getString(keyLang.getRun_number()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getTree_number(),obj.getString(keyLang.getTree_number()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getInput_price(),obj.getString(keyLang.getInput_price()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPatoo_19(),obj.getString(keyLang.getPatoo_19()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getRood_na(),obj.getString(keyLang.getRood_na()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getRood_lang(),obj.getString(keyLang.getRood_lang()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPrice_x(),obj.getString(keyLang.getPrice_x()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPrice_r(),obj.getString(keyLang.getPrice_r()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getPrice_equal_all(),obj.getString(keyLang.getPrice_equal_all()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getConfirm_remove(),obj.getString(keyLang.getConfirm_remove()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getYes_or_no(),obj.getString(keyLang.getYes_or_no()));
                        allCommand.saveStringShare(LoginActivity.this, keyLang.getClear_pang(),obj.getString(keyLang.getClear_pang()));
                        // check becomes 2 only after every save has succeeded, so mainHandler
                        // builds the login request only after a complete language download.
                        check = 2;

                    }catch (Exception e)
                    {
                        // Any parse or network failure in step 2 ends the chain with 404, so the
                        // credential check is not sent.
                        onShowLogCat("***Error***", "Lang_app "+e.getMessage());
                        data = "***Err*** : Send Data Language To Server : "+e.getMessage();
                        check=404;
                    }
                    Message msgMain = new Message();
                    msgMain.arg1 = check;
                    msgMain.obj = data;
                    mainHandler.sendMessage(msgMain);
                }
                else if(msg.arg1==3)
                {
                    String data="";
                    int check =0;
                    try {
                        // Step 3 posts the login JSON from mainHandler's branch 2 to
                        // checkLogin.php on the saved server URL.
                        String sUrl = allCommand.getStringShare(LoginActivity.this,Utils.SHARE_SAVE_URL,"");
                        String url =sUrl +"checkLogin.php";
                        data = allCommand.POST_OK_HTTP_SendData(url, (String) msg.obj);
                        onShowLogCat("Check Login", data);
                        // check is 3 only when the POST returns without throwing. The status
                        // inside the reply is examined on the main thread.
                        check = 3;
                    }catch (Exception e)
                    {
                        data = "***Err*** : Send Data Login To Server : "+e.getMessage();
                        check=404;
                    }
                    Message msgMain = new Message();
                    msgMain.arg1 = check;
                    msgMain.obj = data;
                    mainHandler.sendMessage(msgMain);
                }
            }
        };

        // Handles each reply on the UI thread. Branches 0, 1 and 2 parse their reply and queue the
        // next background step. Branch 3 ends the chain. Any other arg1, including 404, only
        // restores the form.
        mainHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.arg1 == 0 )
                {
                    try {
                        onShowLogCat("data url", msg.obj.toString().trim());
                        // If the reply is not valid JSON or lacks "version" or "is_check", the
                        // catch below restores the form instead of continuing.
                        final JSONObject json = new JSONObject(allCommand.coverStringFromServerOne((String) msg.obj));
                        // an update is only forced when the version differs and the server asks for the check
                        if (!json.getString("version").trim().equals(getString(R.string.num_version_app))
                                && json.getInt("is_check") != 0) {
                            // The prompt text is the stored update label, with the string resource
                            // as fallback. OK opens the URL from the reply, and exit closes the
                            // app.
                            String strUpVersion = allCommand.getStringShare(LoginActivity.this, keyLang.getUpdate_version(), getResources().getString(R.string.txt_update_version));
                            showMessageUpVersion(strUpVersion,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The view intent carries the reply's "url" as its
                                            // data. The activity finishes after starting it, so
                                            // the user cannot return to the old version's login.
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            try {
                                                String keyUrl = json.getString("url").trim();
                                                intent.setData(Uri.parse(keyUrl));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            startActivity(intent);
                                            finish();

                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                        } else {
                            // No update is needed, so the form is shown again before the next step
                            // is decided.
                            lnCotentLogin.setVisibility(View.VISIBLE);
                            // The chain continues only with both fields filled. Otherwise it stops
                            // here, showing the form and the cached logo.
                            if ((edUsername.getText().toString().length() > 0 && edPassword.getText().toString().length() > 0)) {
                                JSONObject jObj = null;
                                String strJSON = "";
                                String lauguage = allCommand.getStringShare(LoginActivity.this, Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);
                                try {
                                    jObj = new JSONObject();
                                    // The server field uses format 2. "bob@branch" sends "branch",
                                    // and "bob" sends the fallback "88".
                                    jObj.put("server", getUserFormat(2).trim());
                                    jObj.put("lang", lauguage);
                                    strJSON = jObj.toString();
                                } catch (Exception e) {
                                    onShowLogCat("Error", "Create JSON Check Server " + e.getMessage());
                                }

                                // Locking the screen and disabling the button keep a second tap
                                // from starting a parallel chain while steps 1 to 3 run.
                                allCommand.setLockScreen(LoginActivity.this, true);
                                avloadLogin.setVisibility(View.VISIBLE);
                                tvLogin.setEnabled(false);

                                Message msgURL = new Message();
                                msgURL.arg1 = 1;
                                msgURL.obj = strJSON;
                                // arg1 1 selects the address lookup, queued on the background
                                // thread after a 1000 ms delay.
                                backgroundHandler.sendMessageDelayed(msgURL, 1000);
                            } else {
                                onSetLogo();
                            }
                        }
                    }catch (Exception e){
                        // On a malformed version reply, the lock, spinner, form and button are
                        // restored, and the user can tap login to retry.
                        onShowLogCat("***Err***","Err SetDataGetUrl "+e.getMessage());
                        allCommand.setLockScreen(LoginActivity.this,false);
                        avloadLogin.setVisibility(View.INVISIBLE);
                        lnCotentLogin.setVisibility(View.VISIBLE);
                        tvLogin.setEnabled(true);
                    }
                }
                else if(msg.arg1 == 1)
                {
                    try {
                        onShowLogCat("data url",msg.obj.toString().trim());
                        // The step 1 reply must contain "url", "logo99" and "logo_home99". If any
                        // is missing, the catch restores the form.
                        JSONObject json = new JSONObject(allCommand.coverStringFromServerOne((String) msg.obj));
                        String keyURL = json.getString("url");
                        String logo = json.getString("logo99");
                        // This saved URL is the base for step 2, step 3 and the address lookups in
                        // later screens that read Utils.SHARE_SAVE_URL.
                        allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_SAVE_URL, keyURL);
                        // The home-screen logo path is stored for later screens.
                        allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_LogoHome, json.getString("logo_home99"));

                        // The logo address is the server URL followed by the logo path. It loads
                        // asynchronously into target, and the chain does not wait for it.
                        Picasso.with(LoginActivity.this)
                                .load(keyURL+logo)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(target);

                        // Step 2 needs no body, since the background branch reads the URL and
                        // language from preferences.
                        Message msgLang = new Message();
                        msgLang.arg1 = 2;
                        backgroundHandler.sendMessage(msgLang);

                    }catch (Exception e)
                    {
                        onShowLogCat("***Err***","Err SetDataGetUrl "+e.getMessage());
                        allCommand.setLockScreen(LoginActivity.this,false);
                        avloadLogin.setVisibility(View.INVISIBLE);
                        lnCotentLogin.setVisibility(View.VISIBLE);
                        tvLogin.setEnabled(true);
                    }
                }
                else if(msg.arg1 == 2)
                {
                    try {
                        onShowLogCat("data language", msg.obj.toString().trim());
                        // For "bob@branch" with password "pw", the body is
                        // {"sUsername":"bob","sPassword":"pw","device":"android","uid":"","uuid":<device
                        // id>,"lang":<language>}. The password is trimmed before sending.
                        if (edUsername.getText().toString().length() > 0 && edPassword.getText().toString().length() > 0) {
                            String sPass = edPassword.getText().toString().trim();
                            JSONObject jObj = null;
                            String strJSON = "";
                            String lauguage = allCommand.getStringShare(LoginActivity.this,Utils.SHARE_KEY_LANGUAGE,Utils.KEY_LANG);
                            try {
                                jObj = new JSONObject();
                                jObj.put("sUsername", getUserFormat(1).trim());
                                jObj.put("sPassword", sPass);
                                jObj.put("device", "android");
                                jObj.put("uid", "");
                                jObj.put("uuid", allCommand.getDeviceID(LoginActivity.this));
                                jObj.put("lang", lauguage);
                                strJSON = jObj.toString();
                            } catch (Exception e) {
                                onShowLogCat("Error", "Create JSON Check Login " + e.getMessage());
                            }


                            Message msgLang = new Message();
                            msgLang.arg1 = 3;
                            msgLang.obj = strJSON;
                            // Sent without delay, because the language step has already finished.
                            backgroundHandler.sendMessage(msgLang);
                        }
                    }catch (Exception e)
                    {
                        onShowLogCat("***Err*** ","set Data From Server "+e.getMessage());
                        allCommand.setLockScreen(LoginActivity.this,false);
                        avloadLogin.setVisibility(View.INVISIBLE);
                        lnCotentLogin.setVisibility(View.VISIBLE);
                        tvLogin.setEnabled(true);
                    }
                }
                else if(msg.arg1 == 3)
                {
                    try {
                        // Branch 3 reads "Status" as a string. "1" means login success, "3" sends
                        // the user to the maintenance screen, and any other value only returns the
                        // user to the form.
                        JSONObject obj = new JSONObject(allCommand.coverStringFromServerOne((String) msg.obj));
                        String status = obj.getString("Status");

                        if(status.trim().equals("1")){
                            // The credentials are stored trimmed, so the next launch's autoLogin
                            // and the launch-link path work from the same values that were sent.
                            allCommand.saveStringShare(LoginActivity.this,Utils.SHARE_USERNAME,edUsername.getText().toString().trim());
                            allCommand.saveStringShare(LoginActivity.this,Utils.SHARE_PASSWORD,edPassword.getText().toString().trim());
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_MEMBER_ID, obj.getString("MemberID"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_CRID, obj.getString("CRID"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_Name, obj.getString("Name"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_MemberCradit, obj.getString("MemberCradit"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_MemberCraditOld, obj.getString("MemberCraditOld"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_MemberCraditAcp, obj.getString("MemberCraditAcp"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_MemberMax, obj.getString("MemberMax"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_MemberMin, obj.getString("MemberMin"));

                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_LastLot, obj.getString("LastLot"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_CloseBig, obj.getString("CloseBig"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_CloseSmall, obj.getString("CloseSmall"));
                            // The two flags are computed by CheckDateTime from the close times
                            // stored just above.
                            allCommand.saveBooleanShare(LoginActivity.this, Utils.SHARE_CHECK_BIG, allCommand.CheckDateTime(obj.getString("CloseBig")));
                            allCommand.saveBooleanShare(LoginActivity.this, Utils.SHARE_CHECK_SMALL, allCommand.CheckDateTime(obj.getString("CloseSmall")));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_BARCODE, obj.getString("Barcode"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_OPEN_CLOSE, allCommand.onCheckClosePlayLot(obj.getString("CloseBig")));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_Licen, obj.getString("Licen"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_BARCODE, obj.getString("Barcode"));
                            allCommand.saveStringShare(LoginActivity.this, keyShare.getR_m_deposit_min(), obj.getString(keyShare.getR_m_deposit_min()));
                            allCommand.saveStringShare(LoginActivity.this, keyShare.getR_m_deposit_max(), obj.getString(keyShare.getR_m_deposit_max()));
                            allCommand.saveStringShare(LoginActivity.this, keyShare.getR_m_withdraw_min(), obj.getString(keyShare.getR_m_withdraw_min()));
                            allCommand.saveStringShare(LoginActivity.this, keyShare.getR_m_withdraw_max(), obj.getString(keyShare.getR_m_withdraw_max()));
                            // These three settings use getInt, which throws when the field is not
                            // numeric. That aborts the remaining saves and the screen change.
                            allCommand.saveIntShare(LoginActivity.this, keyShare.getR_open_transfer(), obj.getInt(keyShare.getR_open_transfer()));
                            allCommand.saveIntShare(LoginActivity.this, keyShare.getR_m_deposit_open(), obj.getInt(keyShare.getR_m_deposit_open()));
                            allCommand.saveIntShare(LoginActivity.this, keyShare.getR_m_withdraw_open(), obj.getInt(keyShare.getR_m_withdraw_open()));
                            allCommand.saveStringShare(LoginActivity.this, keyShare.getCredit_min_scan(), obj.getString(keyShare.getCredit_min_scan()));
                            allCommand.saveStringShare(LoginActivity.this, keyShare.getNumService_scan(), obj.getString(keyShare.getNumService_scan()));
                            allCommand.saveStringShare(LoginActivity.this, keyShare.getNum_max_scan_device(), obj.getString(keyShare.getNum_max_scan_device()));
                            allCommand.saveStringShare(LoginActivity.this, keyShare.getNode_ip(), obj.getString(keyShare.getNode_ip()));
                            allCommand.saveStringShare(LoginActivity.this, keyShare.getLot_type(), obj.getString(keyShare.getLot_type()));
                            allCommand.saveStringShare(LoginActivity.this, keyShare.getUrl_maintenance(), obj.getString(keyShare.getUrl_maintenance()));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_BANK_LIST, obj.getString("bank_list"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_BANK_USE, obj.getString("bank_use"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_STREAMING, obj.getString("Streaming"));
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_FILE_T24, obj.getString("file_t24"));
                            // Resets this flag on each login.
                            allCommand.saveBooleanShare(LoginActivity.this, Utils.SHARE_LOAD_DATE_LIST_PLAY, false);
                            // m1 is stored before the getDataM1FromKey lookups, which take only
                            // the context and a key name, so keep this save ahead of them.
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_M1, obj.getString("m1"));
                            String lot_hun_setbet = allCommand.getDataM1FromKey(LoginActivity.this, "m_lotto_hun_setbet");
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_SET_HUN_PAY, lot_hun_setbet);
                            String lot_setbet = allCommand.getDataM1FromKey(LoginActivity.this, "m_lotto_setbet");
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_SET_PAY, lot_setbet);
                            String set_win;
                            // The pay-set value selects a pay table: "1" reads m_lotto_pay1, "2"
                            // reads m_lotto_pay2, "3" reads m_lotto_pay3, and anything else gives
                            // "". For example, "2" copies m_lotto_pay2's value.
                            if (lot_setbet.equals("1")) {
                                set_win = allCommand.getDataM1FromKey(LoginActivity.this, "m_lotto_pay1");
                            } else if (lot_setbet.equals("2")) {
                                set_win = allCommand.getDataM1FromKey(LoginActivity.this, "m_lotto_pay2");
                            } else if (lot_setbet.equals("3")) {
                                set_win = allCommand.getDataM1FromKey(LoginActivity.this, "m_lotto_pay3");
                            } else {
                                set_win = "";
                            }
                            // The same pay value is written to all five play keys.
                            allCommand.saveStringShare(LoginActivity.this, Utils.KEY_Lot_play_big1, set_win);
                            allCommand.saveStringShare(LoginActivity.this, Utils.KEY_Lot_play_big2, set_win);
                            allCommand.saveStringShare(LoginActivity.this, Utils.KEY_Lot_play_big3, set_win);
                            allCommand.saveStringShare(LoginActivity.this, Utils.KEY_Lot_play_big4, set_win);
                            allCommand.saveStringShare(LoginActivity.this, Utils.KEY_Lot_play_big5, set_win);
                            // Stored as the fixed text "00:00:00" on every successful login.
                            allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_REFRESH_CREDITE, "00:00:00");

                            // The PIN screen comes next only when the code switch is on and a code
                            // is stored. Otherwise the main screen opens. Both paths finish this
                            // activity.
                            if (allCommand.getBooleanShare(LoginActivity.this, Utils.SHARE_ON_OFF_CODE, false) && allCommand.getStringShare(LoginActivity.this, Utils.SHARE_CODE_USER, "").length() > 0) {
                                Intent intent = new Intent(LoginActivity.this, PinActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(LoginActivity.this, MainActivityCus.class);
                                startActivity(intent);
                                finish();
                            }
                        }else{
                            // Status "3" saves the credentials and opens the maintenance screen
                            // with the reply's url_maintenance, then finishes this activity.
                            if(status.trim().equals("3")){
                                allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_USERNAME, edUsername.getText().toString().trim());
                                allCommand.saveStringShare(LoginActivity.this, Utils.SHARE_PASSWORD, edPassword.getText().toString().trim());
                                Intent intent = new Intent(LoginActivity.this, MaintenanceActivity.class);
                                intent.putExtra("url_maintenance", obj.getString("url_maintenance").trim());
                                startActivity(intent);
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is only logged. The lines below still restore the form,
                        // so the user can retry.
                        onShowLogCat("***Err***","set Data Login To Server "+e.getMessage());
                    }
                    // This reset runs after every outcome of branch 3, including unknown statuses
                    // and the cases that already finished the activity.
                    tvLogin.setEnabled(true);
                    avloadLogin.setVisibility(View.INVISIBLE);
                    lnCotentLogin.setVisibility(View.VISIBLE);
                    allCommand.setLockScreen(LoginActivity.this,false);
                }
                else if(msg.arg1 == 404){
                    tvLogin.setEnabled(true);
                    lnCotentLogin.setVisibility(View.VISIBLE);
                    avloadLogin.setVisibility(View.INVISIBLE);
                    allCommand.setLockScreen(LoginActivity.this,false);
                }
            }
        };
    }

    /**
     * Single sink for every diagnostic call in this class. It takes a short title and the message
     * text.
     */
    public void onShowLogCat(String strTitle,String strErr){
    }

    /**
     * Receives the server logo loaded in mainHandler's branch 1. It is kept in a field because
     * Picasso holds only a weak reference to a Target, and a local one could be collected before
     * the load finishes.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            // Picasso calls this on the main thread, so the image view is updated directly here.
            imgLogoLogin.setImageBitmap(bitmap);
            // Writing the PNG happens on a new thread so the disk work does not block the UI.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String strImg  = "logo.png";
                    // The file is written only while external storage is mounted. Otherwise the
                    // bitmap is shown but not saved, and onSetLogo on the next launch finds
                    // nothing.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File img = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName(), "img");

                        // mkdirs creates the whole path under the app's external data folder on
                        // first use.
                        if (!img.exists()) {
                            img.mkdirs();
                        }

                        File file = new File(img, strImg);
                        // The old logo is deleted first so the new stream starts from an empty
                        // file.
                        if(file.exists()){
                            file.delete();
                        }
                        try
                        {
                            FileOutputStream ostream = new FileOutputStream(file);
                            // The quality value does not change the output for PNG, which is
                            // lossless. The file is what onSetLogo reads on later launches.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                            ostream.flush();
                            ostream.close();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

        // A failed logo load does nothing, and the view keeps the image onSetLogo gave it.
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
}
