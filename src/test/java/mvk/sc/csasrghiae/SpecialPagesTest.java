/*
 * Signs in, opens the special screen and checks its two child pages, the 3-in-4 page and the
 * "more" page. Tabs on the parent screen switch between them, and the parent also holds the save,
 * clear and customer fields. A single bus listener, registered before the screen opens, records
 * every page name the screen sends and counts lot-full pushes, so tests can wait on both. A save
 * is checked by reading back the bets the stub stored under the customer's id and name; a refusal
 * is checked by the toast and an empty store.
 */
package mvk.sc.csasrghiae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.fragment.Fragment3in4SpecCus;
import mvk.sc.csasrghiae.fragment.FragmentMainSpecial;
import mvk.sc.csasrghiae.fragment.FragmentMoreSpec;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelEvenBus;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelTangSpec;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.lotto.activity.MainActivityCus;
import mvk.sc.stub.StubServer;

/**
 * Job 6: the SPECIAL row opens the special screen; its 3-in-4 and "more" pages save their bets with
 * the customer's id and name (save_lot_new.php, page 4) and clear, and the screen tells the shown
 * page its name.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialPagesTest {
    private StubServer server;
    private MainActivityCus main;
    private View screen;
    /**
     * Names are kept in the order the screen sent them; the first arrives when the screen first
     * shows the 3-in-4 page.
     */
    private final List<String> pageNames = new ArrayList<>();
    /**
     * Only ever grows; tests cause a push, then wait until this is above zero.
     */
    private int lotFullPushes;
    /** Listens on the app's bus for the page names the screen sends and the live lot-full updates. */
    private final Object listener = new Object() {
        @Subscribe
        public void onPageName(ModelTangSpec event) {
            if (event.getKeyEvent() == Utils.KEY_SEND_NAME_PAGE_SPEC) {
                pageNames.add(event.getNamePage());
            }
        }

        @Subscribe
        public void onLotFull(ModelEvenBus event) {
            if (event.getKeyEvent() == Utils.KEY_LOT_FULL) {
                lotFullPushes++;
            }
        }
    };

    @Before
    public void setUp() {
        server = AppHarness.startServer();
        main = AppHarness.signInToMain();
        // Registered before the special screen opens so the name of its first page is not missed.
        BusProvider.getInstance().register(listener);
        assertTrue(AppHarness.openPage(main, R.id.lnClickspecial) instanceof FragmentMainSpecial);
        screen = main.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getView();
        // The child page can arrive after the parent fragment, so setUp waits for it before any
        // test touches its views.
        AppHarness.waitFor("3-in-4 page", () -> shown() instanceof Fragment3in4SpecCus);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void threeInFourPageSavesRowsForTheCustomerAndClears() throws Exception {
        // Exactly one name so far: the localized 3-in-4 title read from the stored strings.
        assertEquals(Arrays.asList(lang(new ModelKeyLang().getLot3in4())), pageNames);
        EditText firstNumber = row(R.id.cusEdSpec3in41, "1234", "10");
        row(R.id.cusEdSpec3in42, "5678", "20");
        EditText id = customer("7", "Ann");
        screen.findViewById(R.id.tvSaveSpec).performClick();
        // The number field empties only once the save has completed, so the test waits on it
        // before reading the store.
        AppHarness.waitFor("form cleared", () -> firstNumber.getText().length() == 0);
        assertEquals("", id.getText().toString());
        // Both rows go out as 3 in 4 bets under the customer's id and name.
        assertEquals(Arrays.asList("1234 3 in 4 10", "5678 3 in 4 20"), AppHarness.storedBets(server, "&pid=7&pname=Ann"));

        // the clear button empties the rows and the customer fields
        row(R.id.cusEdSpec3in41, "4321", "30");
        customer("8", "Bob");
        // Clear needs no save and no waiting: rows and customer fields are empty straight after
        // the click.
        screen.findViewById(R.id.tvClearSpec).performClick();
        assertEquals("", firstNumber.getText().toString());
        assertEquals("", id.getText().toString());
    }

    @Test
    public void morePageSavesHiLowAndOddEvenBets() throws Exception {
        screen.findViewById(R.id.tvTabMoreSpec).performClick();
        AppHarness.waitFor("more page", () -> shown() instanceof FragmentMoreSpec);
        // Switching tabs sends the new page's name as the second entry.
        AppHarness.waitFor("page name", () -> pageNames.size() == 2);
        assertEquals(lang(new ModelKeyLang().getMore()), pageNames.get(1));
        View page = shown().getView();
        page.findViewById(R.id.ln_rdo_hi).performClick();
        EditText hiLow = page.findViewById(R.id.ed_tang_h_l);
        hiLow.setText("20");
        page.findViewById(R.id.ln_rdo_odd).performClick();
        ((EditText) page.findViewById(R.id.ed_tang_ev_o)).setText("30");
        EditText id = customer("9", "Cid");
        screen.findViewById(R.id.tvSaveSpec).performClick();
        AppHarness.waitFor("form cleared", () -> hiLow.getText().length() == 0);
        assertEquals("", id.getText().toString());
        // The hi choice with 20 is stored as a high/low bet, and the odd choice with 30 as an
        // odd/even bet.
        assertEquals(Arrays.asList("H 1 top high/low 20", "E Odd/even 30"), AppHarness.storedBets(server, "&pid=9&pname=Cid"));

        screen.findViewById(R.id.tvTab3in4Spec).performClick();
        // Going back to 3 in 4 sends its name again, as the third entry.
        AppHarness.waitFor("3-in-4 page", () -> shown() instanceof Fragment3in4SpecCus && pageNames.size() == 3);
        assertEquals(lang(new ModelKeyLang().getLot3in4()), pageNames.get(2));
    }

    @Test
    public void emptySavesAreRefusedAndLiveLotFullMarksTheTwoTodRow() throws Exception {
        // The empty-save check runs on the 3-in-4 page first, then again on the more page.
        emptySaveIsRefused(); // 3 in 4
        screen.findViewById(R.id.tvTabMoreSpec).performClick();
        AppHarness.waitFor("more page", () -> shown() instanceof FragmentMoreSpec && pageNames.size() == 2);
        emptySaveIsRefused();
        View page = shown().getView();
        // 2 tod 38 takes nothing (stubs/data/limits.json); another device's save makes the stub push
        // its lot-full lists, and the shown page re-checks the row (saved as type 13, 2 in 3)
        ((EditText) page.findViewById(R.id.ed_num_two_in_three)).setText("38");
        EditText amount = page.findViewById(R.id.ed_tang_two_in_three);
        // A number that takes nothing now has an amount, so the push that follows must mark the
        // row.
        amount.setText("10");
        AppHarness.saveElsewhere(server, "3", "12-10--");
        AppHarness.waitFor("lot-full push", () -> lotFullPushes > 0);
        // The full background and the disabled field show that the page checked the row again
        // against the pushed lists.
        assertEquals("bg_ed_yod_full", AppHarness.background(amount));
        assertFalse(amount.isEnabled());
    }

    @Test
    public void afterTheSmallCloseTheMorePageKeepsItsDownFieldsShut() throws Exception {
        // the draw's small close (stored at sign-in; the stub's draws close days ahead) has passed
        new AllCommand().saveStringShare(main, Utils.SHARE_CloseSmall, "1");
        screen.findViewById(R.id.tvTabMoreSpec).performClick();
        AppHarness.waitFor("more page", () -> shown() instanceof FragmentMoreSpec && pageNames.size() == 2);
        View page = shown().getView();
        EditText number6 = page.findViewById(R.id.ed_tang_num6);
        EditText down6 = page.findViewById(R.id.ed_tang_Down6);
        EditText downPiNong = page.findViewById(R.id.ed_down_pi_nong);
        number6.setText("1");
        // The down field stays disabled whether the number has one digit or three.
        assertFalse(down6.isEnabled());
        number6.setText("123");
        assertFalse(down6.isEnabled());
        AppHarness.saveElsewhere(server, "3", "12-10--");
        AppHarness.waitFor("lot-full push", () -> lotFullPushes > 0);
        // A push arriving later does not turn the down fields back on.
        assertFalse(downPiNong.isEnabled());
    }

    /** The page the special screen shows. */
    private Fragment shown() {
        FragmentMainSpecial special = (FragmentMainSpecial) main.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        // The cast fails if the main container holds anything other than the special screen.
        return special.getChildFragmentManager().findFragmentById(R.id.contentSpec);
    }

    private void emptySaveIsRefused() throws Exception {
        ShadowToast.reset();
        screen.findViewById(R.id.tvSaveSpec).performClick();
        String alert = lang(new ModelKeyLang().getAlert_input_data());
        // Makes sure the strings were loaded, so the toast is compared with real text.
        assertFalse(alert.isEmpty());
        assertEquals(alert, ShadowToast.getTextOfLatestToast());
        // Nothing is stored under an empty customer id and name.
        assertEquals(new ArrayList<String>(), AppHarness.storedBets(server, "&pid=&pname="));
    }

    private EditText row(int rowId, String number, String amount) {
        // Both rows use the same inner ids, so the fields are looked up within the given row.
        View row = screen.findViewById(rowId);
        EditText num = row.findViewById(R.id.edNumSpec);
        num.setText(number);
        ((EditText) row.findViewById(R.id.edYodSpec)).setText(amount);
        // The number field is returned so a caller can wait for it to clear after a save.
        return num;
    }

    private EditText customer(String id, String name) {
        EditText edId = screen.findViewById(R.id.edIDPoySpec);
        edId.setText(id);
        ((EditText) screen.findViewById(R.id.edNamePoySpec)).setText(name);
        // The id field is returned so a caller can check that it clears.
        return edId;
    }

    private String lang(String key) {
        // Page names and alerts are localized strings kept in the shared store under these keys; a
        // missing key gives "".
        return new AllCommand().getStringShare(main, key, "");
    }
}
