/*
 * Bundles a page name, a server data string, an int event key, an event name and an int named
 * resImageFullScan into one Parcelable. Values are set one by one through setters after the empty
 * constructor. Both parcel methods use the mixed order: string, string, int, string, int.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelResultSpec implements Parcelable {

    private String namePage;
    private String dataServer;
    private int keyEvent;
    private String nameEvent;

    /**
     * An int that is never set stays 0, and 0 is what gets parcelled and restored.
     */
    private int resImageFullScan;

    public ModelResultSpec(){}

    /**
     * The string and int reads alternate, so keeping the order matters. If keyEvent were written
     * after nameEvent but still read here before it, readInt would consume the start of the string
     * data and every later field would be wrong.
     */
    protected ModelResultSpec(Parcel in) {
        namePage = in.readString();
        dataServer = in.readString();
        keyEvent = in.readInt();
        nameEvent = in.readString();
        resImageFullScan = in.readInt();
    }

    public static final Creator<ModelResultSpec> CREATOR = new Creator<ModelResultSpec>() {
        @Override
        public ModelResultSpec createFromParcel(Parcel in) {
            return new ModelResultSpec(in);
        }

        @Override
        public ModelResultSpec[] newArray(int size) {
            return new ModelResultSpec[size];
        }
    };

    public String getNamePage() {
        return namePage;
    }

    public void setNamePage(String namePage) {
        this.namePage = namePage;
    }

    public String getDataServer() {
        return dataServer;
    }

    public void setDataServer(String dataServer) {
        this.dataServer = dataServer;
    }

    public int getKeyEvent() {
        return keyEvent;
    }

    public void setKeyEvent(int keyEvent) {
        this.keyEvent = keyEvent;
    }

    public String getNameEvent() {
        return nameEvent;
    }

    public void setNameEvent(String nameEvent) {
        this.nameEvent = nameEvent;
    }


    public int getResImageFullScan() {
        return resImageFullScan;
    }

    public void setResImageFullScan(int resImageFullScan) {
        this.resImageFullScan = resImageFullScan;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(namePage);
        dest.writeString(dataServer);
        dest.writeInt(keyEvent);
        dest.writeString(nameEvent);
        dest.writeInt(resImageFullScan);
    }
}
