package mvk.sc.csasrghiae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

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
 * data (stubs/data/limits.json), and a page's column switch that closes and reopens a column.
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
        LotFullSingleton lots = LotFullSingleton.getInstance();
        assertEquals(Utils.KEY_FULL, lots.checkLotFull("123", Utils.TYPE_3On, ""));         // limit 0
        assertEquals(Utils.KEY_YOD_FULL, lots.checkLotFull("45", Utils.TYPE_2On, "501"));   // 500 left
        assertEquals(Utils.KEY_NORMAL, lots.checkLotFull("45", Utils.TYPE_2On, "500"));
        assertEquals(Utils.KEY_PAY_HAFT, lots.checkLotFull("456", Utils.TYPE_3On, "10"));   // half pay
        assertEquals(Utils.KEY_NORMAL, lots.checkLotFull("12", Utils.TYPE_2On, "10"));
        // under YOD_MIN_ENTER left counts as full: a save of 495 leaves 5
        AppHarness.saveElsewhere(server, "3", "45-495--");
        AppHarness.waitFor("5 left of 45", () -> lots.checkLotFull("45", Utils.TYPE_2On, "1") == Utils.KEY_FULL);
        // no live data (socket not yet answered): every play is normal
        lots.clear();
        assertEquals(Utils.KEY_NORMAL, LotFullSingleton.getInstance().checkLotFull("123", Utils.TYPE_3On, ""));
    }

    @Test
    public void columnSwitchClosesAndReopensItsFields() {
        View page = AppHarness.openPage(main, R.id.lnClickLot2).getView();
        View row = page.findViewById(R.id.cusEdTangTwo1);
        ((EditText) row.findViewById(R.id.edNumFast)).setText("12");
        EditText top = row.findViewById(R.id.edTongFast);
        top.setText("100");
        EditText bottom = row.findViewById(R.id.edDownFast);

        page.findViewById(R.id.lnTitleOnTangTwo).performClick();
        assertFalse(top.isEnabled());
        assertEquals("", top.getText().toString());
        assertTrue(bottom.isEnabled());
        page.findViewById(R.id.lnTitleOnTangTwo).performClick();
        assertTrue(top.isEnabled());
    }
}
