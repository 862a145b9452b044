/*
 * Robolectric tests of LoginActivity run against a StubServer that setUp starts before every test
 * and tearDown stops after it. Each test signs in, usually through AppHarness, then checks where
 * the app goes next: MainActivityCus, MaintenanceActivity or nowhere. It also checks what the app
 * writes to the preferences named Utils.SHARE_NAME, and which field errors, dialogs or snackbars
 * it shows. Expected URLs and texts are read back from the running server (its base URL, socket
 * URL and Thai language pack) rather than written out, so the assertions follow the server's data.
 */
package mvk.sc.lotto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import mvk.sc.csasrghiae.AppHarness;
import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelKeyShare;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.stub.StubServer;

/** Job 1 (sign in) with its branches, and job 3 (maintenance page) as the Status 3 branch. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Replaced in setUp for every test; a test that needs another server answer changes it through
     * its setters before it starts an activity.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when an assertion failed, so the server is stopped in every case.
        server.stop();
    }

    @Test
    public void rightUserOpensMainWithLoginSaved() throws Exception {
        LoginActivity login = AppHarness.signIn(AppHarness.USER, AppHarness.PASS);
        AppHarness.next(login, MainActivityCus.class);

        SharedPreferences prefs = prefs();
        // The keys are the app's own constants, so these checks read exactly what the login wrote;
        // the URL values are compared with the running server's own, not with fixed text.
        assertEquals("1001", prefs.getString(Utils.SHARE_MEMBER_ID, null));
        assertEquals(server.baseUrl(), prefs.getString(Utils.SHARE_SAVE_URL, null));
        // The socket URL is stored under the key that ModelKeyShare.getNode_ip returns, not under
        // a Utils constant.
        assertEquals(server.socketUrl(), prefs.getString(new ModelKeyShare().getNode_ip(), null));
        ModelKeyLang keyLang = new ModelKeyLang();
        // The Thai pack is fetched straight from the server through get, and three of its entries
        // must appear in the preferences under ModelKeyLang's keys; the select_zone text is
        // expected under getMenu_type_lot.
        JSONObject pack = new JSONObject(get(server.baseUrl() + "lang_app/lang_use.php?lang=th"));
        assertEquals(pack.getString("login"), prefs.getString(keyLang.getLogin(), null));
        assertEquals(pack.getString("select_zone"), prefs.getString(keyLang.getMenu_type_lot(), null));
        assertEquals(pack.getString("clear_pang"), prefs.getString(keyLang.getClear_pang(), null));
    }

    @Test
    public void emptyFieldsAndWrongPasswordStayOnLogin() {
        LoginActivity login = AppHarness.signIn("", "");
        TextInputLayout tilUser = login.findViewById(R.id.tilEdUsername);
        TextInputLayout tilPass = login.findViewById(R.id.tilEdPassword);
        // With both fields empty, each TextInputLayout must carry its own prompt string as error;
        // String.valueOf turns a missing error into "null", so the compare fails instead of
        // throwing.
        assertEquals(login.getString(R.string.txt_input_username), String.valueOf(tilUser.getError()));
        assertEquals(login.getString(R.string.txt_input_password), String.valueOf(tilPass.getError()));

        TextView tvLogin = login.findViewById(R.id.tvLogin);
        ((EditText) login.findViewById(R.id.edUsername)).setText(AppHarness.USER);
        ((EditText) login.findViewById(R.id.edPassword)).setText("wrong");
        // Clicking again with a filled user and a wrong password must clear both errors at once,
        // before any answer has come back.
        tvLogin.performClick();
        assertNull(tilUser.getError());
        assertNull(tilPass.getError());
        // The two waits watch tvLogin, which is expected to go disabled while the request is out
        // and enabled again once it is answered, so the checks below run only after the server
        // replied.
        AppHarness.waitFor("login sent", () -> !tvLogin.isEnabled());
        AppHarness.waitFor("login answered", tvLogin::isEnabled);
        // A refused login starts no activity, does not finish the screen, and leaves the form
        // enabled and visible.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.edUsername).isEnabled());
        assertEquals(View.VISIBLE, login.findViewById(R.id.lnCotentLogin).getVisibility());
    }

    @Test
    public void newerVersionAsksToUpdateOnlyWhenChecked() {
        // With 1 as the second argument the app must show the update dialog; the same version with
        // 0, at the end of the test, must let sign-in reach MainActivityCus.
        server.setVersion("2.0", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHarness.waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.txt_update_version), shadowOf(dialog).getMessage().toString());
        // Pressing the positive button must open the update page as an ACTION_VIEW intent carrying
        // the expected address.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor("update page opened", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent update = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://updates.example/lotto.apk", update.getDataString());

        server.setVersion("2.0", 0);
        AppHarness.next(AppHarness.signIn(AppHarness.USER, AppHarness.PASS), MainActivityCus.class);
    }

    @Test
    public void loginLinkFillsCredentials() {
        // The link's last path segment is the Base64 of "test2@88##.##pass2"; the assertions below
        // expect the part before ##.## in the username field and the part after it in the password
        // field.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://link.example/in/"
                + java.util.Base64.getEncoder().encodeToString("test2@88##.##pass2".getBytes(StandardCharsets.UTF_8))));
        Intent resolved = new Intent(link).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // With the package set, resolveActivity finds an activity only if the app's manifest
        // accepts this link, so the test also fails when the intent filter stops matching it.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(resolved, 0));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        assertEquals("test2@88", ((EditText) login.findViewById(R.id.edUsername)).getText().toString());
        assertEquals("pass2", ((EditText) login.findViewById(R.id.edPassword)).getText().toString());
        AppHarness.next(login, MainActivityCus.class);
        // The link's account must be saved as member 1002, not the 1001 of AppHarness.USER.
        assertEquals("1002", prefs().getString(Utils.SHARE_MEMBER_ID, null));
    }

    @Test
    public void maintenanceUserSeesMaintenancePage() {
        // This account's answer takes the Status 3 branch; the maintenance screen must load
        // maintenance.html from the server's base URL into its WebView.
        LoginActivity login = AppHarness.signIn("maint1@88", "pass3");
        MaintenanceActivity maintenance = AppHarness.next(login, MaintenanceActivity.class);
        WebView web = maintenance.findViewById(R.id.wvMaintenance);
        assertEquals(server.baseUrl() + "maintenance.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void noNetworkShowsSnackbar() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager now reports a disconnected mobile network before the
        // activity is created.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The snackbar's text view exists only once the snackbar is shown, so waitFor polls for
        // it; no activity may be started.
        AppHarness.waitFor("snackbar", () -> login.findViewById(R.id.snackbar_text) != null);
        TextView text = login.findViewById(R.id.snackbar_text);
        assertEquals(login.getString(R.string.txt_no_internet), text.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static SharedPreferences prefs() {
        // Opens the preferences file under Utils.SHARE_NAME, where the checks above expect the
        // login's values.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body throws NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
