/*
 * Holds a status string and a message string and passes them between Android components as a
 * Parcelable, writing and reading the two values in the same order.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelDataInResult implements Parcelable {
    private String status;
    private String msg;

    public ModelDataInResult() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Reads status before msg, the same order writeToParcel uses; swapping either side would
     * exchange the two values.
     */
    protected ModelDataInResult(Parcel in) {
        status = in.readString();
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Platform hook that rebuilds instances through the Parcel constructor.
     */
    public static final Creator<ModelDataInResult> CREATOR = new Creator<ModelDataInResult>() {
        @Override
        public ModelDataInResult createFromParcel(Parcel in) {
            return new ModelDataInResult(in);
        }

        @Override
        public ModelDataInResult[] newArray(int size) {
            return new ModelDataInResult[size];
        }
    };
}
