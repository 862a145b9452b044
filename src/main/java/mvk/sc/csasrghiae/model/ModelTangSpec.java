package mvk.sc.csasrghiae.model;

/**
 * Bus event for the special pages: a key (KEY_SEND_NAME_PAGE_SPEC, KEY_TANG_SPEC,
 * KEY_CLEAR_SPEC) with its label, the page it is for, and the customer id/name to save with.
 */
public class ModelTangSpec {
    /**
     * If a setter is skipped, the receiver sees keyEvent as 0 and the strings as null.
     */
    private int keyEvent;
    private String nameEvent;
    /**
     * namePage lets a receiver ignore events that are meant for a different page.
     */
    private String namePage;
    private String idPoy;
    private String namePoy;

    public ModelTangSpec() {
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

    public String getNamePage() {
        return namePage;
    }

    public void setNamePage(String namePage) {
        this.namePage = namePage;
    }

    public String getIdPoy() {
        return idPoy;
    }

    public void setIdPoy(String idPoy) {
        this.idPoy = idPoy;
    }

    public String getNamePoy() {
        return namePoy;
    }

    public void setNamePoy(String namePoy) {
        this.namePoy = namePoy;
    }
}
