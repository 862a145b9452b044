/*
 * Holds a bill id, a text, a status and an int content type as one Android Parcelable, so an
 * instance can be put in a Bundle or Intent and rebuilt on the other side. Fields are filled
 * through setters after the no-argument constructor. The Parcel constructor restores them in the
 * order writeToParcel wrote them.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelListImage implements Parcelable {

    private String billId;
    private String txt;
    private String status;
    private int Typecontent;

    public ModelListImage(){}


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


    public int getTypecontent() {
        return Typecontent;
    }

    public void setTypecontent(int typecontent) {
        Typecontent = typecontent;
    }


    /**
     * Reads three strings and then one int, exactly as writeToParcel writes them. Adding or moving
     * a field must be done in both places, or later values land in the wrong fields.
     */
    protected ModelListImage(Parcel in) {
        billId = in.readString();
        txt = in.readString();
        status = in.readString();
        Typecontent = in.readInt();
    }

    public static final Creator<ModelListImage> CREATOR = new Creator<ModelListImage>() {
        @Override
        public ModelListImage createFromParcel(Parcel in) {
            return new ModelListImage(in);
        }

        @Override
        public ModelListImage[] newArray(int size) {
            return new ModelListImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billId);
        dest.writeString(txt);
        dest.writeString(status);
        dest.writeInt(Typecontent);
    }



}
