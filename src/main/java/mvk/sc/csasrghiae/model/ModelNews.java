/*
 * Holds a count, a note and a date as strings, plus an int content type, in a Parcelable. All four
 * are written as three strings and then an int, and read back in the same order.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelNews implements Parcelable {

    /**
     * count is kept as a String, so nothing here checks that it holds a number. The fields are
     * package-private and can be set directly from within this package.
     */
    String count;
    String note;
    String date;
    int typecontent;


    public ModelNews(){}


    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTypecontent() {
        return typecontent;
    }

    public void setTypecontent(int typecontent) {
        this.typecontent = typecontent;
    }

    /**
     * Mirrors writeToParcel: count, note and date are read as strings, then typecontent as an int.
     * A null string written on one side comes back null.
     */
    protected ModelNews(Parcel in) {
        count = in.readString();
        note = in.readString();
        date = in.readString();
        typecontent = in.readInt();
    }

    public static final Creator<ModelNews> CREATOR = new Creator<ModelNews>() {
        @Override
        public ModelNews createFromParcel(Parcel in) {
            return new ModelNews(in);
        }

        @Override
        public ModelNews[] newArray(int size) {
            return new ModelNews[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeString(note);
        dest.writeString(date);
        dest.writeInt(typecontent);
    }
}
