/*
 * Holds a set of label texts and click flags, plus three int keys, and carries them between
 * Android components as a Parcelable. The data is grouped as a back/on/down trio, ten group slots,
 * six child slots, and ten Child19Ro slots numbered 0 to 9. Callers fill an instance through
 * setters. The platform then calls writeToParcel to flatten it, and CREATOR rebuilds a copy
 * through the Parcel constructor, which reads the same fields in the same order. Each boolean
 * travels as one byte and each String as a parcel string, so null texts come back as null.
 */
package mvk.sc.csasrghiae.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The field order declared below is the order used in the parcel by both writeToParcel and the
 * Parcel constructor. The class accepts any combination of values: nothing here ties a slot flag
 * to its slot text, or to the matching no-click flag.
 */
public class ModelClickNum implements Parcelable {
    /**
     * Written first to the parcel as an int and read back first; it is 0 for an object built with
     * the no-argument constructor.
     */
    private int typeContent;
    private String txtBack;
    /**
     * Third value in the parcel, an int written between txtBack and isClickBack.
     */
    private int keyTypeNumClick;
    /**
     * Unlike its neighbours this field has package access, so code in the same package can change
     * it without going through setClickBack. It is parcelled as a single byte right after
     * keyTypeNumClick.
     */
    boolean isClickBack;
    /**
     * txtOn and txtDown are parcelled as two strings in a row, followed by their flags isClickOn
     * and then isClickDown.
     */
    private String txtOn;
    private String txtDown;
    private boolean isClickOn;
    private boolean isClickDown;
    /**
     * Ten group texts, parcelled as one run of ten strings from txtGroup1 to txtGroup10 before any
     * group flag is written.
     */
    private String txtGroup1;
    private String txtGroup2;
    private String txtGroup3;
    private String txtGroup4;
    private String txtGroup5;
    private String txtGroup6;
    private String txtGroup7;
    private String txtGroup8;
    private String txtGroup9;
    private String txtGroup10;
    /**
     * Per-slot group flags, each written as byte 1 for true and 0 for false, in slot order 1 to
     * 10, directly after the ten group texts.
     */
    private boolean isClickGroup1;
    private boolean isClickGroup2;
    private boolean isClickGroup3;
    private boolean isClickGroup4;
    private boolean isClickGroup5;
    private boolean isClickGroup6;
    private boolean isClickGroup7;
    private boolean isClickGroup8;
    private boolean isClickGroup9;
    private boolean isClickGroup10;
    /**
     * Written as the eleventh byte of the group flag run. It is stored apart from the ten slot
     * flags: setting it does not clear them, and clearing all of them does not set it.
     */
    private boolean isNoClickGroup;
    /**
     * Six child texts, parcelled as a run of six strings that follows isNoClickGroup.
     */
    private String txtChild1;
    private String txtChild2;
    private String txtChild3;
    private String txtChild4;
    private String txtChild5;
    private String txtChild6;
    /**
     * Child flags for slots 1 to 6, written in slot order after the six child texts.
     */
    private boolean isClickChild1;
    private boolean isClickChild2;
    private boolean isClickChild3;
    private boolean isClickChild4;
    private boolean isClickChild5;
    private boolean isClickChild6;
    /**
     * Closes the child section of the parcel; like isNoClickGroup, it is kept separately from the
     * per-slot flags beside it.
     */
    private boolean isNoClickChild;
    /**
     * A single string written between the child section and the Child19Ro section.
     */
    private String txtTitle2Tor;
    /**
     * Ten Child19Ro texts indexed from 0 rather than 1, unlike the group and child runs; they are
     * parcelled as strings 0 through 9.
     */
    private String txtChild19Ro0;
    private String txtChild19Ro1;
    private String txtChild19Ro2;
    private String txtChild19Ro3;
    private String txtChild19Ro4;
    private String txtChild19Ro5;
    private String txtChild19Ro6;
    private String txtChild19Ro7;
    private String txtChild19Ro8;
    private String txtChild19Ro9;
    /**
     * Flags for Child19Ro slots 0 to 9, written as ten bytes in index order after the ten texts.
     */
    private boolean isClickChild19Ro0;
    private boolean isClickChild19Ro1;
    private boolean isClickChild19Ro2;
    private boolean isClickChild19Ro3;
    private boolean isClickChild19Ro4;
    private boolean isClickChild19Ro5;
    private boolean isClickChild19Ro6;
    private boolean isClickChild19Ro7;
    private boolean isClickChild19Ro8;
    private boolean isClickChild19Ro9;
    /**
     * Last boolean in the parcel, written after isClickChild19Ro9.
     */
    private boolean isNoClickChild19Ro;
    /**
     * Final value in the parcel layout, written and read as an int after every other field.
     */
    private int keyRood;


