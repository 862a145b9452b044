package mvk.sc.csasrghiae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mvk.sc.csasrghiae.singletons.LotFullSingleton;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.lotto.activity.MainActivityCus;
import mvk.sc.stub.StubServer;

/**
 * The rules the entry pages rest on: LotFullSingleton.checkLotFull against the stub's live lot-full
 * data (stubs/data/limits.json), the agent's pay settings (converted 2-digit amounts, a closed
 * column), and a page's column switch that closes and reopens a column.
 */
@RunWith(RobolectricTestRunner.class)
public class LotFullRulesTest {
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
    public void checkLotFullGivesNormalFullOverLimitAndHalfPay() throws Exception {
        // The check goes through the shared instance that the entry pages also use.
        LotFullSingleton lots = LotFullSingleton.getInstance();
        assertEquals(Utils.KEY_FULL, lots.checkLotFull("123", Utils.TYPE_3On, ""));         // limit 0
        // 501 is one over the 500 left; 500 itself, on the next line, is still normal.
        assertEquals(Utils.KEY_YOD_FULL, lots.checkLotFull("45", Utils.TYPE_2On, "501"));   // 500 left
        assertEquals(Utils.KEY_NORMAL, lots.checkLotFull("45", Utils.TYPE_2On, "500"));
        assertEquals(Utils.KEY_PAY_HAFT, lots.checkLotFull("456", Utils.TYPE_3On, "10"));   // half pay
        assertEquals(Utils.KEY_NORMAL, lots.checkLotFull("12", Utils.TYPE_2On, "10"));
        // under YOD_MIN_ENTER left counts as full: a save of 495 leaves 5
        AppHarness.saveElsewhere(server, "3", "45-495--");
        // The new total arrives by socket push, so the test waits for the change.
        AppHarness.waitFor("5 left of 45", () -> lots.checkLotFull("45", Utils.TYPE_2On, "1") == Utils.KEY_FULL);
        // no live data (socket not yet answered): every play is normal
        lots.clear();
        // After clear() there is no live data until the socket answers again.
        assertEquals(Utils.KEY_NORMAL, LotFullSingleton.getInstance().checkLotFull("123", Utils.TYPE_3On, ""));
    }

    @Test
    public void convertedTwoDigitAmountIsScaledByTheExactRate() throws Exception {
        // the agent converts 2-digit amounts: one counts 1000/rate, and the rate of 2 top is 90
        restartWith("\"m_lotto_convert\": \"0\"", "\"m_lotto_convert\": \"1\"");
        // A save of 3 leaves 500 - 3 = 497.
        AppHarness.saveElsewhere(server, "3", "45-3--"); // 497 of 500 left
        View row = AppHarness.openPage(main, R.id.lnClickLot2).getView().findViewById(R.id.cusEdTangTwo1);
        ((EditText) row.findViewById(R.id.edNumFast)).setText("45");
        EditText top = row.findViewById(R.id.edTongFast);
        // 45 × 1000 / 90 = 500, which is over the 497 left.
        top.setText("45"); // counts 500
        AppHarness.waitFor("over the limit", () -> AppHarness.background(top).equals("bg_ed_yod_full_alert"));
        // 10 × 1000 / 90 = 111.11, which is within 497.
        top.setText("10");
        assertEquals("bg_ed_yod", AppHarness.background(top));
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY); // "." groups thousands there
            // The count must not depend on the default locale: 100 × 1000 / 90 = 1,111.11, which
            // is over 497.
            top.setText("100"); // counts 1,111.11
            assertEquals("bg_ed_yod_full_alert", AppHarness.background(top));
        } finally {
            // The locale is restored so later tests run with the default.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void laoSetWithAZeroRateIsClosed() throws Exception {
        // the pay list of the Lao lottery closes the Lao set (its last column)
        restartWith(",12,3000,120,5000\"", ",12,3000,120,0\"");
        AppHarness.pickLotteryType(main, "หวยลาว");

        EditText first = AppHarness.openPage(main, R.id.lnClickLotSetLao).getView().findViewById(R.id.cusEdLaoSet1).findViewById(R.id.edNumSetLoa);
        assertEquals("bg_ed_yod_close", AppHarness.background(first));
        assertFalse(first.isEnabled());
    }

    @Test
    public void columnSwitchClosesAndReopensItsFields() {
        View page = AppHarness.openPage(main, R.id.lnClickLot2).getView();
        View row = page.findViewById(R.id.cusEdTangTwo1);
        ((EditText) row.findViewById(R.id.edNumFast)).setText("12");
        EditText top = row.findViewById(R.id.edTongFast);
        top.setText("100");
        EditText bottom = row.findViewById(R.id.edDownFast);

        // The first tap closes the top column, which clears and disables its field; the second tap
        // reopens it.
        page.findViewById(R.id.lnTitleOnTangTwo).performClick();
        assertFalse(top.isEnabled());
        assertEquals("", top.getText().toString());
        assertTrue(bottom.isEnabled());
        page.findViewById(R.id.lnTitleOnTangTwo).performClick();
        assertTrue(top.isEnabled());
    }

    /** The stub again from a copy of its data with one change to server.json; signs in from the start. */
    private void restartWith(String from, String to) throws Exception {
        server.stop();
        Path data = AppHarness.copyOfData();
        Path settings = data.resolve("server.json");
        String text = new String(Files.readAllBytes(settings), "UTF-8");
        // If server.json no longer holds the text, the test fails here instead of running on
        // unchanged settings.
        assertTrue(text.contains(from));
        Files.write(settings, text.replace(from, to).getBytes("UTF-8"));
        server = AppHarness.startServer(data.toFile());
        // The new settings are loaded only by signing in again.
        main = AppHarness.signInToMain();
    }
}
