/*
 * Holds one lottery-type row and lets Android pass it in a Parcel. writeToParcel writes
 * typecontent as an int and then eleven strings, and the Parcel constructor reads them back in
 * exactly that order. Swapping two string fields in one list but not the other raises no error; it
 * only moves values between fields, so both lists must change together. Every value except
 * typecontent is kept as text, including the closing time, so parsing is left to whoever reads it.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One lottery type of the type list: name, status, closing time (z_close in epoch seconds),
 * zone, round, the countdown text and whether time is left. Type 3 rows carry a second
 * status pair.
 */
public class ModelTypeLot implements Parcelable {
    /**
     * The only int field, and the first value written to and read from the Parcel.
     */
    private int typecontent;
    private String zName;
    private String zStatus;
    private String zClose;
    /**
     * zCloseDate and zCloseTime are separate text fields beside zClose; nothing here derives them
     * from it, so a caller that changes zClose must set them too.
     */
    private String zCloseDate;
    private String zCloseTime;
    private String zZone;
    private String zRob;
    /**
     * zTime and zStatusTime are plain strings set from outside; this class computes no countdown
     * itself.
     */
    private String zTime;
    private String zStatusTime;
    private String zStatus2;
    private String zStatusTime2;

    public ModelTypeLot() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ModelTypeLot(Parcel in) {
        typecontent = in.readInt();
        zName = in.readString();
        zStatus = in.readString();
        zClose = in.readString();
        zCloseDate = in.readString();
        zCloseTime = in.readString();
        zZone = in.readString();
        zRob = in.readString();
        zTime = in.readString();
        zStatusTime = in.readString();
        zStatus2 = in.readString();
        // Read last, after zStatus2. A null written by writeString comes back as null, so rows
        // without the second status pair survive the round trip with those fields still null.
        zStatusTime2 = in.readString();
    }

    /**
     * Android finds this through the name CREATOR to rebuild rows from a Parcel; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<ModelTypeLot> CREATOR = new Creator<ModelTypeLot>() {
        @Override
        public ModelTypeLot createFromParcel(Parcel in) {
            return new ModelTypeLot(in);
        }

        @Override
        public ModelTypeLot[] newArray(int size) {
            return new ModelTypeLot[size];
        }
    };

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    public String getzName() {
        return zName;
    }

    public void setzName(String zName) {
        this.zName = zName;
    }

    public String getzStatus() {
        return zStatus;
    }

    public void setzStatus(String zStatus) {
        this.zStatus = zStatus;
    }

    public String getzClose() {
        return zClose;
    }

    public void setzClose(String zClose) {
        this.zClose = zClose;
    }

    public String getzCloseDate() {
        return zCloseDate;
    }

    public void setzCloseDate(String zCloseDate) {
        this.zCloseDate = zCloseDate;
    }

    public String getzCloseTime() {
        return zCloseTime;
    }

    public void setzCloseTime(String zCloseTime) {
        this.zCloseTime = zCloseTime;
    }

    public String getzZone() {
        return zZone;
    }

    public void setzZone(String zZone) {
        this.zZone = zZone;
    }

    public String getzRob() {
        return zRob;
    }

    public void setzRob(String zRob) {
        this.zRob = zRob;
    }

    public String getzTime() {
        return zTime;
    }

    public void setzTime(String zTime) {
        this.zTime = zTime;
    }

    public String getzStatusTime() {
        return zStatusTime;
    }

    public void setzStatusTime(String zStatusTime) {
        this.zStatusTime = zStatusTime;
    }

    public String getzStatus2() {
        return zStatus2;
    }

    public void setzStatus2(String zStatus2) {
        this.zStatus2 = zStatus2;
    }

    public String getzStatusTime2() {
        return zStatusTime2;
    }

    public void setzStatusTime2(String zStatusTime2) {
        this.zStatusTime2 = zStatusTime2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typecontent);
        dest.writeString(zName);
        dest.writeString(zStatus);
        dest.writeString(zClose);
        dest.writeString(zCloseDate);
        dest.writeString(zCloseTime);
        dest.writeString(zZone);
        dest.writeString(zRob);
        dest.writeString(zTime);
        dest.writeString(zStatusTime);
        dest.writeString(zStatus2);
        dest.writeString(zStatusTime2);
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }
}
