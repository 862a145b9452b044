/*
 * Carries a page number and a message through a Parcelable. They are written as an int and then a
 * string, and read back in that order by the Parcel constructor.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelStartUpDepWith implements Parcelable {

    /**
     * After the no-argument constructor, page is 0 and msg is null until set. Both values survive
     * a parcel round trip unchanged, including a null msg.
     */
    private int page;
    private String msg;


    public ModelStartUpDepWith(){}


    protected ModelStartUpDepWith(Parcel in) {
        page = in.readInt();
        msg = in.readString();
    }

    public static final Creator<ModelStartUpDepWith> CREATOR = new Creator<ModelStartUpDepWith>() {
        @Override
        public ModelStartUpDepWith createFromParcel(Parcel in) {
            return new ModelStartUpDepWith(in);
        }

        @Override
        public ModelStartUpDepWith[] newArray(int size) {
            return new ModelStartUpDepWith[size];
        }
    };

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
