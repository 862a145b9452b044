/*
 * Drives the whole app as a demo run rather than a check: it starts the stub server, builds
 * LoginActivity under Robolectric, fills in the credentials and taps sign-in, then opens each
 * main-menu row listed in PAGES in turn. Every screen goes through show, which prints the screen's
 * visible texts and saves a picture under the page's lowercased label. On the FAST page,
 * betOnFastPage also types a bet and saves it before going back. The stub server is stopped in a
 * finally block, so a failing step still releases it.
 */
package mvk.sc.csasrghiae;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import mvk.sc.lotto.activity.LoginActivity;
import mvk.sc.lotto.activity.MainActivityCus;
import mvk.sc.stub.StubServer;

/**
 * The program's start (README): runs the stub server, launches LoginActivity under Robolectric
 * against it, signs in with a user of the stub's data and opens each screen of the main menu,
 * printing its visible texts and drawing it to target/screens/. Not a test: surefire runs it only
 * when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class AppStart {
    /**
     * Holds pairs of (screen label, view id name): even indexes are the labels used for output and
     * pictures, odd indexes the menu row ids resolved at runtime. The length must stay even, or
     * the loop reads past the end.
     */
    private static final String[] PAGES = {"FAST", "lnClickLot3", "3N", "lnClickLot3_1", "LAO_SET", "lnClickLotSetLao",
            "TWO", "lnClickLot2", "BILLS", "lnClicklistlot", "SPECIAL", "lnClickspecial", "NUM_CLICK", "lnClickNumClick",
            "LANGUAGE", "lnClickLanguage", "TYPE_LOT", "lnClickTypeLot", "WITHDRAW", "lnClickWithdraw"};

    @Test
    public void start() throws Exception {
        StubServer server = AppHarness.startServer();
        System.out.println("stub server: " + server.baseUrl() + "  socket.io: " + server.socketUrl());
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // The fields are filled only once the login form is visible. The user and pass system
            // properties override the harness defaults.
            AppHarness.waitFor("login form", () -> login.findViewById(R.id.lnCotentLogin).getVisibility() == View.VISIBLE);
            ((EditText) login.findViewById(R.id.edUsername)).setText(System.getProperty("user", AppHarness.USER));
            ((EditText) login.findViewById(R.id.edPassword)).setText(System.getProperty("pass", AppHarness.PASS));
            show(login, "login");
            login.findViewById(R.id.tvLogin).performClick();
            // next returns the MainActivityCus started by the login tap, and the settle that
            // follows gives the menu time to load before it is printed.
            MainActivityCus main = AppHarness.next(login, MainActivityCus.class);
            AppHarness.settle(1000);
            show(main, "main");
            for (int i = 0; i < PAGES.length; i += 2) {
                // Resolves the id name through getIdentifier, which yields 0 for an unknown name;
                // that 0 would then be passed to openPage.
                int row = main.getResources().getIdentifier(PAGES[i + 1], "id", main.getPackageName());
                AppHarness.openPage(main, row);
                AppHarness.settle(1500);
                show(main, PAGES[i].toLowerCase());
                // Only the FAST page (lnClickLot3) gets a bet typed and saved before going back.
                if (row == R.id.lnClickLot3) {
                    betOnFastPage(main);
                }
                // Back returns to the menu so the next row can be opened from it; the short settle
                // lets the pop finish first.
                main.getOnBackPressedDispatcher().onBackPressed();
                AppHarness.settle(200);
            }
        } finally {
            server.stop();
        }
    }

    /** Types 678 with 20 on top and 12 with 10 below on the fast page and saves them, as a person would. */
    private static void betOnFastPage(Activity main) throws Exception {
        View row1 = main.findViewById(R.id.cusEdTang1);
        View row2 = main.findViewById(R.id.cusEdTang2);
        ((EditText) row1.findViewById(R.id.edNumFast)).setText("678");
        ((EditText) row1.findViewById(R.id.edTongFast)).setText("20");
        ((EditText) row2.findViewById(R.id.edNumFast)).setText("12");
        ((EditText) row2.findViewById(R.id.edDownFast)).setText("10");
        show(main, "fast_filled");
        main.findViewById(R.id.lnPrintLotFast).performClick();
        // A successful save empties the first row's number field, so that emptying is the signal
        // that the bet was stored.
        AppHarness.waitFor("saved", () -> ((EditText) row1.findViewById(R.id.edNumFast)).getText().length() == 0);
        System.out.println("  saved: the form is cleared");
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") ==");
        View page = activity.findViewById(R.id.contentContainer);
        // Prefers the fragment container when it holds a page and falls back to the whole window
        // otherwise, so the bare menu, with an empty container, is still captured.
        View shown = page != null && ((ViewGroup) page).getChildCount() > 0 ? page : activity.getWindow().getDecorView();
        for (String text : AppHarness.visibleTexts(shown)) {
            System.out.println("  " + text);
        }
        System.out.println("  picture: " + AppHarness.screenshot(activity, name).getPath());
    }
}
