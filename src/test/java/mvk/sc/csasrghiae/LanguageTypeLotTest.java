/*
 * Covers the language page and the lottery-type page reached from the main menu. Choosing a
 * language is expected to finish MainActivityCus, open LoginActivity in that language and sign in
 * again. Choosing a lottery type changes the zone and round under which later bets are filed,
 * which is checked by fetching the stub's getBillAll.php directly. Other tests stop or restart the
 * stub to cover a failed language download, rewrite lottery_types.json to check where closed types
 * are placed, and recreate the activity while a list loads.
 */
package mvk.sc.csasrghiae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.lotto.activity.LoginActivity;
import mvk.sc.lotto.activity.MainActivityCus;
import mvk.sc.stub.StubServer;

/** Jobs 9 and 10: switching the language (listlang.php, the pack file, a new sign-in) and the lottery type (file_t24). */
@RunWith(RobolectricTestRunner.class)
public class LanguageTypeLotTest {
    private StubServer server;
    /**
     * Kept so tests can recreate the activity; main is reassigned from it each time, and
     * signInToMain sets both together.
     */
    private ActivityController<MainActivityCus> controller;
    private MainActivityCus main;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
        signInToMain();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void choosingEnglishSignsInAgainInEnglish() {
        // The language list must hold two rows, and the English one is picked by its title text.
        RecyclerView list = rows(AppHarness.openPage(main, R.id.lnClickLanguage), R.id.lvLanguage, 2);
        rowWith(list, R.id.tvTitleLanguage, "English").findViewById(R.id.lnContentBodyLanguage).performClick();

        LoginActivity login = AppHarness.next(main, LoginActivity.class);
        // The tap must finish the main screen and start sign-in, whose button text already comes
        // from the English pack.
        assertTrue(main.isFinishing());
        assertEquals("Login", ((TextView) login.findViewById(R.id.tvLogin)).getText().toString());
        // the restarted sign-in (saved credentials) loads the whole English pack
        MainActivityCus again = AppHarness.next(login, MainActivityCus.class);
        assertEquals("Quick bet", ((TextView) again.findViewById(R.id.tvmenu3)).getText().toString());
        assertEquals("Language", ((TextView) again.findViewById(R.id.tvmenuLanguage)).getText().toString());
    }

    @Test
    public void choosingALotteryTypeSavesLaterBetsUnderIt() throws Exception {
        RecyclerView grid = rows(AppHarness.openPage(main, R.id.lnClickTypeLot), R.id.lvTypeLot, 5);
        // Opens Utils.SHARE_NAME with mode 0 (MODE_PRIVATE), the same preferences the selected
        // zone is read from below.
        SharedPreferences prefs = main.getSharedPreferences(Utils.SHARE_NAME, 0);
        // a closed type cannot be chosen
        rowWith(grid, R.id.tvNameTypeLot, "หวยวันนี้").findViewById(R.id.lnContentTypeLot).performClick();
        // With "1" as the default, the check holds whether the key is absent or still 1, so the
        // closed row changed nothing.
        assertEquals("1", prefs.getString(Utils.SHARE_SELECT_ZONE, "1"));
        // Picks an open type, then returns to the menu for the fast page.
        rowWith(grid, R.id.tvNameTypeLot, "ยี่กี รอบ 2").findViewById(R.id.lnContentTypeLot).performClick();
        main.onBackPressed();

        View fast = AppHarness.openPage(main, R.id.lnClickLot3).getView();
        View row = fast.findViewById(R.id.cusEdTang1);
        ((EditText) row.findViewById(R.id.edNumFast)).setText("12");
        ((EditText) row.findViewById(R.id.edTongFast)).setText("10");
        fast.findViewById(R.id.lnPrintLotFast).performClick();
        AppHarness.waitFor("bill saved (form cleared)", () -> ((EditText) row.findViewById(R.id.edNumFast)).getText().length() == 0);

        // The bet must be listed under zone 18, round 2, and not under zone 1, round 1. bills
        // returns raw JSON, so the check is a substring match.
        assertTrue(bills("18", "2").contains("\"Nnum\":\"12\""));
        assertFalse(bills("1", "1").contains("\"Nnum\":\"12\""));
    }

