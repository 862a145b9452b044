/*
 * Holds one row of the language list and lets Android pass it in a Parcel. writeToParcel writes an
 * int, four strings and the check flag as one byte, and the Parcel constructor reads them back in
 * that exact order. A field added to one side must be added to the other at the same place.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the language list: title, key, flag url, strings file, and whether it is the
 * language in use.
 */
public class ModelLanguage implements Parcelable {
    private int typecontent;
    private String title;
    private String keys;
    private String url;
    private String file;
    /**
     * True for the language in use; it travels in the Parcel as a single byte.
     */
    private boolean check;

    public ModelLanguage() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ModelLanguage(Parcel in) {
        typecontent = in.readInt();
        title = in.readString();
        keys = in.readString();
        url = in.readString();
        file = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        check = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size typed arrays of them, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<ModelLanguage> CREATOR = new Creator<ModelLanguage>() {
        @Override
        public ModelLanguage createFromParcel(Parcel in) {
            return new ModelLanguage(in);
        }

        @Override
        public ModelLanguage[] newArray(int size) {
            return new ModelLanguage[size];
        }
    };

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typecontent);
        dest.writeString(title);
        dest.writeString(keys);
        dest.writeString(url);
        dest.writeString(file);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }
}
