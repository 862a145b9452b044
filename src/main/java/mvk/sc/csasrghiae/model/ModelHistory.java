/*
 * Mutable holder for one row of a bet history list, with typecontent telling a consumer which kind
 * of row it is. Every field is plain storage with a getter and setter and nothing is validated, so
 * unset strings read as null, ints as 0 and flags as false. Amounts and bet numbers are kept as
 * strings.
 */
package mvk.sc.csasrghiae.model;

/**
 * One row of a bet history: a bill header, a number row, or a footer row.
 */
public class ModelHistory {
    private int typecontent;
    private String billId;
    private String namePoy;
    private String idPoy;
    private String dateTime;
    private boolean billBet;
    private boolean checkAll;
    /**
     * Bet number kept as text, so leading zeros as in 007 are not lost.
     */
    private String num;
    private String type;
    /**
     * Amount, pay and win are strings; any sum over rows must parse them first.
     */
    private String yod;
    private String pay;
    private String win;
    /**
     * Two separate status codes; setting one never changes the other.
     */
    private int statusCheck;
    private int statusCheckBet;
    private boolean conPrinter;

    /**
     * Rows start empty and are filled through the setters.
     */
    public ModelHistory() {
    }

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getNamePoy() {
        return namePoy;
    }

    public void setNamePoy(String namePoy) {
        this.namePoy = namePoy;
    }

    public String getIdPoy() {
        return idPoy;
    }

    public void setIdPoy(String idPoy) {
        this.idPoy = idPoy;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isBillBet() {
        return billBet;
    }

    public void setBillBet(boolean billBet) {
        this.billBet = billBet;
    }

    public boolean isCheckAll() {
        return checkAll;
    }

    public void setCheckAll(boolean checkAll) {
        this.checkAll = checkAll;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getYod() {
        return yod;
    }

    public void setYod(String yod) {
        this.yod = yod;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public int getStatusCheck() {
        return statusCheck;
    }

    public void setStatusCheck(int statusCheck) {
        this.statusCheck = statusCheck;
    }

    public int getStatusCheckBet() {
        return statusCheckBet;
    }

    public void setStatusCheckBet(int statusCheckBet) {
        this.statusCheckBet = statusCheckBet;
    }

    public boolean isConPrinter() {
        return conPrinter;
    }

    public void setConPrinter(boolean conPrinter) {
        this.conPrinter = conPrinter;
    }
}
