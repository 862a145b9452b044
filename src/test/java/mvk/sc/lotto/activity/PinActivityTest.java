/*
 * Robolectric tests of the PIN screen: setUp starts a StubServer and commits an enabled PIN "2468"
 * to the app's preferences, so a correct sign-in is expected to lead to PinActivity. One test
 * enters the right code and must reach MainActivityCus. The other drives the lock: ten wrong codes
 * leave the field open, the eleventh disables it and starts TimeCodeUser, and the lock must
 * survive recreating the activity. The countdown then runs by starting that service directly and
 * advancing the main looper's clock, with enter filling the field and clicking OK for each try.
 */
package mvk.sc.lotto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mvk.sc.csasrghiae.AppHarness;
import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.TimeCodeUser;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.stub.StubServer;

/** Job 2: with a stored PIN, sign-in opens the PIN screen; wrong codes lock it until the countdown ends. */
@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {
    private static final String PIN = "2468";
    private StubServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServer();
        // commit writes synchronously, so the PIN settings are stored before the test builds any
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences(Utils.SHARE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(Utils.SHARE_ON_OFF_CODE, true).putString(Utils.SHARE_CODE_USER, PIN).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rightCodeOpensMain() {
        PinActivity pin = AppHarness.next(AppHarness.signIn(AppHarness.USER, AppHarness.PASS), PinActivity.class);
        enter(pin, PIN);
        AppHarness.next(pin, MainActivityCus.class);
    }

    @Test
    public void elevenWrongCodesLockUntilCountdownEnds() {
        LoginActivity login = AppHarness.signIn(AppHarness.USER, AppHarness.PASS);
        // The PinActivity intent is taken from the login's started activities and built by hand,
        // so the test holds its ActivityController and can destroy it later.
        AppHarness.waitFor("PIN screen started", () -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<PinActivity> first = Robolectric.buildActivity(PinActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        PinActivity pin = first.get();
        // Each of the first ten wrong codes must leave the field enabled; the message carries the
        // try count, so a failure shows which try locked too early.
        for (int i = 1; i <= 10; i++) {
            enter(pin, "0000");
            assertTrue("still open after " + i + " wrong codes", pin.findViewById(R.id.edPinCode).isEnabled());
        }
        enter(pin, "0000");
        assertFalse(pin.findViewById(R.id.edPinCode).isEnabled());
        assertFalse(pin.findViewById(R.id.tvOkPinCode).isEnabled());
        // Robolectric only records a started service, so the test keeps the intent and runs
        // TimeCodeUser itself further down.
        Intent service = shadowOf(pin).getNextStartedService();
        assertEquals(TimeCodeUser.class.getName(), service.getComponent().getClassName());

        // the lock outlives the screen: closed and opened again, it stays locked
        first.pause().stop().destroy();
        // Rebuilt with no intent, the new screen must still be locked, so the lock state lives
        // outside the destroyed activity instance.
        pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        assertFalse(pin.findViewById(R.id.edPinCode).isEnabled());

        Robolectric.buildService(TimeCodeUser.class, service).create().startCommand(0, 1);
        // idleFor advances the main looper clock by four minutes and runs what is posted in that
        // time; 00:06:00 left after four minutes means a ten-minute lock, which the six-minute
        // step below confirms by re-enabling the field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        TextView tvTimePin = pin.findViewById(R.id.tvTimePin);
        assertEquals("00:06:00", tvTimePin.getText().toString());
        assertFalse(pin.findViewById(R.id.edPinCode).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertTrue(pin.findViewById(R.id.edPinCode).isEnabled());

        // unlocking starts a new run of tries: one more wrong code does not lock again
        enter(pin, "0000");
        assertTrue(pin.findViewById(R.id.edPinCode).isEnabled());
        enter(pin, PIN);
        AppHarness.next(pin, MainActivityCus.class);
    }

    /**
     * Sets the text and clicks OK without waiting, so the assertions after each call rely on the
     * check finishing inside the click.
     */
    private static void enter(PinActivity pin, String code) {
        ((EditText) pin.findViewById(R.id.edPinCode)).setText(code);
        pin.findViewById(R.id.tvOkPinCode).performClick();
    }
}
