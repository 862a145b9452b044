package mvk.sc.csasrghiae.bus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The one Otto bus of the app. ThreadEnforcer.ANY lets services and background tasks post too;
 * an event is delivered on the thread that posts it.
 */
public class BusProvider {
    /**
     * Built once with the class, so every caller shares the same bus without locking.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    public static Bus getInstance() {
        return BUS;
    }

    private BusProvider() {
    }
}
