package mvk.sc.csasrghiae.model;

/**
 * Bus event asking a deposit/withdraw page (by number) to reload its list.
 */
public class ModelUpDepWith {
    /**
     * Selects which list reloads, and an unset page reads as 0.
     */
    private int page;
    private String msg;

    public ModelUpDepWith() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
