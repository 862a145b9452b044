/*
 * Plain holder for one deposit row: a view type, a running number, date, time, amount and message
 * strings, and an integer status. Setters store values as given with no check or conversion, so
 * unset strings read as null and unset ints as 0.
 */
package mvk.sc.csasrghiae.model;

/**
 * One deposit.
 */
public class ModelDep {
    private int typeContent;
    private int count;
    private String date;
    private String time;
    private String yod;
    private String msg;
    /**
     * Numeric status code, 0 until set.
     */
    private int status;

    public ModelDep() {
    }

    public int getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(int typeContent) {
        this.typeContent = typeContent;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getYod() {
        return yod;
    }

    public void setYod(String yod) {
        this.yod = yod;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
