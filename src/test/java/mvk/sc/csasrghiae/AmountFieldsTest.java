package mvk.sc.csasrghiae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mvk.sc.csasrghiae.adapter.CustomAdapterCameraScan;
import mvk.sc.csasrghiae.adapter.CustomAdapterCameraScanCus;
import mvk.sc.csasrghiae.model.ModelCameraScan;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomEditLotBar;
import mvk.sc.csasrghiae.view.CustomEditLotScan;
import mvk.sc.lotto.activity.MainActivityCus;
import mvk.sc.stub.StubServer;

/**
 * The amount fields and the scan-row adapters. The bar and scan fields and the scan adapters have no
 * screen: they are built with the running app's main screen as their context.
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
            // 1234567890 fits in an int (max 2147483647); with a 5 in front it would be
            // 51,234,567,890, past that.
            field.setText("1234567890");
            field.getText().insert(0, "5");
            assertEquals("1,234,567,890", field.getText().toString());
            // The cursor stays at the front, where the refused digit went.
            assertEquals(0, field.getSelectionStart());
        }
    }

    /**
     * A scanned number with a space binds once and stays as it was read; a digit past the int range
     * is refused in the row's amount field and in the row's data.
     */
    @Test
    public void scanRowsBindOnceAndKeepTheirAmounts() {
        // Each adapter gets a subList view of rows, so rows.get(i) shows what that adapter wrote
        // back.
        List<ModelCameraScan> rows = new ArrayList<>(Arrays.asList(scanRow(" 12"), scanRow(" 12")));
        CustomAdapterCameraScan plain = new CustomAdapterCameraScan(main, rows.subList(0, 1));
        plain.setOnEventItem(noEvents(CustomAdapterCameraScan.onEventItem.class));
        CustomAdapterCameraScanCus cus = new CustomAdapterCameraScanCus(main, rows.subList(1, 2));
        cus.setOnEventItem(noEvents(CustomAdapterCameraScanCus.onEventItem.class));
        List<RecyclerView.Adapter<?>> adapters = Arrays.asList(plain, cus);
        for (int i = 0; i < adapters.size(); i++) {
            RecyclerView list = new RecyclerView(main);
            list.setLayoutManager(new LinearLayoutManager(main));
            list.setAdapter(adapters.get(i));
            // A fixed measure and layout make the list bind its first row without a window.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            // An adapter notification made during binding would leave an update pending here.
            assertFalse(list.hasPendingAdapterUpdates());
            // The leading space of the scanned number is kept.
            assertEquals(" 12", ((EditText) list.getChildAt(0).findViewById(R.id.edNumScan)).getText().toString());

            EditText on = list.getChildAt(0).findViewById(R.id.edTongScan);
            on.setText("1234567890");
            on.getText().insert(0, "5");
            assertEquals("1,234,567,890", on.getText().toString());
            // Commas are dropped before comparing, so the row may store the amount with or without
            // grouping.
            assertEquals("1234567890", rows.get(i).getOn().replace(",", ""));
        }
    }

    private static ModelCameraScan scanRow(String num) {
        ModelCameraScan row = new ModelCameraScan();
        row.setTypeContent(1);
        row.setNum(num);
        row.setOn("");
        row.setDown("");
        row.setTod("");
        return row;
    }

    private static <T> T noEvents(Class<T> listener) {
        // Every listener method returns null; a method with a primitive return type would throw
        // NullPointerException when called.
        return listener.cast(Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener}, (p, m, a) -> null));
    }
}