    /**
     * Leaves every String null, every int 0 and every boolean false until setters fill them in. It
     * is used when an instance is built in code rather than restored from a parcel.
     */
    public ModelClickNum() {
    }

    /**
     * Rebuilds an instance for CREATOR by reading values in exactly the order writeToParcel wrote
     * them. The parcel carries no field names, so reading one field out of turn shifts every later
     * read onto the wrong value, for example reading a string where an int was written.
     */
    protected ModelClickNum(Parcel in) {
        typeContent = in.readInt();
        txtBack = in.readString();
        keyTypeNumClick = in.readInt();
        // Any nonzero byte reads as true. writeToParcel only writes 1 or 0, so a flag set to true
        // is written as 1, and 1 != 0 restores true.
        isClickBack = in.readByte() != 0;
        txtOn = in.readString();
        txtDown = in.readString();
        isClickOn = in.readByte() != 0;
        isClickDown = in.readByte() != 0;
        // Group texts are read as a block of ten before the group flags, mirroring the write side.
        txtGroup1 = in.readString();
        txtGroup2 = in.readString();
        txtGroup3 = in.readString();
        txtGroup4 = in.readString();
        txtGroup5 = in.readString();
        txtGroup6 = in.readString();
        txtGroup7 = in.readString();
        txtGroup8 = in.readString();
        txtGroup9 = in.readString();
        txtGroup10 = in.readString();
        // Eleven bytes follow: the ten group flags in slot order, then isNoClickGroup.
        isClickGroup1 = in.readByte() != 0;
        isClickGroup2 = in.readByte() != 0;
        isClickGroup3 = in.readByte() != 0;
        isClickGroup4 = in.readByte() != 0;
        isClickGroup5 = in.readByte() != 0;
        isClickGroup6 = in.readByte() != 0;
        isClickGroup7 = in.readByte() != 0;
        isClickGroup8 = in.readByte() != 0;
        isClickGroup9 = in.readByte() != 0;
        isClickGroup10 = in.readByte() != 0;
        isNoClickGroup = in.readByte() != 0;
        // Six child strings come next, then seven bytes: six child flags and isNoClickChild.
        txtChild1 = in.readString();
        txtChild2 = in.readString();
        txtChild3 = in.readString();
        txtChild4 = in.readString();
        txtChild5 = in.readString();
        txtChild6 = in.readString();
        isClickChild1 = in.readByte() != 0;
        isClickChild2 = in.readByte() != 0;
        isClickChild3 = in.readByte() != 0;
        isClickChild4 = in.readByte() != 0;
        isClickChild5 = in.readByte() != 0;
        isClickChild6 = in.readByte() != 0;
        isNoClickChild = in.readByte() != 0;
        // txtTitle2Tor comes before the Child19Ro block, as in writeToParcel. After it come ten
        // strings and eleven bytes, for indices 0 to 9 and then isNoClickChild19Ro.
        txtTitle2Tor = in.readString();
        txtChild19Ro0 = in.readString();
        txtChild19Ro1 = in.readString();
        txtChild19Ro2 = in.readString();
        txtChild19Ro3 = in.readString();
        txtChild19Ro4 = in.readString();
        txtChild19Ro5 = in.readString();
        txtChild19Ro6 = in.readString();
        txtChild19Ro7 = in.readString();
        txtChild19Ro8 = in.readString();
        txtChild19Ro9 = in.readString();
        isClickChild19Ro0 = in.readByte() != 0;
        isClickChild19Ro1 = in.readByte() != 0;
        isClickChild19Ro2 = in.readByte() != 0;
        isClickChild19Ro3 = in.readByte() != 0;
        isClickChild19Ro4 = in.readByte() != 0;
        isClickChild19Ro5 = in.readByte() != 0;
        isClickChild19Ro6 = in.readByte() != 0;
        isClickChild19Ro7 = in.readByte() != 0;
        isClickChild19Ro8 = in.readByte() != 0;
        isClickChild19Ro9 = in.readByte() != 0;
        isNoClickChild19Ro = in.readByte() != 0;
        // keyRood is read last, so the parcel position ends just past the final int written for
        // this object.
        keyRood = in.readInt();
    }

    public int getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(int typeContent) {
        this.typeContent = typeContent;
    }

