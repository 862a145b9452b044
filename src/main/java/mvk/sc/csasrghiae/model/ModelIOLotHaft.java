/*
 * Holds five string fields describing a lot and lets Android pass it between components inside a
 * Parcel. The values are written and read back strictly by position, so the Parcel constructor and
 * writeToParcel must list the fields in the same order.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelIOLotHaft implements Parcelable {
    private String lot_zone;
    private String lot_rob;
    private String lot_type;
    private String lot_number;
    private String lot_count;

    /**
     * Leaves every field null until the setters fill it; null strings still survive parcelling.
     */
    public ModelIOLotHaft(){  }

    public String getLot_zone() {
        return lot_zone;
    }

    public void setLot_zone(String lot_zone) {
        this.lot_zone = lot_zone;
    }

    public String getLot_rob() {
        return lot_rob;
    }

    public void setLot_rob(String lot_rob) {
        this.lot_rob = lot_rob;
    }

    public String getLot_type() {
        return lot_type;
    }

    public void setLot_type(String lot_type) {
        this.lot_type = lot_type;
    }

    public String getLot_number() {
        return lot_number;
    }

    public void setLot_number(String lot_number) {
        this.lot_number = lot_number;
    }

    public String getLot_count() {
        return lot_count;
    }

    public void setLot_count(String lot_count) {
        this.lot_count = lot_count;
    }

    /**
     * Reads in the exact order writeToParcel writes, so reordering either side silently swaps
     * values between fields.
     */
    protected ModelIOLotHaft(Parcel in) {
        lot_zone = in.readString();
        lot_rob = in.readString();
        lot_type = in.readString();
        lot_number = in.readString();
        lot_count = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lot_zone);
        dest.writeString(lot_rob);
        dest.writeString(lot_type);
        dest.writeString(lot_number);
        dest.writeString(lot_count);
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return "lot_zone : " + lot_zone + " , lot_rob : " + lot_rob + " , lot_type : " + lot_type + " , lot_number : " + lot_number + " , lot_count : " + lot_count;
    }

    @Override
    public int describeContents() {
        // Zero says the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<ModelIOLotHaft> CREATOR = new Parcelable.Creator<ModelIOLotHaft>() {
        @Override
        public ModelIOLotHaft createFromParcel(Parcel in) {
            return new ModelIOLotHaft(in);
        }

        @Override
        public ModelIOLotHaft[] newArray(int size) {
            return new ModelIOLotHaft[size];
        }
    };
}
