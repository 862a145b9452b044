/*
 * Carries one bill record as eleven strings plus an int content kind, and lets Android pass it
 * between components through a Parcel. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order; adding or
 * reordering a field means changing both sides together. The no-argument constructor leaves every
 * field null or zero until the setters fill it.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelBill implements Parcelable {
    /**
     * Fields are package-private, so other classes in the model package can read and write them
     * directly without the setters.
     */
    String count;
    String Nid, Ndate, Ntime;
    String Ntb, Ndis, Nbonus, Ntotal, Nstatus, Nno, Nname;
    int typecontent;

    public ModelBill() {
    }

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

    public String getNbonus() {
        return Nbonus;
    }

    public void setNbonus(String nbonus) {
        Nbonus = nbonus;
    }

    public String getNtotal() {
        return Ntotal;
    }

    public void setNtotal(String ntotal) {
        Ntotal = ntotal;
    }

    public String getNstatus() {
        return Nstatus;
    }

    public void setNstatus(String nstatus) {
        Nstatus = nstatus;
    }

    public String getNno() {
        return Nno;
    }

    public void setNno(String nno) {
        Nno = nno;
    }

    public String getNname() {
        return Nname;
    }

    public void setNname(String nname) {
        Nname = nname;
    }

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them: eleven strings, then the int; a
     * mismatch would shift every later field into the wrong slot.
     */
    protected ModelBill(Parcel in) {
        count = in.readString();
        Nid = in.readString();
        Ndate = in.readString();
        Ntime = in.readString();
        Ntb = in.readString();
        Ndis = in.readString();
        Nbonus = in.readString();
        Ntotal = in.readString();
        Nstatus = in.readString();
        Nno = in.readString();
        Nname = in.readString();
        typecontent = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written and read back as null, so fields that were never set survive
        // the round trip.
        dest.writeString(count);
        dest.writeString(Nid);
        dest.writeString(Ndate);
        dest.writeString(Ntime);
        dest.writeString(Ntb);
        dest.writeString(Ndis);
        dest.writeString(Nbonus);
        dest.writeString(Ntotal);
        dest.writeString(Nstatus);
        dest.writeString(Nno);
        dest.writeString(Nname);
        dest.writeInt(typecontent);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags are reported.
        return 0;
    }


    /**
     * Android looks up this static field by name to rebuild ModelBill objects and arrays from a
     * Parcel.
     */
    public static final Creator<ModelBill> CREATOR = new Creator<ModelBill>() {
        @Override
        public ModelBill createFromParcel(Parcel in) {
            return new ModelBill(in);
        }

        @Override
        public ModelBill[] newArray(int size) {
            return new ModelBill[size];
        }
    };
}