    public String getTxtBack() {
        return txtBack;
    }

    public void setTxtBack(String txtBack) {
        this.txtBack = txtBack;
    }

    public int getKeyTypeNumClick() {
        return keyTypeNumClick;
    }

    public void setKeyTypeNumClick(int keyTypeNumClick) {
        this.keyTypeNumClick = keyTypeNumClick;
    }

    /**
     * Boolean accessors drop the get prefix and their setters drop the is prefix, so callers use
     * pairs such as isClickBack and setClickBack.
     */
    public boolean isClickBack() {
        return isClickBack;
    }

    public void setClickBack(boolean clickBack) {
        isClickBack = clickBack;
    }

    public String getTxtOn() {
        return txtOn;
    }

    public void setTxtOn(String txtOn) {
        this.txtOn = txtOn;
    }

    public String getTxtDown() {
        return txtDown;
    }

    public void setTxtDown(String txtDown) {
        this.txtDown = txtDown;
    }

    public boolean isClickOn() {
        return isClickOn;
    }

    public void setClickOn(boolean clickOn) {
        isClickOn = clickOn;
    }

    public boolean isClickDown() {
        return isClickDown;
    }

    public void setClickDown(boolean clickDown) {
        isClickDown = clickDown;
    }

    public String getTxtGroup1() {
        return txtGroup1;
    }

    public void setTxtGroup1(String txtGroup1) {
        this.txtGroup1 = txtGroup1;
    }

    public String getTxtGroup2() {
        return txtGroup2;
    }

    public void setTxtGroup2(String txtGroup2) {
        this.txtGroup2 = txtGroup2;
    }

    public String getTxtGroup3() {
        return txtGroup3;
    }

    public void setTxtGroup3(String txtGroup3) {
        this.txtGroup3 = txtGroup3;
    }

    public String getTxtGroup4() {
        return txtGroup4;
    }

    public void setTxtGroup4(String txtGroup4) {
        this.txtGroup4 = txtGroup4;
    }

    public String getTxtGroup5() {
        return txtGroup5;
    }

    public void setTxtGroup5(String txtGroup5) {
        this.txtGroup5 = txtGroup5;
    }

    public String getTxtGroup6() {
        return txtGroup6;
    }

    public void setTxtGroup6(String txtGroup6) {
        this.txtGroup6 = txtGroup6;
    }

    public String getTxtGroup7() {
        return txtGroup7;
    }

    public void setTxtGroup7(String txtGroup7) {
        this.txtGroup7 = txtGroup7;
    }

    public String getTxtGroup8() {
        return txtGroup8;
    }

    public void setTxtGroup8(String txtGroup8) {
        this.txtGroup8 = txtGroup8;
    }

    public String getTxtGroup9() {
        return txtGroup9;
    }

    public void setTxtGroup9(String txtGroup9) {
        this.txtGroup9 = txtGroup9;
    }

    public String getTxtGroup10() {
        return txtGroup10;
    }

    public void setTxtGroup10(String txtGroup10) {
        this.txtGroup10 = txtGroup10;
    }

    public boolean isClickGroup1() {
        return isClickGroup1;
    }

    public void setClickGroup1(boolean clickGroup1) {
        isClickGroup1 = clickGroup1;
    }

    public boolean isClickGroup2() {
        return isClickGroup2;
    }

    public void setClickGroup2(boolean clickGroup2) {
        isClickGroup2 = clickGroup2;
    }

    public boolean isClickGroup3() {
        return isClickGroup3;
    }

    public void setClickGroup3(boolean clickGroup3) {
        isClickGroup3 = clickGroup3;
    }

    public boolean isClickGroup4() {
        return isClickGroup4;
    }

    public void setClickGroup4(boolean clickGroup4) {
        isClickGroup4 = clickGroup4;
    }

    public boolean isClickGroup5() {
        return isClickGroup5;
    }

    public void setClickGroup5(boolean clickGroup5) {
        isClickGroup5 = clickGroup5;
    }

    public boolean isClickGroup6() {
        return isClickGroup6;
    }

    public void setClickGroup6(boolean clickGroup6) {
        isClickGroup6 = clickGroup6;
    }

    public boolean isClickGroup7() {
        return isClickGroup7;
    }

    public void setClickGroup7(boolean clickGroup7) {
        isClickGroup7 = clickGroup7;
    }

    public boolean isClickGroup8() {
        return isClickGroup8;
    }

    public void setClickGroup8(boolean clickGroup8) {
        isClickGroup8 = clickGroup8;
    }

