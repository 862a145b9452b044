/*
 * Parcelable holder for one line of a bill's detail, so lists of it can travel in a Bundle or
 * Intent. The Parcel constructor and writeToParcel move the int type first and then the seven
 * strings in one fixed sequence, and CREATOR rebuilds each instance through that constructor.
 * Adding, removing or reordering a field means changing both methods the same way, or every later
 * field reads the wrong value.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a bill's detail (type 1) or its total row (type 2).
 */
public class ModelDetailBill implements Parcelable {
    private int typecontent;
    private String Nid;
    private String Ndate;
    private String Ntime;
    private String Ntype;
    private String Nnum;
    private String Ntb;
    private String Nhf;

    public ModelDetailBill() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ModelDetailBill(Parcel in) {
        typecontent = in.readInt();
        Nid = in.readString();
        Ndate = in.readString();
        Ntime = in.readString();
        Ntype = in.readString();
        Nnum = in.readString();
        Ntb = in.readString();
        Nhf = in.readString();
    }

    /**
     * Android looks up this public static field by name to unparcel the class; without it, reading
     * a ModelDetailBill from a Parcel fails.
     */
    public static final Creator<ModelDetailBill> CREATOR = new Creator<ModelDetailBill>() {
        @Override
        public ModelDetailBill createFromParcel(Parcel in) {
            return new ModelDetailBill(in);
        }

        @Override
        public ModelDetailBill[] newArray(int size) {
            // Only sizes the array; its slots start as null.
            return new ModelDetailBill[size];
        }
    };

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    public String getNid() {
        return Nid;
    }

    public void setNid(String Nid) {
        this.Nid = Nid;
    }

    public String getNdate() {
        return Ndate;
    }

    public void setNdate(String Ndate) {
        this.Ndate = Ndate;
    }

    public String getNtime() {
        return Ntime;
    }

    public void setNtime(String Ntime) {
        this.Ntime = Ntime;
    }

    public String getNtype() {
        return Ntype;
    }

    public void setNtype(String Ntype) {
        this.Ntype = Ntype;
    }

    public String getNnum() {
        return Nnum;
    }

    public void setNnum(String Nnum) {
        this.Nnum = Nnum;
    }

    public String getNtb() {
        return Ntb;
    }

    public void setNtb(String Ntb) {
        this.Ntb = Ntb;
    }

    public String getNhf() {
        return Nhf;
    }

    public void setNhf(String Nhf) {
        this.Nhf = Nhf;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null, so an unset field comes back as null after the
        // round trip.
        dest.writeInt(typecontent);
        dest.writeString(Nid);
        dest.writeString(Ndate);
        dest.writeString(Ntime);
        dest.writeString(Ntype);
        dest.writeString(Nnum);
        dest.writeString(Ntb);
        dest.writeString(Nhf);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
