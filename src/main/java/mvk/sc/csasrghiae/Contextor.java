package mvk.sc.csasrghiae;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own, such as
 * LotFullSingleton. MainApplication sets it up in onCreate.
 */
public class Contextor {
    private static Contextor instance;
    private Context mContext;

    /**
     * Created on first call and kept for the process; getContext() returns null until init has
     * run.
     */
    public static Contextor getInstance() {
        if (instance == null)
            instance = new Contextor();
        return instance;
    }

    private Contextor() {
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
