/*
 * Pairs two groups of three strings, a title type, pay and dis and a lot type, pay and dis, with
 * an int content type in one Parcelable. Instances start empty through the public constructor and
 * are filled by setters. Parcelling writes the six strings in declaration order, then the int. The
 * private Parcel constructor reads them back in that same order.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelPayRate implements Parcelable {


    /**
     * These fields are package-private, so other classes in this package can reach them without
     * the setters.
     */
    String titleType;
    String titlePay;
    String titleDis;
    String lotType;
    String lotPay;
    String lotDis;
    int typecontent;

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    public String getLotDis() {
        return lotDis;
    }

    public void setLotDis(String lotDis) {
        this.lotDis = lotDis;
    }

    public String getLotPay() {
        return lotPay;
    }

    public void setLotPay(String lotPay) {
        this.lotPay = lotPay;
    }

    public String getLotType() {
        return lotType;
    }

    public void setLotType(String lotType) {
        this.lotType = lotType;
    }

    public String getTitleDis() {
        return titleDis;
    }

    public void setTitleDis(String titleDis) {
        this.titleDis = titleDis;
    }

    public String getTitlePay() {
        return titlePay;
    }

    public void setTitlePay(String titlePay) {
        this.titlePay = titlePay;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }


    public ModelPayRate(){

    }


    /**
     * This constructor is private, so only the CREATOR nested in this class can call it. this()
     * runs the public no-argument constructor first, so any setup placed there also applies to
     * objects rebuilt from a parcel.
     */
    private ModelPayRate (Parcel in) {

        this();

        // The read order is titleType, titlePay, titleDis, lotType, lotPay, lotDis, then
        // typecontent. It must match writeToParcel one for one, or the title and lot values get
        // shifted into each other's fields.
        titleType = in.readString();
        titlePay = in.readString();
        titleDis = in.readString();
        lotType = in.readString();
        lotPay = in.readString();
        lotDis = in.readString();
        typecontent = in.readInt();

    }

    public static final Creator<ModelPayRate> CREATOR = new Creator<ModelPayRate>() {
        @Override
        public ModelPayRate createFromParcel(Parcel in) {
            return new ModelPayRate(in);
        }

        @Override
        public ModelPayRate[] newArray(int size) {
            return new ModelPayRate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleType);
        dest.writeString(titlePay);
        dest.writeString(titleDis);
        dest.writeString(lotType);
        dest.writeString(lotPay);
        dest.writeString(lotDis);
        dest.writeInt(typecontent);
    }
}
