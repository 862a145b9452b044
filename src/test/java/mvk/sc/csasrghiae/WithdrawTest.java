/*
 * Exercises the withdraw page against the stub server: a signed-in member asks for an amount, the
 * page sends it, and the list of withdrawals reloads to show it. Each test opens the page through
 * openWithdraw, which waits for the first load to finish, then drives the amount field and save
 * button through ask. Refusals are read from the dialog the page shows. Offline behaviour comes
 * from swapping the shadow network state, and pull-to-refresh is simulated by calling the layout's
 * own listener.
 */
package mvk.sc.csasrghiae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import mvk.sc.lotto.activity.MainActivityCus;
import mvk.sc.stub.StubServer;

/** Job 11: the withdraw page lists the member's withdrawals (getWithdraw.php) and asks for new ones (setWithdraw.php). */
@RunWith(RobolectricTestRunner.class)
// The request form fills Robolectric's default 470dp-high screen and leaves the list no room: use a common phone's height.
@Config(qualifiers = "w360dp-h740dp")
public class WithdrawTest {
    private StubServer server;
    private View page;
    /**
     * Reassigned after the activity is recreated, since the old view is gone.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWithdrawalWithinTheLimitsIsListed() throws Exception {
        openWithdraw(AppHarness.signInToMain());
        // The member's bank code, masked except for its last digits.
        assertEquals("xxx-x-xx789-0", ((TextView) page.findViewById(R.id.tvBankCodeWith)).getText().toString());
        // The logo loads after the page does, so the test polls for it.
        AppHarness.waitFor("bank logo", () -> ((ImageView) page.findViewById(R.id.imgLogoBankWith)).getDrawable() != null);

        ask("500");
        // Both counts are checked: the adapter can hold the row before the list has laid out a
        // child that can be read.
        AppHarness.waitFor("the withdrawal listed", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        List<String> row = AppHarness.visibleTexts(list.getChildAt(0));
        // The row must show the bank code and the expected status text; if it does not, the
        // failure message prints the row's texts.
        assertTrue(row.toString(), row.contains("xxx-x-xx789-0") && row.contains("รอดำเนินการ"));
        // A successful request empties the amount field.
        assertEquals("", ((EditText) page.findViewById(R.id.edYodWith)).getText().toString());
        // Reads the stub's list directly to check that the amount sent was 500.
        assertTrue(get("getWithdraw.php?mid=1001").contains("\"amount\":\"500\""));
    }

    @Test
    public void aWithdrawalOverTheMaximumOrTheBalanceIsRefusedWithTheStubsMessage() throws Exception {
        // test2: credit 300, withdrawals 100 to 200
        openWithdraw(AppHarness.next(AppHarness.signIn("test2@88", "pass2"), MainActivityCus.class));
        // 250 is over the 200 maximum, so the dialog shows the stub's message and nothing is
        // listed.
        assertEquals("ถอนสูงสุด 200", refusal("250"));
        ask("200");
        AppHarness.waitFor("the withdrawal listed", () -> list.getAdapter().getItemCount() == 1);
        // With 200 of the 300 credit taken, 150 is more than the 100 left, so a different message
        // refuses it.
        assertEquals("ยอดเงินไม่พอ", refusal("150"));
        assertEquals(1, list.getAdapter().getItemCount());
        // A refused amount stays in the field so the member can change it.
        assertEquals("150", ((EditText) page.findViewById(R.id.edYodWith)).getText().toString());
    }

    @Test
    public void offlineAPullStopsAndASaveCanBeTappedAgainOnceOnline() throws Exception {
        openWithdraw(AppHarness.signInToMain());
        SwipeRefreshLayout swipe = page.findViewById(R.id.swRefreshWin);
        online(false);
        // With no network the refresh ends instead of leaving the spinner on.
        pull(swipe);
        AppHarness.waitFor("pull stopped", () -> !swipe.isRefreshing());
        // This tap goes out offline; the one after it, once online, must still get through, which
        // shows the save button was not left blocked.
        ask("500");
        online(true);
        ask("500");
        AppHarness.waitFor("the withdrawal listed", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theListStaysWhenTheScreenTurnsWhileItLoadsOrAReloadFails() throws Exception {
        ActivityController<MainActivityCus> controller = AppHarness.signInToMainController();
        openWithdraw(controller.get());
        ask("500");
        AppHarness.waitFor("the withdrawal listed", () -> list.getAdapter().getItemCount() == 1);
        // Leaves the page so the next openPage starts a fresh load.
        controller.get().onBackPressed();

        // opened again, the page turns while its list loads
        AppHarness.openPage(controller.get(), R.id.lnClickWithdraw);
        // Recreating right after opening turns the screen while the list loads; the page is then
        // found again in the new activity.
        page = controller.recreate().get().getSupportFragmentManager().findFragmentById(R.id.contentContainer).getView();
        list = page.findViewById(R.id.lvWin);
        AppHarness.waitFor("the withdrawal listed", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);

        // With the server down the reload fails, and the list must keep the row it had.
        server.stop();
        SwipeRefreshLayout swipe = page.findViewById(R.id.swRefreshWin);
        pull(swipe);
        AppHarness.waitFor("pull stopped", () -> !swipe.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** What a pull-down does when it ends: the spinner shows and the page's refresh listener runs. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener in this private field; it is read by
        // reflection so the test can call it the way a finished pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set before the listener runs, as a pull does, so the page has a spinner to stop.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static void online(boolean on) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // The connectivity shadow then reports a mobile network in the chosen state to the app's
        // checks.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, state));
    }

    private void openWithdraw(MainActivityCus main) {
        page = AppHarness.openPage(main, R.id.lnClickWithdraw).getView();
        list = page.findViewById(R.id.lvWin);
        // The loading view hides once the first list request has finished.
        AppHarness.waitFor("the list loaded", () -> page.findViewById(R.id.avLoadWin).getVisibility() != View.VISIBLE);
    }

    private void ask(String amount) {
        ((EditText) page.findViewById(R.id.edYodWith)).setText(amount);
        page.findViewById(R.id.tvSaveWith).performClick();
    }

    /** Asks for the amount and returns the message of the dialog that refuses it. */
    private String refusal(String amount) {
        // Remembered so the wait below looks for a new dialog, not one left from an earlier
        // refusal.
        Dialog before = ShadowDialog.getLatestDialog();
        ask(amount);
        AppHarness.waitFor("refusal dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text is read from the dialog's standard platform message view.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Dismissed so it does not stay showing into the next step.
        dialog.dismiss();
        return message;
    }

    private String get(String path) throws Exception {
        // Fetches from the stub directly, outside the app, and decodes the body as UTF-8.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