    public boolean isClickGroup9() {
        return isClickGroup9;
    }

    public void setClickGroup9(boolean clickGroup9) {
        isClickGroup9 = clickGroup9;
    }

    public boolean isClickGroup10() {
        return isClickGroup10;
    }

    public void setClickGroup10(boolean clickGroup10) {
        isClickGroup10 = clickGroup10;
    }

    /**
     * Returns only the stored value; it is not computed from isClickGroup1 through isClickGroup10.
     */
    public boolean isNoClickGroup() {
        return isNoClickGroup;
    }

    public void setNoClickGroup(boolean noClickGroup) {
        isNoClickGroup = noClickGroup;
    }

    public String getTxtChild1() {
        return txtChild1;
    }

    public void setTxtChild1(String txtChild1) {
        this.txtChild1 = txtChild1;
    }

    public String getTxtChild2() {
        return txtChild2;
    }

    public void setTxtChild2(String txtChild2) {
        this.txtChild2 = txtChild2;
    }

    public String getTxtChild3() {
        return txtChild3;
    }

    public void setTxtChild3(String txtChild3) {
        this.txtChild3 = txtChild3;
    }

    public String getTxtChild4() {
        return txtChild4;
    }

    public void setTxtChild4(String txtChild4) {
        this.txtChild4 = txtChild4;
    }

    public String getTxtChild5() {
        return txtChild5;
    }

    public void setTxtChild5(String txtChild5) {
        this.txtChild5 = txtChild5;
    }

    public String getTxtChild6() {
        return txtChild6;
    }

    public void setTxtChild6(String txtChild6) {
        this.txtChild6 = txtChild6;
    }

    public boolean isClickChild1() {
        return isClickChild1;
    }

    public void setClickChild1(boolean clickChild1) {
        isClickChild1 = clickChild1;
    }

    public boolean isClickChild2() {
        return isClickChild2;
    }

    public void setClickChild2(boolean clickChild2) {
        isClickChild2 = clickChild2;
    }

    public boolean isClickChild3() {
        return isClickChild3;
    }

    public void setClickChild3(boolean clickChild3) {
        isClickChild3 = clickChild3;
    }

    public boolean isClickChild4() {
        return isClickChild4;
    }

    public void setClickChild4(boolean clickChild4) {
        isClickChild4 = clickChild4;
    }

    public boolean isClickChild5() {
        return isClickChild5;
    }

    public void setClickChild5(boolean clickChild5) {
        isClickChild5 = clickChild5;
    }

    public boolean isClickChild6() {
        return isClickChild6;
    }

    public void setClickChild6(boolean clickChild6) {
        isClickChild6 = clickChild6;
    }

    /**
     * Returns only the stored value, not a check over the six child flags.
     */
    public boolean isNoClickChild() {
        return isNoClickChild;
    }

    public void setNoClickChild(boolean noClickChild) {
        isNoClickChild = noClickChild;
    }

    public String getTxtTitle2Tor() {
        return txtTitle2Tor;
    }

    public void setTxtTitle2Tor(String txtTitle2Tor) {
        this.txtTitle2Tor = txtTitle2Tor;
    }

    public String getTxtChild19Ro0() {
        return txtChild19Ro0;
    }

    public void setTxtChild19Ro0(String txtChild19Ro0) {
        this.txtChild19Ro0 = txtChild19Ro0;
    }

    public String getTxtChild19Ro1() {
        return txtChild19Ro1;
    }

    public void setTxtChild19Ro1(String txtChild19Ro1) {
        this.txtChild19Ro1 = txtChild19Ro1;
    }

    public String getTxtChild19Ro2() {
        return txtChild19Ro2;
    }

    public void setTxtChild19Ro2(String txtChild19Ro2) {
        this.txtChild19Ro2 = txtChild19Ro2;
    }

    public String getTxtChild19Ro3() {
        return txtChild19Ro3;
    }

    public void setTxtChild19Ro3(String txtChild19Ro3) {
        this.txtChild19Ro3 = txtChild19Ro3;
    }

    public String getTxtChild19Ro4() {
        return txtChild19Ro4;
    }

    public void setTxtChild19Ro4(String txtChild19Ro4) {
        this.txtChild19Ro4 = txtChild19Ro4;
    }

    public String getTxtChild19Ro5() {
        return txtChild19Ro5;
    }

    public void setTxtChild19Ro5(String txtChild19Ro5) {
        this.txtChild19Ro5 = txtChild19Ro5;
    }

