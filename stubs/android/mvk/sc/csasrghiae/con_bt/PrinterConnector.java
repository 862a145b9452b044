/*
 * Stand-in for the Bluetooth printer connector: the printer is a device, not part of this build.
 * This connector is never connected, so the pages keep their printer icon hidden.
 */
package mvk.sc.csasrghiae.con_bt;

public class PrinterConnector {

    public boolean isConnected() {
        return false;
    }
}
