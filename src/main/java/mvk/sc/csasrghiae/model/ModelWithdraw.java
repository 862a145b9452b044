/*
 * Holds one withdrawal row and lets Android pass it in a Parcel. Three fields are ints
 * (typeContent, count, status), mixed in among six strings, and writeToParcel and the Parcel
 * constructor handle all nine in the same fixed order. Moving one write without its matching read
 * would read an int where a string was written, which misaligns every later read.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One withdrawal of the withdraw history.
 */
public class ModelWithdraw implements Parcelable {
    private int typeContent;
    private int count;
    private String bank;
    private String numOfBank;
    private String date;
    private String time;
    private String yod;
    /**
     * An int code kept apart from msg; nothing in this class ties the two together, so a caller
     * sets each one itself.
     */
    private int status;
    private String msg;

    public ModelWithdraw() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ModelWithdraw(Parcel in) {
        typeContent = in.readInt();
        count = in.readInt();
        bank = in.readString();
        numOfBank = in.readString();
        date = in.readString();
        time = in.readString();
        yod = in.readString();
        // The third int, read after the five strings before it; it must stay between yod and msg
        // to match writeToParcel.
        status = in.readInt();
        msg = in.readString();
    }

    /**
     * Android looks this up by the name CREATOR; newArray returns an array of the given size
     * filled with nulls.
     */
    public static final Creator<ModelWithdraw> CREATOR = new Creator<ModelWithdraw>() {
        @Override
        public ModelWithdraw createFromParcel(Parcel in) {
            return new ModelWithdraw(in);
        }

        @Override
        public ModelWithdraw[] newArray(int size) {
            return new ModelWithdraw[size];
        }
    };

    public int getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(int typeContent) {
        this.typeContent = typeContent;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getNumOfBank() {
        return numOfBank;
    }

    public void setNumOfBank(String numOfBank) {
        this.numOfBank = numOfBank;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getYod() {
        return yod;
    }

    public void setYod(String yod) {
        this.yod = yod;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typeContent);
        dest.writeInt(count);
        dest.writeString(bank);
        dest.writeString(numOfBank);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(yod);
        dest.writeInt(status);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }
}
