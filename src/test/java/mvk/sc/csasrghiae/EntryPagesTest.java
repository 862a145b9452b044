/*
 * Exercises the four entry pages reached from the main menu and the lot-full checks they apply as
 * numbers are typed. Each test starts a fresh stub and signs in. The helpers type a number and an
 * amount into a row (type), tap save on an empty form and expect the alert toast and no stored bet
 * (emptyFormIsRefused), or tap save and wait for the first number field to empty (save). Bets the
 * stub received are read back through storedBets as "number type column amount" strings. Further
 * tests cover a save while the server is down and a save whose result arrives after the activity
 * was recreated.
 */
package mvk.sc.csasrghiae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mvk.sc.csasrghiae.fragment.Fragment3NCus;
import mvk.sc.csasrghiae.fragment.FragmentFastCus;
import mvk.sc.csasrghiae.fragment.FragmentSetLaosCus;
import mvk.sc.csasrghiae.fragment.FragmentTwoCus;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.lotto.activity.MainActivityCus;
import mvk.sc.stub.StubServer;

/**
 * Jobs 4-5: the menu rows open the entry pages FAST, 3N, TWO and Lao set; each page refuses an empty
 * form, shows full / over-limit numbers from the live lot-full data, and saves its rows to the stub.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryPagesTest {
    private StubServer server;
    private MainActivityCus main;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
        main = AppHarness.signInToMain();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void menuRowsOpenThePagesAndLiveDataRechecksTheFields() throws Exception {
        // rows and pages are parallel arrays: the menu row at each index must open an instance of
        // the fragment class at the same index.
        int[] rows = {R.id.lnClickLot3, R.id.lnClickLot3_1, R.id.lnClickLotSetLao, R.id.lnClickLot2};
        Class<?>[] pages = {FragmentFastCus.class, Fragment3NCus.class, FragmentSetLaosCus.class, FragmentTwoCus.class};
        for (int i = 0; i < rows.length; i++) {
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(AppHarness.openPage(main, rows[i])));
            // back waits until contentContainer is empty, so the next openPage starts from the
            // menu.
            back();
        }

        View page = AppHarness.openPage(main, R.id.lnClickLot2).getView();
        EditText top = type(page, R.id.cusEdTangTwo1, "45", R.id.edTongFast, "300");
        EditText bottom = type(page, R.id.cusEdTangTwo2, "45", R.id.edDownFast, "100");
        // Both amounts fit within what is left for 45, so each field keeps the plain background.
        assertEquals("bg_ed_yod", AppHarness.background(top));
        assertEquals("bg_ed_yod", AppHarness.background(bottom));
        // another device bets 45: 300 on top (200 of 500 left) and 500 at the bottom (none left);
        // the stub pushes dataLottoFull and the open page re-checks its fields
        AppHarness.saveElsewhere(server, "3", "45-300-500-");
        // Once the live data arrives, top's 300 exceeds the 200 left and turns to the alert
        // background. Bottom has nothing left, so it turns full and is disabled.
        AppHarness.waitFor("live over-limit", () -> AppHarness.background(top).equals("bg_ed_yod_full_alert"));
        assertEquals("bg_ed_yod_full", AppHarness.background(bottom));
        assertFalse(bottom.isEnabled());
        back();
    }

    @Test
    public void fastPage() throws Exception {
        View page = AppHarness.openPage(main, R.id.lnClickLot3).getView();
        // Runs first, while the stub holds no bets, so the empty-list check inside it proves that
        // nothing was saved.
        emptyFormIsRefused(page, R.id.lnPrintLotFast);

        EditText top = type(page, R.id.cusEdTang1, "123", R.id.edTongFast, "");
        assertEquals("bg_ed_yod_full", AppHarness.background(top)); // 3 top 123: limit 0
        assertFalse(top.isEnabled());
        // 678 on top, reversed into six rows, the amount copied to all of them
        type(page, R.id.cusEdTang1, "678", R.id.edTongFast, "20");
        // These two taps, in this order, give the six rows with 20 each. The rows are compared as
        // sets, so their order does not matter.
        page.findViewById(R.id.tvBackLotFast).performClick();
        page.findViewById(R.id.tvCopyLotOnFast).performClick();
        save(page, R.id.lnPrintLotFast, R.id.cusEdTang1);
        assertEquals(new HashSet<>(Arrays.asList("678 3 top 20", "687 3 top 20", "768 3 top 20", "786 3 top 20",
                "867 3 top 20", "876 3 top 20")), new HashSet<>(AppHarness.storedBets(server, "")));
    }

    @Test
    public void threeNPage() throws Exception {
        View page = AppHarness.openPage(main, R.id.lnClickLot3_1).getView();
        emptyFormIsRefused(page, R.id.lnPrintLot3n);

        EditText first = type(page, R.id.cusEdTang3N1, "7", R.id.edTongFast, "");
        assertEquals("bg_ed_yod_full", AppHarness.background(first)); // first run top 7: limit 0
        // Two rows in different columns: 12 in the top field is stored as 2 top, and 345 in the
        // tod field as 3 tod, both under First.
        type(page, R.id.cusEdTang3N1, "12", R.id.edTongFast, "30");
        type(page, R.id.cusEdTang3N2, "345", R.id.edTodFast, "40");
        save(page, R.id.lnPrintLot3n, R.id.cusEdTang3N1);
        assertEquals(Arrays.asList("12 First 2 top 30", "345 First 3 tod 40"), AppHarness.storedBets(server, ""));
    }

    @Test
    public void twoPage() throws Exception {
        View page = AppHarness.openPage(main, R.id.lnClickLot2).getView();
        emptyFormIsRefused(page, R.id.lnPrintLotTwo);

        // 600 is over the 500 left for 2 top 45. Setting 100 is rechecked as the text changes and
        // brings back the plain background.
        EditText top = type(page, R.id.cusEdTangTwo1, "45", R.id.edTongFast, "600");
        assertEquals("bg_ed_yod_full_alert", AppHarness.background(top)); // 2 top 45: 500 left
        top.setText("100");
        assertEquals("bg_ed_yod", AppHarness.background(top));
        type(page, R.id.cusEdTangTwo2, "12", R.id.edDownFast, "50");
        save(page, R.id.lnPrintLotTwo, R.id.cusEdTangTwo1);
        assertEquals(Arrays.asList("45 2 top 100", "12 2 bottom 50"), AppHarness.storedBets(server, ""));
    }

    @Test
    public void laoSetPage() throws Exception {
        // Lao sets are played in the Lao lottery: the person picks it on the lottery-type page first
        AppHarness.pickLotteryType(main, "หวยลาว");

        // The Lao set rows take only a number in edNumSetLoa and no amount is typed, yet each
        // stored row carries 120.
        View page = AppHarness.openPage(main, R.id.lnClickLotSetLao).getView();
        emptyFormIsRefused(page, R.id.lnPrintLotSetLoa);
        EditText first = page.findViewById(R.id.cusEdLaoSet1).findViewById(R.id.edNumSetLoa);
        first.setText("1234");
        assertEquals("bg_ed_yod", AppHarness.background(first));
        ((EditText) page.findViewById(R.id.cusEdLaoSet2).findViewById(R.id.edNumSetLoa)).setText("5678");
        page.findViewById(R.id.lnPrintLotSetLoa).performClick();
        // The success signal is again the first field emptying, but here it is watched directly,
        // since this page's rows use edNumSetLoa instead of edNumFast.
        AppHarness.waitFor("form cleared", () -> first.getText().length() == 0);
        assertEquals(Arrays.asList("1234 Lao set 120", "5678 Lao set 120"), AppHarness.storedBets(server, ""));
    }

    @Test
    public void aSaveThatCannotReachTheServerIsReported() throws Exception {
        View page = AppHarness.openPage(main, R.id.lnClickLot3_1).getView();
        EditText amount = type(page, R.id.cusEdTang3N1, "12", R.id.edTongFast, "30");
        // The expected text is read from the stored language pack. The non-empty check keeps the
        // later equals from passing on two blanks.
        String noInternet = new AllCommand().getStringShare(main, new ModelKeyLang().getNo_internet(), "");
        assertFalse(noInternet.isEmpty());
        // The stub is stopped after the form is filled, so the save's request cannot reach it.
        server.stop();
        // Clears earlier toasts so the wait sees only the one raised by this save.
        ShadowToast.reset();
        page.findViewById(R.id.lnPrintLot3n).performClick();
        AppHarness.waitFor("failure notice", () -> noInternet.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30", amount.getText().toString()); // kept for another try
    }

    @Test
    public void aSaveThatEndsAfterTheScreenTurnedIsLeftAlone() throws Exception {
        View page = AppHarness.openPage(main, R.id.lnClickLot3).getView();
        type(page, R.id.cusEdTang1, "45", R.id.edTongFast, "30");
        page.findViewById(R.id.lnPrintLotFast).performClick();
        main.recreate(); // the old page's result then finds no activity
        // Gives the pending save time to finish. The test needs only the stored bet and no
        // exception from the stale page.
        AppHarness.settle(3000);
        assertEquals(Arrays.asList("45 2 top 30"), AppHarness.storedBets(server, ""));
    }

    /** Types a number into a row and an amount into one of its fields; returns that field. */
    private static EditText type(View page, int rowId, String number, int fieldId, String amount) {
        View row = page.findViewById(rowId);
        ((EditText) row.findViewById(R.id.edNumFast)).setText(number);
        EditText field = row.findViewById(fieldId);
        // An empty amount leaves the field as it is, so a caller can check the state that the
        // number alone gives.
        if (!amount.isEmpty()) {
            field.setText(amount);
        }
        return field;
    }

    private void emptyFormIsRefused(View page, int saveId) throws Exception {
        ShadowToast.reset();
        page.findViewById(saveId).performClick();
        String alert = new AllCommand().getStringShare(main, new ModelKeyLang().getAlert_input_data(), "");
        assertFalse(alert.isEmpty());
        assertEquals(alert, ShadowToast.getTextOfLatestToast());
        // No bet may reach the stub; callers run this before any save of their own.
        assertEquals(new ArrayList<String>(), AppHarness.storedBets(server, ""));
    }

    /** Taps save and waits for Status 1 to clear the form. */
    private static void save(View page, int saveId, int firstRowId) {
        // The field is found before the click so the wait watches the first row's number.
        EditText number = page.findViewById(firstRowId).findViewById(R.id.edNumFast);
        page.findViewById(saveId).performClick();
        AppHarness.waitFor("form cleared", () -> number.getText().length() == 0);
    }

    private void back() {
        main.getOnBackPressedDispatcher().onBackPressed();
        // The menu counts as shown once contentContainer holds no fragment.
        AppHarness.waitFor("menu", () -> main.getSupportFragmentManager().findFragmentById(R.id.contentContainer) == null);
    }
}
