package mvk.sc.csasrghiae;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mvk.sc.lotto.activity.LoginActivity;
import mvk.sc.lotto.activity.MainActivityCus;
import mvk.sc.stub.StubServer;

/**
 * The program's start (README): runs the stub server, launches LoginActivity under Robolectric,
 * signs in with a user of the stub's data and shows each screen: its visible texts, and a PNG of
 * it under target/screens/. Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer server = AppHarness.startServer();
        System.out.println("stub server: " + server.baseUrl() + "  socket.io: " + server.socketUrl());
        try {
            LoginActivity login = AppHarness.signIn(System.getProperty("user", AppHarness.USER),
                    System.getProperty("pass", AppHarness.PASS));
            show(login, "login");
            MainActivityCus main = AppHarness.next(login, MainActivityCus.class);
            AppHarness.settle(1500);
            show(main, "main");
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") ==");
        for (String text : AppHarness.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("  picture: " + AppHarness.screenshot(activity, name).getPath());
    }
}
