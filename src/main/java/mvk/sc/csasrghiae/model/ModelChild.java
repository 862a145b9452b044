/*
 * Describes one child item by four ints and five strings and parcels it for Android; it is the
 * element type that SortBy's comparators and GroupBySorter.SorterForNum order. Values are written
 * as the four ints, then the five strings, and the Parcel constructor behind CREATOR reads them
 * back in that sequence.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelChild implements Parcelable {
    /**
     * Compared by subtraction in SortBy.SortByContentType, so smaller values sort first.
     */
    private int typeContent;
    private int no;
    private int noType;
    private int status;
    private String title;
    /**
     * Key of SortBy.SortByTypeNum, which calls compareTo on it, so it must be non-null in any
     * child being sorted that way.
     */
    private String type;
    /**
     * Key of SortBy.SortByNum, which calls compareTo on it, so sorting throws a
     * NullPointerException for a child whose num was never set.
     */
    private String num;
    private String yod;
    private String pay;

    public ModelChild() {
    }


    protected ModelChild(Parcel in) {
        typeContent = in.readInt();
        no = in.readInt();
        noType = in.readInt();
        status = in.readInt();
        title = in.readString();
        type = in.readString();
        num = in.readString();
        yod = in.readString();
        pay = in.readString();
    }

    public int getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(int typeContent) {
        this.typeContent = typeContent;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getNoType() {
        return noType;
    }

    public void setNoType(int noType) {
        this.noType = noType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getYod() {
        return yod;
    }

    public void setYod(String yod) {
        this.yod = yod;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }


    /**
     * Ints go first, then strings; the constructor above must keep this exact sequence or every
     * value after a change lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typeContent);
        dest.writeInt(no);
        dest.writeInt(noType);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(num);
        dest.writeString(yod);
        dest.writeString(pay);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<ModelChild> CREATOR = new Creator<ModelChild>() {
        @Override
        public ModelChild createFromParcel(Parcel in) {
            return new ModelChild(in);
        }

        @Override
        public ModelChild[] newArray(int size) {
            return new ModelChild[size];
        }
    };
}
