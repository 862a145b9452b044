package mvk.sc.csasrghiae.model;

/**
 * Bus event: a key (Utils.KEY_...) with its label, plus what some events carry: the
 * bill id, the bill date, the customer id/name of a bill search, the lot-full data.
 */
public class ModelEvenBus {
    /**
     * keyEvent says which of the other fields an event fills; the rest stay null, so a subscriber
     * reads only those its key uses.
     */
    private int keyEvent;
    private String nameEvent;
    private String billId;
    private String date;
    private String pId;
    private String pName;
    /**
     * Carried as one string; a subscriber reads it from the event as it was posted.
     */
    private String dataLotFull;

    public ModelEvenBus() {
    }

    public int getKeyEvent() {
        return keyEvent;
    }

    public void setKeyEvent(int keyEvent) {
        this.keyEvent = keyEvent;
    }

    public String getNameEvent() {
        return nameEvent;
    }

    public void setNameEvent(String nameEvent) {
        this.nameEvent = nameEvent;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getDataLotFull() {
        return dataLotFull;
    }

    public void setDataLotFull(String dataLotFull) {
        this.dataLotFull = dataLotFull;
    }
}
