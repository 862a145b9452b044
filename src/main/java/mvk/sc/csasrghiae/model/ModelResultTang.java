/*
 * Holds one result record, almost entirely as strings. These are a bill id, a text, a status, and
 * text values for bill id, last lot, date-time, branch, user, a name and an id. It also holds a
 * sum text and an int content type. Each field is set on its own through a setter, and unset ones
 * stay null or 0. Parcelling follows the field declaration order, not the order of the getters
 * below: ten strings, the int, then txtSum.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelResultTang implements Parcelable {

    private String billId;
    private String txt;
    private String status;
    private String txtBillId;
    private String txtLastLot;
    private String txtDateTime;
    private String txtBranch;
    private String txtUser;
    private String txtNamePoy;
    private String txtIdPoy;
    /**
     * Typecontent sits between txtIdPoy and txtSum both here and in the parcel. A new field
     * therefore has to be placed deliberately in both parcel methods, not just appended after the
     * int on one side.
     */
    private int Typecontent;
    private String txtSum;



    public ModelResultTang(){

    }


    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }


    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getTxtBillId() {
        return txtBillId;
    }

    public void setTxtBillId(String txtBillId) {
        this.txtBillId = txtBillId;
    }


    public String getTxtLastLot() {
        return txtLastLot;
    }

    public void setTxtLastLot(String txtLastLot) {
        this.txtLastLot = txtLastLot;
    }


    public String getTxtDateTime() {
        return txtDateTime;
    }

    public void setTxtDateTime(String txtDateTime) {
        this.txtDateTime = txtDateTime;
    }


    public String getTxtBranch() {
        return txtBranch;
    }

    public void setTxtBranch(String txtBranch) {
        this.txtBranch = txtBranch;
    }


    public String getTxtUser() {
        return txtUser;
    }

    public void setTxtUser(String txtUser) {
        this.txtUser = txtUser;
    }


    public String getTxtNamePoy() {
        return txtNamePoy;
    }

    public void setTxtNamePoy(String txtNamePoy) {
        this.txtNamePoy = txtNamePoy;
    }


    public int getTypecontent() {
        return Typecontent;
    }

    public void setTypecontent(int typecontent) {
        Typecontent = typecontent;
    }


    public String getTxtSum() {
        return txtSum;
    }

    public void setTxtSum(String txtSum) {
        this.txtSum = txtSum;
    }

    /**
     * Although these accessors come last in the class, txtIdPoy is the tenth value parcelled, just
     * before Typecontent.
     */
    public String getTxtIdPoy() {
        return txtIdPoy;
    }

    public void setTxtIdPoy(String txtIdPoy) {
        this.txtIdPoy = txtIdPoy;
    }

    /**
     * Each read must match a write in position and type. For example, if writeToParcel put txtSum
     * before Typecontent while this constructor kept its order, readInt would read string bytes
     * and txtSum would be garbage.
     */
    protected ModelResultTang(Parcel in) {
        billId = in.readString();
        txt = in.readString();
        status = in.readString();
        txtBillId = in.readString();
        txtLastLot = in.readString();
        txtDateTime = in.readString();
        txtBranch = in.readString();
        txtUser = in.readString();
        txtNamePoy = in.readString();
        txtIdPoy = in.readString();
        Typecontent = in.readInt();
        txtSum = in.readString();
    }

    public static final Creator<ModelResultTang> CREATOR = new Creator<ModelResultTang>() {
        @Override
        public ModelResultTang createFromParcel(Parcel in) {
            return new ModelResultTang(in);
        }

        @Override
        public ModelResultTang[] newArray(int size) {
            return new ModelResultTang[size];
        }
    };

    /**
     * Returns zero because all twelve fields are strings or an int, with no file descriptors to
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billId);
        dest.writeString(txt);
        dest.writeString(status);
        dest.writeString(txtBillId);
        dest.writeString(txtLastLot);
        dest.writeString(txtDateTime);
        dest.writeString(txtBranch);
        dest.writeString(txtUser);
        dest.writeString(txtNamePoy);
        dest.writeString(txtIdPoy);
        dest.writeInt(Typecontent);
        dest.writeString(txtSum);
    }
}
