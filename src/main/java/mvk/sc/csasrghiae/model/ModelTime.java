package mvk.sc.csasrghiae.model;

/**
 * Bus event of the PIN lock countdown: milliseconds left, the same as text, and whether it
 * has finished.
 */
public class ModelTime {
    /**
     * time is in milliseconds and msg holds the same value as text, so set both together to keep
     * them in step.
     */
    private long time;
    private String msg;
    private boolean finish;

    public ModelTime() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
