/*
 * Holds a lot type, a lot text and an int content type as a Parcelable. writeToParcel and the
 * Parcel constructor both use the order: two strings, then the int.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelLotFull implements Parcelable {

    /**
     * These fields are package-private, so classes in the same package can read or set them
     * directly without going through the getters.
     */
    String lotType;
    String lotTxt;
    int typecontent;


    public ModelLotFull() {
    }


    protected ModelLotFull(Parcel in) {
        lotType = in.readString();
        lotTxt = in.readString();
        typecontent = in.readInt();
    }

    /**
     * Android finds this public static final field by name when unparcelling. createFromParcel
     * reads from the parcel's current position, and newArray builds typed arrays for lists of
     * these objects.
     */
    public static final Creator<ModelLotFull> CREATOR = new Creator<ModelLotFull>() {
        @Override
        public ModelLotFull createFromParcel(Parcel in) {
            return new ModelLotFull(in);
        }

        @Override
        public ModelLotFull[] newArray(int size) {
            return new ModelLotFull[size];
        }
    };

    public String getLotType() {
        return lotType;
    }

    public void setLotType(String lotType) {
        this.lotType = lotType;
    }

    public String getLotTxt() {
        return lotTxt;
    }

    public void setLotTxt(String lotTxt) {
        this.lotTxt = lotTxt;
    }

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(lotType);
        parcel.writeString(lotTxt);
        parcel.writeInt(typecontent);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
