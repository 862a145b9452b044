package mvk.sc.csasrghiae.bus;

/**
 * Bus event telling the entry pages whether the printer is connected, so they show or hide its
 * icon.
 */
public class ModelBus {
    private boolean print;

    /**
     * print is true when the printer is connected, false when it is not.
     */
    public ModelBus(boolean print) {
        this.print = print;
    }

    public boolean isPrint() {
        return print;
    }
}
