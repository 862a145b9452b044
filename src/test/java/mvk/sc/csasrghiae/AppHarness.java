package mvk.sc.csasrghiae;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.otto.Bus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.lang.reflect.Field;
import java.util.Map;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import androidx.fragment.app.Fragment;

import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.fragment.FragmentMainSpecial;
import mvk.sc.csasrghiae.singletons.LotFullSingleton;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.lotto.activity.LoginActivity;
import mvk.sc.lotto.activity.MainActivityCus;
import mvk.sc.stub.StubServer;

/** Runs the app from its start (LoginActivity) against a fresh stub server, as a user would. */
public final class AppHarness {
    public static final String USER = "test1@88";
    public static final String PASS = "pass1";
    public static final String MEMBER = "1001"; // member_id of USER in stubs/data/users.json

    private AppHarness() {
    }

    /** A fresh stub server with its seed data; the app's service address points at it. */
    public static StubServer startServer() {
        return startServer(new File("stubs/data"));
    }

    /** A fresh stub server working from the data in that folder (see copyOfData). */
    public static StubServer startServer(File data) {
        // Statics are reset before the server starts and before any screen is built.
        resetStatics();
        StubServer server = StubServer.start(data);
        // From here on, every request the app makes goes to this server.
        Utils.URL_SERVICE = server.baseUrl();
        // These are granted up front so the app's permission checks pass without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return server;
    }

    /** The app's singletons outlive a test in Robolectric's sandbox: start each test as a fresh process would. */
    private static void resetStatics() {
        // This is cleared so an earlier test's lot-full data cannot satisfy the wait in
        // signInToMain.
        LotFullSingleton.lotFullSingleton = null;
        try {
            // Otto keeps its subscribers in this private map; without clearing it, screens of
            // earlier tests would still receive events posted on the shared bus.
            Field handlers = Bus.class.getDeclaredField("handlersByType");
            handlers.setAccessible(true);
            ((Map<?, ?>) handlers.get(BusProvider.getInstance())).clear();
            Field special = FragmentMainSpecial.class.getDeclaredField("liveInstance");
            special.setAccessible(true);
            special.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test here instead of letting state leak between tests.
            throw new AssertionError(e);
        }
    }

