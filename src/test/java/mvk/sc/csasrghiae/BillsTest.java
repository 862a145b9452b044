/*
 * Checks the bill-list page against bets saved through the quick-bet page. setUp saves two bills
 * for two customers, then each test opens the list and waits for its RecyclerView to fill. The
 * tests read the row texts, the summary footer, a tapped row's detail page, the search by customer
 * id or by name, and what survives recreating the activity while a load is running. The controller
 * is kept so turn can recreate MainActivityCus, and main must be reread after every turn because
 * the old instance is gone.
 */
package mvk.sc.csasrghiae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mvk.sc.csasrghiae.fragment.FragmentDetailBill;
import mvk.sc.csasrghiae.fragment.FragmentListBillAll;
import mvk.sc.lotto.activity.MainActivityCus;
import mvk.sc.stub.StubServer;

/** Job 8: the bill list (getBillAll.php) of the bets saved today, its search, and one bill's detail (getBillD2.php). */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    private StubServer server;
    private ActivityController<MainActivityCus> controller;
    private MainActivityCus main;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
        controller = AppHarness.signInToMainController();
        main = controller.get();
        // Two bills through the quick-bet page: "12" 10 + "345" 20 for customer 7 Ann, "56" 30 for 8 Bob.
        saveFast("7", "Ann", new String[]{"12", "10"}, new String[]{"345", "20"});
        saveFast("8", "Bob", new String[]{"56", "30"});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void billListShowsTodaysBetsWithSumsAndATapOpensTheBill() {
        Fragment list = AppHarness.openPage(main, R.id.lnClicklistlot);
        assertTrue(list instanceof FragmentListBillAll);
        // Four rows: the three bet lines of both bills, plus the summary row that footerOf reads
        // as the last position.
        RecyclerView rows = waitForRows(list.getView().findViewById(R.id.rcyBillAll), 4);
        List<String> seen = AppHarness.visibleTexts(rows);
        // Both bet numbers and customer ids must appear among the visible texts; on failure, the
        // seen list is printed as the message.
        assertTrue(seen.toString(), seen.containsAll(List.of("12", "345", "56", "7", "8")));
        // the summary row: 60 bet, 10 discount (15% of 10 and 30, 20% of 20), 50 net
        View footer = footerOf(rows);
        assertEquals("60", text(footer, R.id.tvAmountFootAll));
        assertEquals("10", text(footer, R.id.tvSubFootAll));
        assertEquals("50", text(footer, R.id.tvSumFootAll));

        // Tapping the row of 56 (Bob's bill) replaces the list with FragmentDetailBill. The wait
        // checks the fragment in contentContainer rather than sleeping for a fixed time.
        rowOf(rows, "56").performClick();
        AppHarness.waitFor("bill detail", () -> main.getSupportFragmentManager().findFragmentById(R.id.contentContainer) instanceof FragmentDetailBill);
        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        RecyclerView detailRows = waitForRows(detail.getView().findViewById(R.id.rcyDetailBill), 2);
        List<String> shown = AppHarness.visibleTexts(detailRows);
        assertTrue(shown.toString(), shown.contains("56") && shown.contains("30"));
        // Ann's numbers must be absent, so the detail shows that one bill, not all of the day's
        // bets.
        assertFalse(shown.toString(), shown.contains("12") || shown.contains("345"));
    }

    @Test
    public void searchKeepsOnlyTheBillsOfThatCustomerIdOrName() {
        Fragment list = AppHarness.openPage(main, R.id.lnClicklistlot);
        RecyclerView rows = waitForRows(list.getView().findViewById(R.id.rcyBillAll), 4);

        // Searching by id 8 leaves Bob's single bet plus the summary row, hence a count of 2.
        search(list.getView(), "8", "");
        AppHarness.waitFor("bills of id 8", () -> rows.getAdapter().getItemCount() == 2);
        List<String> byId = AppHarness.visibleTexts(rows);
        assertTrue(byId.toString(), byId.contains("56") && !byId.contains("12"));

        // The name is searched in lowercase against the saved Ann, so the page is expected to
        // match regardless of case. Ann's two bets plus the summary give 3.
        search(list.getView(), "", "ann");
        AppHarness.waitFor("bills of Ann", () -> rows.getAdapter().getItemCount() == 3);
        List<String> byName = AppHarness.visibleTexts(rows);
        assertTrue(byName.toString(), byName.contains("12") && byName.contains("345") && !byName.contains("56"));
    }

    @Test
    public void turningTheScreenWhileABillOrTheListLoadsShowsItAfterwards() {
        RecyclerView rows = waitForRows(AppHarness.openPage(main, R.id.lnClicklistlot).getView().findViewById(R.id.rcyBillAll), 4);
        rowOf(rows, "56").performClick();
        // Runs the click's pending transaction now, so the page recreated by turn is the detail
        // page and not the list.
        main.getSupportFragmentManager().executePendingTransactions();
        turn();
        Fragment detail = page();
        assertTrue(detail instanceof FragmentDetailBill);
        assertTrue(AppHarness.visibleTexts(waitForRows(detail.getView().findViewById(R.id.rcyDetailBill), 2)).contains("56"));

        // Back on the list, a search for id 8 followed by a turn must come back filtered: two
        // rows, not the full four.
        main.onBackPressed();
        waitForRows(page().getView().findViewById(R.id.rcyBillAll), 4);
        search(page().getView(), "8", "");
        turn();
        assertTrue(AppHarness.visibleTexts(waitForRows(page().getView().findViewById(R.id.rcyBillAll), 2)).contains("56"));
    }

    /** Turns the device: the main screen is recreated from its saved state, before the running load answers. */
    private void turn() {
        // recreate keeps the same controller but yields a new activity, so main is reassigned;
        // keeping the old reference would read a destroyed activity.
        main = controller.recreate().get();
    }

    private Fragment page() {
        // Looked up afresh on every call, since recreation replaces the fragment instances.
        return main.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    /** Types the rows (number, top amount) into the quick-bet page with a customer id and name and saves them. */
    private void saveFast(String pid, String name, String[]... bets) {
        Fragment fast = AppHarness.openPage(main, R.id.lnClickLot3);
        View page = fast.getView();
        // Only three row ids exist, so each call takes at most three bets; a fourth would throw
        // ArrayIndexOutOfBoundsException.
        int[] rowIds = {R.id.cusEdTang1, R.id.cusEdTang2, R.id.cusEdTang3};
        for (int i = 0; i < bets.length; i++) {
            View row = page.findViewById(rowIds[i]);
            ((EditText) row.findViewById(R.id.edNumFast)).setText(bets[i][0]);
            ((EditText) row.findViewById(R.id.edTongFast)).setText(bets[i][1]);
        }
        ((EditText) page.findViewById(R.id.edIDPoyFast)).setText(pid);
        ((EditText) page.findViewById(R.id.edNamePoyFast)).setText(name);
        page.findViewById(R.id.lnPrintLotFast).performClick();
        // The field is captured before the wait so the lambda watches the same view that the save
        // clears.
        EditText firstNum = page.findViewById(R.id.cusEdTang1).findViewById(R.id.edNumFast);
        AppHarness.waitFor("bill saved (form cleared)", () -> firstNum.getText().length() == 0);
        // Returns to the menu so the next saveFast call, or the test, can open a page from there.
        main.onBackPressed();
    }

    /** Types a customer id and name into the list page's search fields and taps its button. */
    private static void search(View page, String pid, String name) {
        ((EditText) page.findViewById(R.id.edIdSearchBillAll)).setText(pid);
        ((EditText) page.findViewById(R.id.edNameSearchBillAll)).setText(name);
        page.findViewById(R.id.btnSearchBillAll).performClick();
    }

    private static RecyclerView waitForRows(RecyclerView rows, int count) {
        // Requires both the adapter count and at least one laid-out child, so texts read
        // afterwards come from bound views and not just from a filled adapter.
        AppHarness.waitFor(count + " rows", () -> rows.getAdapter().getItemCount() == count && rows.getChildCount() > 0);
        return rows;
    }

    /** Scrolls to the last row (the sums) and returns it. */
    private static View footerOf(RecyclerView rows) {
        // The last adapter position is the summary row. It may be off screen, so the list scrolls
        // to it and waits until its view holder is bound.
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        AppHarness.waitFor("summary row", () -> rows.findViewHolderForAdapterPosition(last) != null);
        return rows.findViewHolderForAdapterPosition(last).itemView;
    }

    private static View rowOf(RecyclerView rows, String number) {
        // Searches only the attached children, so a row scrolled out of view is reported as
        // missing. Rows without tvNumBodyAll, such as the footer, are skipped by the null check.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView num = rows.getChildAt(i).findViewById(R.id.tvNumBodyAll);
            if (num != null && number.equals(num.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + number);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