    public String getTxtChild19Ro6() {
        return txtChild19Ro6;
    }

    public void setTxtChild19Ro6(String txtChild19Ro6) {
        this.txtChild19Ro6 = txtChild19Ro6;
    }

    public String getTxtChild19Ro7() {
        return txtChild19Ro7;
    }

    public void setTxtChild19Ro7(String txtChild19Ro7) {
        this.txtChild19Ro7 = txtChild19Ro7;
    }

    public String getTxtChild19Ro8() {
        return txtChild19Ro8;
    }

    public void setTxtChild19Ro8(String txtChild19Ro8) {
        this.txtChild19Ro8 = txtChild19Ro8;
    }

    public String getTxtChild19Ro9() {
        return txtChild19Ro9;
    }

    public void setTxtChild19Ro9(String txtChild19Ro9) {
        this.txtChild19Ro9 = txtChild19Ro9;
    }

    public boolean isClickChild19Ro0() {
        return isClickChild19Ro0;
    }

    public void setClickChild19Ro0(boolean clickChild19Ro0) {
        isClickChild19Ro0 = clickChild19Ro0;
    }

    public boolean isClickChild19Ro1() {
        return isClickChild19Ro1;
    }

    public void setClickChild19Ro1(boolean clickChild19Ro1) {
        isClickChild19Ro1 = clickChild19Ro1;
    }

    public boolean isClickChild19Ro2() {
        return isClickChild19Ro2;
    }

    public void setClickChild19Ro2(boolean clickChild19Ro2) {
        isClickChild19Ro2 = clickChild19Ro2;
    }

    public boolean isClickChild19Ro3() {
        return isClickChild19Ro3;
    }

    public void setClickChild19Ro3(boolean clickChild19Ro3) {
        isClickChild19Ro3 = clickChild19Ro3;
    }

    public boolean isClickChild19Ro4() {
        return isClickChild19Ro4;
    }

    public void setClickChild19Ro4(boolean clickChild19Ro4) {
        isClickChild19Ro4 = clickChild19Ro4;
    }

    public boolean isClickChild19Ro5() {
        return isClickChild19Ro5;
    }

    public void setClickChild19Ro5(boolean clickChild19Ro5) {
        isClickChild19Ro5 = clickChild19Ro5;
    }

    public boolean isClickChild19Ro6() {
        return isClickChild19Ro6;
    }

    public void setClickChild19Ro6(boolean clickChild19Ro6) {
        isClickChild19Ro6 = clickChild19Ro6;
    }

    public boolean isClickChild19Ro7() {
        return isClickChild19Ro7;
    }

    public void setClickChild19Ro7(boolean clickChild19Ro7) {
        isClickChild19Ro7 = clickChild19Ro7;
    }

    public boolean isClickChild19Ro8() {
        return isClickChild19Ro8;
    }

    public void setClickChild19Ro8(boolean clickChild19Ro8) {
        isClickChild19Ro8 = clickChild19Ro8;
    }

    public boolean isClickChild19Ro9() {
        return isClickChild19Ro9;
    }

    public void setClickChild19Ro9(boolean clickChild19Ro9) {
        isClickChild19Ro9 = clickChild19Ro9;
    }

    /**
     * Returns only the stored value, not a check over the ten Child19Ro flags.
     */
    public boolean isNoClickChild19Ro() {
        return isNoClickChild19Ro;
    }

    public void setNoClickChild19Ro(boolean noClickChild19Ro) {
        isNoClickChild19Ro = noClickChild19Ro;
    }

    public int getKeyRood() {
        return keyRood;
    }

    public void setKeyRood(int keyRood) {
        this.keyRood = keyRood;
    }

