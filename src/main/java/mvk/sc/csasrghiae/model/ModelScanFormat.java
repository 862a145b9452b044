/*
 * Stores an int content type, an int image resource and an isNew flag as a Parcelable. They travel
 * as two ints and then one byte, and are read back in that order.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelScanFormat implements Parcelable {

    private int contentType;
    private int imageResource;
    private boolean isNew;


    public ModelScanFormat(){}

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }


    /**
     * The boolean accessors are named isNew() and setNew(boolean), so bean-style tools see a
     * property called "new".
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    protected ModelScanFormat(Parcel in) {
        contentType = in.readInt();
        imageResource = in.readInt();
        // The flag comes back true for any non-zero byte. writeToParcel only ever writes 1 or 0.
        isNew = in.readByte() != 0;
    }

    public static final Creator<ModelScanFormat> CREATOR = new Creator<ModelScanFormat>() {
        @Override
        public ModelScanFormat createFromParcel(Parcel in) {
            return new ModelScanFormat(in);
        }

        @Override
        public ModelScanFormat[] newArray(int size) {
            return new ModelScanFormat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contentType);
        dest.writeInt(imageResource);
        dest.writeByte((byte) (isNew ? 1 : 0));
    }
}
