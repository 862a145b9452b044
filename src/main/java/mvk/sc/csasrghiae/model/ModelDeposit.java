/*
 * Plain holder for one deposit that, unlike ModelDep, also carries the bank and the account
 * number. Values are stored exactly as given; unset strings read as null and unset ints as 0.
 */
package mvk.sc.csasrghiae.model;

/**
 * One deposit with its bank and account.
 */
public class ModelDeposit {
    /**
     * Row view type, for an adapter's getItemViewType.
     */
    private int typeContent;
    private int count;
    private String time;
    private String date;
    /**
     * Amount kept as text; nothing here parses or checks it.
     */
    private String yod;
    private String msg;
    private String bank;
    /**
     * Account number kept as text, so leading zeros such as in 0012345 survive.
     */
    private String numOfAccount;
    /**
     * Status code stored as given; any colour or label for it is chosen by the code that shows it.
     */
    private int status;

    public ModelDeposit() {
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getNumOfAccount() {
        return numOfAccount;
    }

    public void setNumOfAccount(String numOfAccount) {
        this.numOfAccount = numOfAccount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
