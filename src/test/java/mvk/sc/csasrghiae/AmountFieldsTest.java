package mvk.sc.csasrghiae;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomEditLotBar;
import mvk.sc.csasrghiae.view.CustomEditLotScan;
import mvk.sc.lotto.activity.MainActivityCus;
import mvk.sc.stub.StubServer;

/**
 * The amount fields. The bar and scan fields have no screen: they are built with the running app's
 * main screen as their context.
 */
@RunWith(RobolectricTestRunner.class)
public class AmountFieldsTest {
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

    /** A digit typed in front of a ten-digit amount passes the int range: that digit is refused, the amount kept. */
    @Test
    public void aDigitPastTheIntRangeIsRefusedWhereItWasTyped() {
        View row = AppHarness.openPage(main, R.id.lnClickLot2).getView().findViewById(R.id.cusEdTangTwo1);
        ((EditText) row.findViewById(R.id.edNumFast)).setText("45");
        EditText bar = new CustomEditLotBar(main, Utils.KEY_PAGE_TWO, "1").findViewById(R.id.edAddPriceYod);
        EditText scan = new CustomEditLotScan(main, Utils.KEY_PAGE_SCAN, "1").findViewById(R.id.edTongScanCus);
        for (EditText field : Arrays.asList((EditText) row.findViewById(R.id.edTongFast), bar, scan)) {
            field.setText("1234567890");
            field.getText().insert(0, "5");
            assertEquals("1,234,567,890", field.getText().toString());
            assertEquals(0, field.getSelectionStart());
        }
    }
}
