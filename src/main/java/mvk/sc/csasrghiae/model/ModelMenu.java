/*
 * Gathers the values for one menu entry in a single Parcelable. These are three credit strings, a
 * menu label, and profile, balance, outstanding, received and baht texts, plus a boolean flag, an
 * int logo and an int content type. The no-argument constructor leaves every string null, the flag
 * false and the ints zero, so callers set only what an entry needs. Unset strings are written and
 * read back as null. Both parcel methods use one order: nine strings, one byte, then two ints.
 * They must change together.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelMenu implements Parcelable {

    private String credit1;
    private String credit2;
    private String credit3;
    private String txtMenu;
    private String profile;
    private String balance;
    private String outstanding;
    private String received;
    private String baht;
    /**
     * The field is named isPlayLoad, but its accessors are isPlayLoad() and setPlayLoad(boolean).
     */
    private boolean isPlayLoad;
    private int logo;
    private int typeContent;


    public ModelMenu(){}


    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public String getCredit3() {
        return credit3;
    }

    public void setCredit3(String credit3) {
        this.credit3 = credit3;
    }

    public String getTxtMenu() {
        return txtMenu;
    }

    public void setTxtMenu(String txtMenu) {
        this.txtMenu = txtMenu;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public String getReceived() {
        return received;
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public String getBaht() {
        return baht;
    }

    public void setBaht(String baht) {
        this.baht = baht;
    }

    public boolean isPlayLoad() {
        return isPlayLoad;
    }

    public void setPlayLoad(boolean playLoad) {
        isPlayLoad = playLoad;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }


    public int getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(int typeContent) {
        this.typeContent = typeContent;
    }

    /**
     * Must read in exactly the order writeToParcel writes. For example, swapping the profile and
     * balance reads here would silently swap those two texts after a round trip.
     */
    protected ModelMenu(Parcel in) {
        credit1 = in.readString();
        credit2 = in.readString();
        credit3 = in.readString();
        txtMenu = in.readString();
        profile = in.readString();
        balance = in.readString();
        outstanding = in.readString();
        received = in.readString();
        baht = in.readString();
        // The flag travels as a single byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        isPlayLoad = in.readByte() != 0;
        logo = in.readInt();
        typeContent = in.readInt();
    }

    public static final Creator<ModelMenu> CREATOR = new Creator<ModelMenu>() {
        @Override
        public ModelMenu createFromParcel(Parcel in) {
            return new ModelMenu(in);
        }

        @Override
        public ModelMenu[] newArray(int size) {
            return new ModelMenu[size];
        }
    };

    /**
     * Zero tells Android the parcel holds no file descriptors. Every field here is a string, a
     * byte or an int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(credit1);
        dest.writeString(credit2);
        dest.writeString(credit3);
        dest.writeString(txtMenu);
        dest.writeString(profile);
        dest.writeString(balance);
        dest.writeString(outstanding);
        dest.writeString(received);
        dest.writeString(baht);
        dest.writeByte((byte) (isPlayLoad ? 1 : 0));
        dest.writeInt(logo);
        dest.writeInt(typeContent);
    }
}