    /** A copy of the stub's seed data in a new folder, for a test that changes one of its files. */
    public static Path copyOfData() throws IOException {
        Path source = Paths.get("stubs/data");
        Path data = Files.createTempDirectory("stub-data");
        try (Stream<Path> walk = Files.walk(source)) {
            // Files.walk lists a folder before its contents, so folders exist before their files
            // are copied. The first entry, source itself, maps onto data, which already exists;
            // REPLACE_EXISTING lets that copy through while data is still empty.
            for (Path file : walk.collect(Collectors.toList())) {
                Files.copy(file, data.resolve(source.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return data;
    }

    /** Runs the main looper (advancing the clock so delayed messages fire) until cond holds. */
    public static void waitFor(String what, BooleanSupplier cond) {
        // The limit is twenty seconds of wall time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // idleFor moves the paused main looper's clock by 50 ms and runs whatever is due, so
            // delayed posts fire; the sleep gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the wait still ends only on cond or the
                // timeout.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets background work and the main looper run for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Each pass sleeps at least 20 ms and advances the looper by 50 ms, so settle(1000) moves
        // the looper clock by up to about 2.5 s.
        waitFor("settle", () -> System.currentTimeMillis() >= end);
    }

    /** Starts the launcher, types the credentials and taps login; returns the login screen. */
    public static LoginActivity signIn(String user, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView tvLogin = login.findViewById(R.id.tvLogin);
        waitFor("login form", () -> tvLogin.isEnabled()
                && login.findViewById(R.id.lnCotentLogin).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.edUsername)).setText(user);
        ((EditText) login.findViewById(R.id.edPassword)).setText(pass);
        tvLogin.performClick();
        return login;
    }

    /** Signs in with the stub's first user from the start and opens the main screen (socket connected). */
    public static MainActivityCus signInToMain() {
        MainActivityCus main = next(signIn(USER, PASS), MainActivityCus.class);
        // LotFullSingleton was cleared in resetStatics, so this waits for data from this test's
        // server.
        waitFor("live lot-full data", () -> LotFullSingleton.getInstance().getLotFull() != null);
        return main;
    }

    /** As signInToMain, keeping the main screen's controller so that a test can turn the screen. */
    public static ActivityController<MainActivityCus> signInToMainController() {
        LoginActivity login = signIn(USER, PASS);
        // peek leaves the intent in place for getNextStartedActivity below.
        waitFor("main screen started", () -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<MainActivityCus> main = Robolectric.buildActivity(MainActivityCus.class, shadowOf(login).getNextStartedActivity()).setup();
        waitFor("live lot-full data", () -> LotFullSingleton.getInstance().getLotFull() != null);
        return main;
    }

    /** Taps a row of the main menu and returns the page it shows. */
    public static Fragment openPage(MainActivityCus main, int rowId) {
        main.findViewById(rowId).performClick();
        // The menu leaves contentContainer empty. If a page is already shown, this wait passes at
        // once and returns that page.
        waitFor("page shown", () -> main.getSupportFragmentManager().findFragmentById(R.id.contentContainer) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    /** Picks a lottery type on its page, as a person would, and goes back to the menu. */
    public static void pickLotteryType(MainActivityCus main, String name) {
        View types = openPage(main, R.id.lnClickTypeLot).getView();
        waitFor("lottery types", () -> viewWithText(types, name) != null);
        View item = viewWithText(types, name);
        // The click goes to the enclosing lnContentTypeLot row; for a text outside such a row, the
        // walk up the parents fails.
        while (item.getId() != R.id.lnContentTypeLot) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Back pops the page, and the wait below confirms the menu is showing again.
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor("menu", () -> main.getSupportFragmentManager().findFragmentById(R.id.contentContainer) == null);
    }

    private static View viewWithText(View view, String text) {
        // The match is whole and case-sensitive; the first hit in depth-first child order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the screen to start the next one and starts it with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitFor(cls.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // This fails when the screen started something other than cls.
        if (!intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Today's bets of USER as the stub stores them, "number type amount"; query adds filters such as "&pid=7". */
    public static List<String> storedBets(StubServer server, String query) throws Exception {
        // The day uses the JVM's default time zone, as two-digit day and month and four-digit
        // year.
        String day = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // query is appended unencoded and must start with "&".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "getBillAll.php?lang=en&mid=" + MEMBER + "&d=" + day + query).openConnection();
        JSONArray rows = new JSONArray(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // Rows without a number are left out.
            if (!row.getString("Nnum").isEmpty()) {
                out.add(row.getString("Nnum") + " " + row.getString("Ntype") + " " + row.getString("Ntb"));
            }
        }
        return out;
    }

    /** A save of USER from another device, straight to the stub (which then pushes its lot-full lists). */
    public static void saveElsewhere(StubServer server, String lotPage, String rows) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "save_lot_new.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Only the rows are URL-encoded, inside parentheses; lotPage goes as given.
            out.write(("mid=" + MEMBER + "&zone=1&rob=1&lot_page=" + lotPage + "&txt="
                    + URLEncoder.encode("(" + rows + ")", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Any Status other than "1" fails the calling test.
        assertEquals("1", new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("Status"));
    }

    /** The drawable a view's background was made from, e.g. "bg_ed_yod_full". */
    public static String background(View view) {
        // This works only for a background created from a resource id; otherwise no entry name is
        // found and getResourceEntryName throws.
        return view.getResources().getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId());
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree; views that are covered or clipped are
        // still collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only texts are skipped, and the others are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that has not been laid out has no size, so 480x800 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
