/*
 * Holder of the Bluetooth printer connector; part of the printer stand-in (see PrinterConnector).
 */
package mvk.sc.csasrghiae.con_bt;

public class InstanceVariable {
    public static PrinterConnector mConnector = new PrinterConnector();
}
