/*
 * Holds three pay strings as a Parcelable. They are written and read in the order pay, pay2, pay3,
 * so the two parcel methods must be edited together.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelPayRatePack implements Parcelable {

    private String pay;
    private String pay2;
    private String pay3;

    public ModelPayRatePack(){

    }

    /**
     * writeString and readString carry null, so a pay value never set before parcelling comes back
     * as null, not as an empty string.
     */
    protected ModelPayRatePack(Parcel in) {
        pay = in.readString();
        pay2 = in.readString();
        pay3 = in.readString();
    }

    public static final Creator<ModelPayRatePack> CREATOR = new Creator<ModelPayRatePack>() {
        @Override
        public ModelPayRatePack createFromParcel(Parcel in) {
            return new ModelPayRatePack(in);
        }

        @Override
        public ModelPayRatePack[] newArray(int size) {
            return new ModelPayRatePack[size];
        }
    };

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getPay2() {
        return pay2;
    }

    public void setPay2(String pay2) {
        this.pay2 = pay2;
    }

    public String getPay3() {
        return pay3;
    }

    public void setPay3(String pay3) {
        this.pay3 = pay3;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay);
        dest.writeString(pay2);
        dest.writeString(pay3);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