    /**
     * Flattens every field into dest in declaration order. The Parcel constructor must read back
     * the same sequence, so a new field has to be added at the matching position in both methods,
     * or restored objects will carry shifted values. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints sit first, third and last in the parcel; everything else is a string or a
        // one-byte boolean.
        dest.writeInt(typeContent);
        dest.writeString(txtBack);
        dest.writeInt(keyTypeNumClick);
        // Each boolean becomes one byte, 1 for true and 0 for false, which the reader turns back
        // with != 0.
        dest.writeByte((byte) (isClickBack ? 1 : 0));
        dest.writeString(txtOn);
        dest.writeString(txtDown);
        dest.writeByte((byte) (isClickOn ? 1 : 0));
        dest.writeByte((byte) (isClickDown ? 1 : 0));
        // Group texts go out as a run of ten strings before any group flag is written.
        dest.writeString(txtGroup1);
        dest.writeString(txtGroup2);
        dest.writeString(txtGroup3);
        dest.writeString(txtGroup4);
        dest.writeString(txtGroup5);
        dest.writeString(txtGroup6);
        dest.writeString(txtGroup7);
        dest.writeString(txtGroup8);
        dest.writeString(txtGroup9);
        dest.writeString(txtGroup10);
        // Ten group flags, then isNoClickGroup: eleven bytes in all.
        dest.writeByte((byte) (isClickGroup1 ? 1 : 0));
        dest.writeByte((byte) (isClickGroup2 ? 1 : 0));
        dest.writeByte((byte) (isClickGroup3 ? 1 : 0));
        dest.writeByte((byte) (isClickGroup4 ? 1 : 0));
        dest.writeByte((byte) (isClickGroup5 ? 1 : 0));
        dest.writeByte((byte) (isClickGroup6 ? 1 : 0));
        dest.writeByte((byte) (isClickGroup7 ? 1 : 0));
        dest.writeByte((byte) (isClickGroup8 ? 1 : 0));
        dest.writeByte((byte) (isClickGroup9 ? 1 : 0));
        dest.writeByte((byte) (isClickGroup10 ? 1 : 0));
        dest.writeByte((byte) (isNoClickGroup ? 1 : 0));
        // Six child strings, followed by six child flags and isNoClickChild.
        dest.writeString(txtChild1);
        dest.writeString(txtChild2);
        dest.writeString(txtChild3);
        dest.writeString(txtChild4);
        dest.writeString(txtChild5);
        dest.writeString(txtChild6);
        dest.writeByte((byte) (isClickChild1 ? 1 : 0));
        dest.writeByte((byte) (isClickChild2 ? 1 : 0));
        dest.writeByte((byte) (isClickChild3 ? 1 : 0));
        dest.writeByte((byte) (isClickChild4 ? 1 : 0));
        dest.writeByte((byte) (isClickChild5 ? 1 : 0));
        dest.writeByte((byte) (isClickChild6 ? 1 : 0));
        dest.writeByte((byte) (isNoClickChild ? 1 : 0));
        // txtTitle2Tor precedes the ten Child19Ro strings, which start at index 0.
        dest.writeString(txtTitle2Tor);
        dest.writeString(txtChild19Ro0);
        dest.writeString(txtChild19Ro1);
        dest.writeString(txtChild19Ro2);
        dest.writeString(txtChild19Ro3);
        dest.writeString(txtChild19Ro4);
        dest.writeString(txtChild19Ro5);
        dest.writeString(txtChild19Ro6);
        dest.writeString(txtChild19Ro7);
        dest.writeString(txtChild19Ro8);
        dest.writeString(txtChild19Ro9);
        // Ten Child19Ro flags, index 0 to 9, then isNoClickChild19Ro.
        dest.writeByte((byte) (isClickChild19Ro0 ? 1 : 0));
        dest.writeByte((byte) (isClickChild19Ro1 ? 1 : 0));
        dest.writeByte((byte) (isClickChild19Ro2 ? 1 : 0));
        dest.writeByte((byte) (isClickChild19Ro3 ? 1 : 0));
        dest.writeByte((byte) (isClickChild19Ro4 ? 1 : 0));
        dest.writeByte((byte) (isClickChild19Ro5 ? 1 : 0));
        dest.writeByte((byte) (isClickChild19Ro6 ? 1 : 0));
        dest.writeByte((byte) (isClickChild19Ro7 ? 1 : 0));
        dest.writeByte((byte) (isClickChild19Ro8 ? 1 : 0));
        dest.writeByte((byte) (isClickChild19Ro9 ? 1 : 0));
        dest.writeByte((byte) (isNoClickChild19Ro ? 1 : 0));
        // keyRood is written last, matching the final read in the Parcel constructor.
        dest.writeInt(keyRood);
    }

    /**
     * Returns 0 because the parcel holds only ints, strings and bytes, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this public static field named CREATOR to rebuild instances from a
     * parcel; renaming or removing it breaks unparcelling of this type.
     */
    public static final Creator<ModelClickNum> CREATOR = new Creator<ModelClickNum>() {
        @Override
        public ModelClickNum createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads fields in write order.
            return new ModelClickNum(in);
        }

        @Override
        public ModelClickNum[] newArray(int size) {
            // Returns an array of the requested length with every element null.
            return new ModelClickNum[size];
        }
    };
}
