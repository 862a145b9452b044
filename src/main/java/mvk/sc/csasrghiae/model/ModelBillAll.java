/*
 * Holds a bill record of eleven strings plus two ints, nColor and typecontent, and moves it
 * between Android components through a Parcel. writeToParcel and the Parcel constructor behind
 * CREATOR must agree on order. That order interleaves the types: ten strings, then the two ints,
 * then Nhf last. Setters fill a fresh object field by field, and nothing is checked or derived
 * along the way.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelBillAll implements Parcelable {
    String count;
    String Nid, Ndate, Ntime, Ntype, Nnum;
    String Ntb, Ndis, Ntotal, Nno, Nhf;
    int nColor;
    int typecontent;

    public ModelBillAll() {
    }


    /**
     * Reads in parcel order, not declaration order: Nhf is declared with the strings but travels
     * after the two ints, so it must stay last here and in writeToParcel.
     */
    protected ModelBillAll(Parcel in) {
        count = in.readString();
        Nid = in.readString();
        Ndate = in.readString();
        Ntime = in.readString();
        Ntype = in.readString();
        Nnum = in.readString();
        Ntb = in.readString();
        Ndis = in.readString();
        Ntotal = in.readString();
        Nno = in.readString();
        nColor = in.readInt();
        typecontent = in.readInt();
        Nhf = in.readString();
    }

    /**
     * Static entry point Android uses to recreate ModelBillAll objects, singly or as arrays, from
     * parcelled data.
     */
    public static final Creator<ModelBillAll> CREATOR = new Creator<ModelBillAll>() {
        @Override
        public ModelBillAll createFromParcel(Parcel in) {
            return new ModelBillAll(in);
        }

        @Override
        public ModelBillAll[] newArray(int size) {
            return new ModelBillAll[size];
        }
    };

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNid() {
        return Nid;
    }

    public void setNid(String nid) {
        Nid = nid;
    }

    public String getNdate() {
        return Ndate;
    }

    public void setNdate(String ndate) {
        Ndate = ndate;
    }

    public String getNtime() {
        return Ntime;
    }

    public void setNtime(String ntime) {
        Ntime = ntime;
    }

    public String getNtype() {
        return Ntype;
    }

    public void setNtype(String ntype) {
        Ntype = ntype;
    }

    public String getNnum() {
        return Nnum;
    }

    public void setNnum(String nnum) {
        Nnum = nnum;
    }

    public String getNtb() {
        return Ntb;
    }

    public void setNtb(String ntb) {
        Ntb = ntb;
    }

    public String getNdis() {
        return Ndis;
    }

    public void setNdis(String ndis) {
        Ndis = ndis;
    }

    public String getNtotal() {
        return Ntotal;
    }

    public void setNtotal(String ntotal) {
        Ntotal = ntotal;
    }

    public String getNno() {
        return Nno;
    }

    public void setNno(String nno) {
        Nno = nno;
    }

    public int getnColor() {
        return nColor;
    }

    public void setnColor(int nColor) {
        this.nColor = nColor;
    }

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    public String getNhf() {
        return Nhf;
    }

    public void setNhf(String nhf) {
        Nhf = nhf;
    }

        /**
         * A new field has to be written at a fixed position here and read at the matching position
         * in the Parcel constructor, because the values carry no tags and are read back purely in
         * sequence.
         */
        @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeString(Nid);
        dest.writeString(Ndate);
        dest.writeString(Ntime);
        dest.writeString(Ntype);
        dest.writeString(Nnum);
        dest.writeString(Ntb);
        dest.writeString(Ndis);
        dest.writeString(Ntotal);
        dest.writeString(Nno);
        // Both ints go out with writeInt, nColor first; readInt on the other side must take them
        // in this same order.
        dest.writeInt(nColor);
        dest.writeInt(typecontent);
        dest.writeString(Nhf);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so this reports no content flags.
        return 0;
    }
}