    @Test
    public void aLanguageWhoseFileFailedToLoadCanBeChosenAgain() {
        RecyclerView list = rows(AppHarness.openPage(main, R.id.lnClickLanguage), R.id.lvLanguage, 2);
        // With the stub down, the tap cannot load the language file. peekNextStartedActivity must
        // stay null, meaning no screen was started.
        server.stop();
        rowWith(list, R.id.tvTitleLanguage, "English").findViewById(R.id.lnContentBodyLanguage).performClick();
        AppHarness.settle(1000);
        assertNull(shadowOf(main).peekNextStartedActivity());

        // the agent's server is back (at a new address)
        server = StubServer.start(new File("stubs/data"));
        // The new address is set in both Utils.URL_SERVICE and the saved-URL preference before the
        // retry.
        Utils.URL_SERVICE = server.baseUrl();
        main.getSharedPreferences(Utils.SHARE_NAME, 0).edit().putString(Utils.SHARE_SAVE_URL, server.baseUrl()).commit();
        // The same row is tapped again, and this time sign-in must open, so the earlier failure
        // did not leave English unselectable.
        rowWith(list, R.id.tvTitleLanguage, "English").findViewById(R.id.lnContentBodyLanguage).performClick();
        LoginActivity login = AppHarness.next(main, LoginActivity.class);
        assertEquals("Login", ((TextView) login.findViewById(R.id.tvLogin)).getText().toString());
    }

    @Test
    public void closedLotteryTypesAtTheTopMoveBelowTheOpenOneEachOnce() throws Exception {
        // The stub is stopped so it can be restarted from a copy of its data with a rewritten
        // lottery_types.json.
        server.stop();
        Path data = AppHarness.copyOfData();
        // two types closed since this midnight, then an open one
        Files.writeString(data.resolve("lottery_types.json"), """
                [{"block_name": {"th": "หวยหลัก", "en": "Main lotteries"}, "block_list": [
                  {"name": {"th": "ปิด 1", "en": "Closed 1"}, "zone": "19", "rob": "1", "status": "1", "close_days": 0, "close_time": "00:00"},
                  {"name": {"th": "ปิด 2", "en": "Closed 2"}, "zone": "19", "rob": "2", "status": "1", "close_days": 0, "close_time": "00:00"},
                  {"name": {"th": "หวยรัฐบาลไทย", "en": "Thai government"}, "zone": "1", "rob": "1", "status": "1", "close_days": 2, "close_time": "15:30"}
                ]}]
                """);
        server = AppHarness.startServer(data.toFile());
        // Signs in again against the restarted stub, so the main screen reads the new type list.
        signInToMain();

        RecyclerView grid = rows(AppHarness.openPage(main, R.id.lnClickTypeLot), R.id.lvTypeLot, 3);
        AppHarness.settle(1500); // the countdown ticks
        List<String> names = new ArrayList<>();
        // Names are read by adapter positions 0 to 2. The open type must come first and the two
        // closed ones follow in file order, each once.
        for (int i = 0; i < 3; i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvNameTypeLot)).getText().toString());
        }
        assertEquals(List.of("หวยรัฐบาลไทย", "ปิด 1", "ปิด 2"), names);
    }

    @Test
    public void turningTheScreenWhileTheLanguagesOrLotteryTypesLoadShowsThem() {
        AppHarness.openPage(main, R.id.lnClickLanguage);
        // Recreated right after opening, before the list request is answered; the new instance
        // must still end up showing two rows.
        main = controller.recreate().get();
        rows(main.getSupportFragmentManager().findFragmentById(R.id.contentContainer), R.id.lvLanguage, 2);
        main.onBackPressed();

        AppHarness.openPage(main, R.id.lnClickTypeLot);
        main = controller.recreate().get();
        rows(main.getSupportFragmentManager().findFragmentById(R.id.contentContainer), R.id.lvTypeLot, 5);
    }

    private void signInToMain() {
        controller = AppHarness.signInToMainController();
        main = controller.get();
    }

    private RecyclerView rows(Fragment page, int listId, int count) {
        RecyclerView list = page.getView().findViewById(listId);
        // Waits for the adapter count and for exactly that many laid-out children, so rowWith can
        // reach every row among the attached views.
        AppHarness.waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    private static View rowWith(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches the exact text of textId in each attached row and throws AssertionError when
            // none has it.
            if (text.equals(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The stub's bill list of today for the signed-in member in one zone and round. */
    private String bills(String zone, String rob) throws Exception {
        // Builds the query from today's date as dd-MM-yyyy and the fixed member id 1001, and
        // returns the body as UTF-8 text for substring checks.
        String day = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        try (InputStream in = new URL(server.baseUrl() + "getBillAll.php?mid=1001&d=" + day + "&zone=" + zone + "&rob=" + rob).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
