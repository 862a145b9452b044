/*
 * Holds one camera scan result as four private strings, a flag and an int content kind, and
 * parcels them so the result can be passed between Android components. The Parcel constructor
 * behind CREATOR reads values in the order writeToParcel writes them, so the two must change
 * together.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelCameraScan implements Parcelable {

    /**
     * All four strings start null and stay so until set; a null string survives parcelling as
     * null.
     */
    private String num, on, down, tod;
    private boolean isCloseSmall;
    private int typeContent;

    public ModelCameraScan() {
    }


    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOn() {
        return on;
    }

    public void setOn(String on) {
        this.on = on;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public String getTod() {
        return tod;
    }

    public void setTod(String tod) {
        this.tod = tod;
    }

    public boolean isCloseSmall() {
        return isCloseSmall;
    }

    public void setCloseSmall(boolean closeSmall) {
        isCloseSmall = closeSmall;
    }

    public int getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(int typeContent) {
        this.typeContent = typeContent;
    }

    protected ModelCameraScan(Parcel in) {
        num = in.readString();
        on = in.readString();
        down = in.readString();
        tod = in.readString();
        // The flag travels as one byte: writeToParcel sends 1 or 0, and any non-zero byte reads
        // back as true.
        isCloseSmall = in.readByte() != 0;
        typeContent = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(num);
        dest.writeString(on);
        dest.writeString(down);
        dest.writeString(tod);
        dest.writeByte((byte) (isCloseSmall ? 1 : 0));
        dest.writeInt(typeContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Static lookup point Android uses to rebuild scans, single or as an array, from a Parcel.
     */
    public static final Creator<ModelCameraScan> CREATOR = new Creator<ModelCameraScan>() {
        @Override
        public ModelCameraScan createFromParcel(Parcel in) {
            return new ModelCameraScan(in);
        }

        @Override
        public ModelCameraScan[] newArray(int size) {
            return new ModelCameraScan[size];
        }
    };
}
