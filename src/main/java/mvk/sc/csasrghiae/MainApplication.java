/*
 * Hands the application context to Contextor once, when the process starts.
 */
package mvk.sc.csasrghiae;

import android.app.Application;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Contextor.getInstance().init(getApplicationContext());
    }
}
