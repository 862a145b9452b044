/*
 * Drives the number-click page through Robolectric against a stub server. Each test signs in,
 * opens the page, taps numbers in the selection grid and fills amounts in the price list. It then
 * reads back what the stub stored. The grid and the price list are RecyclerViews, so taps and
 * lookups go through shown, which scrolls one row at a time until the wanted view is laid out;
 * find then walks that row's view tree depth first. Some tests also listen on the app's event bus
 * for the lot-full pushes that a save made elsewhere through the stub triggers.
 */
package mvk.sc.csasrghiae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.fragment.FragmentNumClick;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelEvenBus;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.lotto.activity.MainActivityCus;
import mvk.sc.stub.StubServer;

/**
 * Job 7: the number-click page picks numbers from its grids, sets one price for all of them, removes
 * a row after confirmation and saves the rest (save_lot_new.php, page 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen: the default 470dp leaves the price list no room
public class NumClickTest {
    /**
     * Started fresh in each setUp and stopped in tearDown, so stored bets never carry over from
     * one test to the next.
     */
    private StubServer server;
    private MainActivityCus main;
    private View page;
    private RecyclerView grid;
    private RecyclerView prices;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
        main = AppHarness.signInToMain();
        // Fails the setup at once if the row opens some other fragment, rather than later on a
        // missing view.
        assertTrue(AppHarness.openPage(main, R.id.lnClickNumClick) instanceof FragmentNumClick);
        // The page is the view of whatever fragment fills the main container after openPage.
        page = main.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getView();
        grid = page.findViewById(R.id.rcyNumSelect);
        prices = page.findViewById(R.id.rcyListAddPrice);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void picksPricesRemovesAndSaves() throws Exception {
        tap(grid, R.id.tvClickNumOn, null); // 3 digits on top
        tap(grid, R.id.tvClickNumC1, "012");
        tap(grid, R.id.tvClickNumC2, "013");
        // The expected bets store 012 as 3 top and 45 as 2 top, so tv2Tor moves the grid from
        // three-digit to two-digit numbers.
        page.findViewById(R.id.tv2Tor).performClick();
        tap(grid, R.id.tvClickNumOn, null); // 2 digits on top
        tap(grid, R.id.tvClickNumC4, "45");

        // Opening the price list shows the bar for the all-rows price; the 20 preset fills every
        // row, checked here on the last row picked.
        page.findViewById(R.id.tvAddPrice).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.lnEditPriceBarNum).getVisibility());
        page.findViewById(R.id.tvPriceAll20).performClick();
        assertEquals("20", amountOf("45").getText().toString());

        // removing 013 asks first
        ((View) amountOf("013").getParent()).findViewById(R.id.imgAddPriceDelYod).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The row only goes after the page's posted work runs, so the test polls instead of
        // checking at once.
        AppHarness.waitFor("013 removed", () -> amountOf("013") == null);

        page.findViewById(R.id.lnPrintLotClickNum).performClick();
        AppHarness.waitFor("list cleared", () -> prices.getAdapter().getItemCount() == 0);
        // Only the two remaining rows are saved, each with the preset 20; the emptied list shows
        // that the save went through.
        assertEquals(Arrays.asList("012 3 top 20", "45 2 top 20"), AppHarness.storedBets(server, ""));
    }

    @Test
    public void priceForAllIsCheckedAgainstTheLimitsAndAnEmptyPriceIsRefused() throws Exception {
        page.findViewById(R.id.tv2Tor).performClick();
        tap(grid, R.id.tvClickNumOn, null);
        tap(grid, R.id.tvClickNumC4, "45"); // 2 top 45 takes 500 (stubs/data/limits.json)
        page.findViewById(R.id.tvAddPrice).performClick();
        EditText all = page.findViewById(R.id.edPriceAll);
        // 600 is over the 500 allowed for 2 top 45, so the row's field takes the alert background;
        // 100 is within the limit and brings back the plain one.
        all.setText("600");
        assertEquals("bg_ed_yod_full_alert", AppHarness.background(amountOf("45")));
        all.setText("100");
        assertEquals("bg_ed_yod", AppHarness.background(amountOf("45")));

        all.requestFocus();
        shadowOf(main).setCurrentFocus(all); // Robolectric reports the activity's focus only when told
        // Clearing the focused all-price field empties the row amount too, which leaves a row
        // without a price.
        all.setText("");
        assertEquals("", amountOf("45").getText().toString());
        ShadowToast.reset();
        // Saving with an empty amount shows the localized input alert as a toast and sends
        // nothing, so the stub holds no bets.
        page.findViewById(R.id.lnPrintLotClickNum).performClick();
        assertEquals(new AllCommand().getStringShare(main, new ModelKeyLang().getAlert_input_data(), ""), ShadowToast.getTextOfLatestToast());
        assertEquals(new ArrayList<String>(), AppHarness.storedBets(server, ""));
    }

    @Test
    public void aLiveUpdateAfterTheLastRowIsRemovedGoesThrough() throws Exception {
        // A one-slot array lets the anonymous listener bump a count that the lambda passed to
        // waitFor can read.
        int[] pushes = {0};
        Object listener = new Object() {
            @Subscribe
            public void onLotFull(ModelEvenBus event) {
                if (event.getKeyEvent() == Utils.KEY_LOT_FULL) {
                    pushes[0]++;
                }
            }
        };
        BusProvider.getInstance().register(listener);
        page.findViewById(R.id.tv2Tor).performClick();
        tap(grid, R.id.tvClickNumOn, null);
        tap(grid, R.id.tvClickNumC4, "45");
        page.findViewById(R.id.tvAddPrice).performClick();
        ((View) amountOf("45").getParent()).findViewById(R.id.imgAddPriceDelYod).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty list is the state under test: the next live update must still reach the page.
        AppHarness.waitFor("list empty", () -> prices.getAdapter().getItemCount() == 0);

        // A save made through the stub as another device makes the stub push its lot-full lists to
        // this app.
        AppHarness.saveElsewhere(server, "3", "12-10--");
        AppHarness.waitFor("lot-full push", () -> pushes[0] > 0);
        // The price bar still showing is the sign that the page handled the push with no rows
        // left.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lnEditPriceBarNum).getVisibility());
        BusProvider.getInstance().unregister(listener);
    }

    /** Scrolls the list until a view with that id (and text) shows, and taps it. */
    private static void tap(RecyclerView list, int id, String text) {
        View view = shown(list, id, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in the list");
        }
        view.performClick();
        // Gives the click's posted work time to run before the next step looks at the views.
        AppHarness.settle(100);
    }

    /** The amount field of a number's row in the price list, scrolled into sight, or null. */
    private EditText amountOf(String number) {
        // The amount field is a sibling of the number label in the same row, so it is found
        // through the label's parent.
        View num = shown(prices, R.id.tvAddPriceNumYod, number);
        return num == null ? null : ((View) num.getParent()).findViewById(R.id.edAddPriceYod);
    }

    /** Scrolls the list until a view with that id (and text, when given) shows; null when no row has one. */
    private static View shown(RecyclerView list, int id, String text) {
        // Lets pending layout finish so rows already on screen are searched first, before any
        // scrolling.
        AppHarness.settle(100);
        View view = find(list, id, text);
        // Scrolls to each position in turn until the view turns up; with an empty adapter the loop
        // never runs and the first search's result stands.
        for (int p = 0; view == null && p < list.getAdapter().getItemCount(); p++) {
            int position = p;
            list.scrollToPosition(position);
            // scrollToPosition only requests a layout, so the test polls until the layout manager
            // holds the row.
            AppHarness.waitFor("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
            view = find(list.getLayoutManager().findViewByPosition(position), id, text);
        }
        return view;
    }

    private static View find(View view, int id, String text) {
        // When text is given, any view with the id is cast to TextView, so the id must belong to a
        // text view; the text must match exactly.
        if (view.getId() == id && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null tells shown to keep scrolling.
        return null;
    }
}
