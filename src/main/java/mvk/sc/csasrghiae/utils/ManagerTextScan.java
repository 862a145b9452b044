/*
 * Turns lines of scanned text into number entries and splits one entry into its parts.
 * onCheckFormatTextScan rewrites each scanned line to a "number=amounts" form, joining it with a
 * neighbouring line when a separator starts or ends it. getArrayString2 then breaks such an entry
 * into a head number and up to three amounts, mostly keeping an amount only when its play type is
 * enabled. Both rely on allCommand for numeric checks, and getArrayString2 also reads the stored
 * zone through the constructor's Context.
 */
package mvk.sc.csasrghiae.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mvk.sc.csasrghiae.manager.AllCommand;

/**
 * คลาสจัดการข้อมูลสแกน
 */
public class ManagerTextScan {

    private Context mContext;
    private AllCommand allCommand = new AllCommand();

    public ManagerTextScan(Context context) {
        mContext = context;
    }

    /**
     * ตรวจสอบ Format ของข้อมูลที่สแกน
     *
     * @param txt พารามิเตอร์อาเรย์ของข้อมูลที่สแกนมา
     */
    public List<String> onCheckFormatTextScan(List<String> txt) {
        // Returns the kept lines in order, dropping lines that fit no rule; the input list is
        // changed in place through set, so it must be mutable.
        List<String> txtReturn = new ArrayList<>();

        boolean statusCheckSpace = false;
        String txtSub1 = "";
        String txtNumber = "";
        int position;

        // Only the first of these characters found in a line, in array order, is replaced by "=",
        // every occurrence of it; position is its first index.
        String[] strCheck = {"=", "-", "z", "Z", "&", "à", "a", ":", "•", "."};
        for (int i = 0; i < txt.size(); i++) {
            position = -1;
            for (int n = 0; n < strCheck.length; n++) {
                position = txt.get(i).indexOf(strCheck[n]);
                if (position > -1) {
                    txt.set(i, txt.get(i).replace(strCheck[n], "="));
                    break;
                }
            }
            if (position > -1) {
                if (position == 0) {
                    // a leading separator joins this line to a numeric previous line
                    if (i <= 0 || !allCommand.isNumeric(txt.get(i - 1))) {
                        // This continue also bypasses the statusCheckSpace reset at the end of the
                        // loop, so a pending flag carries over.
                        continue;
                    }
                    // For "12" followed by "-50", the line has become "=50" and "12=50" is added.
                    txtReturn.add(txt.get(i - 1) + txt.get(i));
                } else if (position == (txt.get(i).length() - 1)) {
                    // A trailing separator means the amount is on the next line; the flag survives
                    // through continue so the next separator-free line is merged into this entry.
                    statusCheckSpace = true;
                    txtReturn.add(txt.get(i));
                    continue;
                } else {
                    txtReturn.add(txt.get(i));
                }
            } else if (!statusCheckSpace) {
                txtSub1 = txt.get(i);
                position = txtSub1.toUpperCase().indexOf("X");
                if (position > -1) {
                    // is2Digit becomes true when any character before the X fails the numeric
                    // check, so "5x10", with only digits before the X, goes to the else branch.
                    boolean is2Digit = false;
                    for (int n = 0; n < position; n++) {
                        if (!allCommand.isNumeric(String.valueOf(txtSub1.charAt(n)))) {
                            is2Digit = true;
                            break;
                        }
                    }
                    if (is2Digit) {
                        String txtRead2D,txtRead2D_1,txtRead2D_2;
                        txtNumber = "";
                        // The three loops take the digit run at the start, the run just before the
                        // X read backwards, and the run just after it; if the check accepts digits
                        // and rejects spaces, "12 34x5" becomes "12=34x5".
                        for (int n = 0; n < position; n++) {
                            if (allCommand.isNumeric(String.valueOf(txtSub1.charAt(n)))) {
                                txtNumber += txtSub1.charAt(n);
                            } else {
                                break;
                            }
                        }
                        txtRead2D_1=txtNumber;
                        txtNumber = "";
                        for (int n = (position - 1); n >= 0; n--) {
                            if (allCommand.isNumeric(String.valueOf(txtSub1.charAt(n)))) {
                                txtNumber = txtSub1.charAt(n) + txtNumber;
                            } else {
                                break;
                            }
                        }
                        txtRead2D_2= txtNumber;
                        txtNumber = "";
                        for (int n = (position + 1); n < txt.get(i).length(); n++) {
                            if (allCommand.isNumeric(String.valueOf(txtSub1.charAt(n)))) {
                                txtNumber += txtSub1.charAt(n);
                            } else {
                                break;
                            }
                        }
                        txtRead2D=txtRead2D_1 +"="+ txtRead2D_2 + "x" + txtNumber;
                        txtReturn.add(txtRead2D);
                    } else {
                        // The previous line serves as the number only when numeric, so "25" then
                        // "5x10" gives "25=5x10"; otherwise this line is dropped.
                        if (i > 0 && allCommand.isNumeric(txt.get(i - 1))) {
                            txtReturn.add(txt.get(i - 1) + "=" + txt.get(i));
                        }
                    }
                } else {
                    // Without an X, digits are kept and each run of other characters after the
                    // first digit collapses into one comma, so "12 34" becomes "12,34" and then
                    // "12=34"; a line with no digits, or a single digit run with nothing after it,
                    // has no "=" and is dropped.
                    txtSub1 = "";
                    for (int n = 0; n < txt.get(i).length(); n++) {
                        if (allCommand.isNumeric(String.valueOf(txt.get(i).charAt(n)))) {
                            txtSub1 += txt.get(i).charAt(n);
                        } else {
                            if (txtSub1.length() > 0) {
                                if (txtSub1.charAt(txtSub1.length() - 1) != ',') {
                                    txtSub1 += ",";
                                }
                            }
                        }
                    }

                    txtNumber = txtSub1.replace(",", "=");
                    position = txtNumber.indexOf("=");

                    if (position > -1) {
                        txtReturn.add(txtNumber);
                    }
                }

            } else {
                // This line follows a trailing-separator line, so the last entry is replaced by
                // the previous line plus this one: "12-" then "50" gives "12=50".
                if (i > 0 && txtReturn.size() > 0) {
                    txtReturn.set((txtReturn.size() - 1), txt.get(i - 1) + txt.get(i));
                }
            }
            // Reached by every path except the two continues, so a flag set by a trailing
            // separator is cleared after the next line that gets here.
            statusCheckSpace = false;
        }

        return txtReturn;
    }

    public void onShowLogCat(String method, String text) {
    }

    /**
     * แยกข้อมูลสตริง
     *
     * @param numberAll           พารามิเตอร์ตัวเลขที่ต้องการแยก
     * @param statusCheckTypePlay พารามิเตอร์อาเรย์สถานะการเล่น
     * @return สตริงข้อมูลที่แยกมา
     */
    public String[] getArrayString2(String numberAll, boolean[] statusCheckTypePlay, boolean statusCheckTypeCount) {
        // Slot 0 holds the head number before "=" and slots 1 to 3 the amounts after it, each ""
        // when missing, non-numeric or disabled. Example: "12 = 50 x 20 x 30" becomes
        // "12=50-20-30"; with 2On, 2Down plus statusCheckTypeCount and 2in3 enabled, and the
        // numeric check accepting the parts, it yields "12", "50", "20", "30".
        String txt = numberAll;
        String[] strNumber = new String[5];
        String txtSub1 = "";
        // Replacements run in array order: spaces and commas are removed, the first Thai word
        // becomes "=", and the other Thai word and x or X become the "-" amount separator.
        String[] strCheck = {" ", "เท่ากับ","คูณ", "x", "X", ","};
        String[] strReplase = {"", "=", "-", "-", "-", ""};
        for (int i = 0; i < strCheck.length; i++) {
            txt = txt.replace(strCheck[i], strReplase[i]);
        }
        // The -1 limit keeps trailing empty parts, so "12=" yields an empty second part rather
        // than one element.
        String[] strRead = txt.split("=", -1);
        if (strRead.length > 0) {
            // Heads of 1 to 3 characters are kept when numeric after removing dashes; a
            // 4-character head counts only when the stored zone equals ZONE_LOT_LAO.
            if (strRead[0].length() > 0 && strRead[0].length() < 4) {
                txtSub1 = strRead[0].replace("-", "");
                strNumber[0] = (txtSub1.length() > 0 && allCommand.isNumeric(txtSub1)) ? txtSub1 : "";
            } else if (getZonSelect().trim().equals(Utils.ZONE_LOT_LAO)) {
                if (strRead.length > 0 && strRead[0].length() > 0 && strRead[0].length() == 4) {
                    txtSub1 = strRead[0].replace("-", "");
                    strNumber[0] = (txtSub1.length() > 0 && allCommand.isNumeric(txtSub1)) ? txtSub1 : "";
                } else {
                    strNumber[0] = "";
                }
            } else {
                strNumber[0] = "";
            }
        } else {
            strNumber[0] = "";
        }
        // The TYPE_ constants are parsed as int indexes into statusCheckTypePlay, and down-type
        // amounts also need statusCheckTypeCount.
        if (strRead.length > 1 && strRead[1].length() > 0) {
            String[] strRead2;
            if (strRead[1].length() > 0) {
                strRead2 = strRead[1].split("-", -1);
            } else {
                strRead2 = new String[3];
                strRead2[0] = "";
                strRead2[1] = "";
                strRead2[2] = "";
            }
            // With no head, the first two amounts are taken without any play-type check.
            if (strRead[0].length() == 0) {
                strNumber[1] = (strRead2.length > 0 && strRead2[0].length() > 0 && allCommand.isNumeric(strRead2[0]
                )) ? strRead2[0] : "";//2on
                strNumber[2] = (strRead2.length > 1 && strRead2[1].length() > 0 && allCommand.isNumeric(strRead2[1]
                )) ? strRead2[1] : "";//2down
                strNumber[3] = ("");//istod
            } else if (strRead[0].length() == 1) {
                strNumber[1] = statusCheckTypePlay[Integer.parseInt(Utils.TYPE_RunOn)] ? ((strRead2.length > 0 &&
                        strRead2[0].length() > 0 && allCommand.isNumeric(strRead2[0])) ? strRead2[0] : "") : "";
                strNumber[2] = (statusCheckTypePlay[Integer.parseInt(Utils.TYPE_RunDown)] && statusCheckTypeCount)
                        ? ((strRead2.length > 1 && strRead2[1].length() > 0 && allCommand.isNumeric(strRead2[1])) ?
                        strRead2[1] : "") : "";
                strNumber[3] = ("");
            } else if (strRead[0].length() == 2) {
                strNumber[1] = statusCheckTypePlay[Integer.parseInt(Utils.TYPE_2On)] ? ((strRead2.length > 0 && strRead2[0].length() > 0 && allCommand.isNumeric(strRead2[0])) ? strRead2[0] : "") : "";
                strNumber[2] = (statusCheckTypePlay[Integer.parseInt(Utils.TYPE_2Down)] && statusCheckTypeCount) ? ((strRead2.length > 1 && strRead2[1].length() > 0 && allCommand.isNumeric(strRead2[1])) ? strRead2[1] : "") : "";
                // Slot 3 needs exactly three parts and is filled when 2in3 is enabled, or 2Tod
                // together with statusCheckTypeCount.
                if (strRead2.length == 3) {
                    strNumber[3] = (statusCheckTypePlay[Integer.parseInt(Utils.TYPE_2in3)] || (
                            statusCheckTypePlay[Integer.parseInt(Utils.TYPE_2Tod)] && statusCheckTypeCount)) ? ((strRead2
                            .length > 2 && strRead2[2].length() > 0 && allCommand.isNumeric(strRead2[2])) ? strRead2[2]
                            : "") : "";
                } else {
                    strNumber[3] = "";
                }
            } else if (strRead[0].length() == 3) {
                strNumber[1] = statusCheckTypePlay[Integer.parseInt(Utils.TYPE_3On)] ? ((strRead2.length > 0 &&
                        strRead2[0].length() > 0 && allCommand.isNumeric(strRead2[0])) ? strRead2[0] : "") : "";
                // With fewer than three parts, the second part goes to slot 3 under 3Tod and slot
                // 2 stays empty, so "123=50-20" puts 20 in slot 3.
                if (strRead2.length == 3) {
                    strNumber[2] = (statusCheckTypePlay[Integer.parseInt(Utils.TYPE_3Down)] && statusCheckTypeCount) ? ((strRead2.length > 1 && strRead2[1].length() > 0 && allCommand.isNumeric(strRead2[1])) ? strRead2[1] : "") : "";
                    strNumber[3] = statusCheckTypePlay[Integer.parseInt(Utils.TYPE_3Tod)] ? ((strRead2.length
                            > 2 && strRead2[2].length() > 0 && allCommand.isNumeric(strRead2[2])) ? strRead2[2] : "")
                            : "";
                } else {
                    strNumber[2] = "";
                    strNumber[3] = statusCheckTypePlay[Integer.parseInt(Utils.TYPE_3Tod)] ? ((strRead2.length
                            > 1 && strRead2[1].length() > 0 && allCommand.isNumeric(strRead2[1])) ? strRead2[1] : "")
                            : "";
                }
            } else if (getZonSelect().trim().equals(Utils.ZONE_LOT_LAO)) {
                // A four-digit head never fills slot 2; slot 3 takes the third part when there are
                // three, otherwise the second.
                if (strRead[0].length() == 4) {
                    strNumber[1] = statusCheckTypePlay[Integer.parseInt(Utils.TYPE_4On)] ? ((strRead2.length > 0 && strRead2[0].length() > 0 && allCommand.isNumeric(strRead2[0])) ? strRead2[0] : "") : "";
                    if (strRead2.length == 3) {
                        strNumber[2] = "";
                        strNumber[3] = statusCheckTypePlay[Integer.parseInt(Utils.TYPE_4Tod)] ? ((strRead2.length
                                > 2 && strRead2[2].length() > 0 && allCommand.isNumeric(strRead2[2])) ? strRead2[2]
                                : "") : "";
                    } else {
                        strNumber[2] = "";
                        strNumber[3] = statusCheckTypePlay[Integer.parseInt(Utils.TYPE_4Tod)] ? ((strRead2.length
                                > 1 && strRead2[1].length() > 0 && allCommand.isNumeric(strRead2[1])) ? strRead2[1] : "")
                                : "";
                    }
                }
            }
        } else {
            strNumber[1] = "";
            strNumber[2] = "";
            strNumber[3] = "";
        }
        return strNumber;
    }

    /**
     * Reads the stored zone through allCommand with the SHARE_SELECT_ZONE key, passing ZONE_LOT as
     * the default argument.
     */
    private String getZonSelect() {
        return allCommand.getStringShare(mContext, Utils.SHARE_SELECT_ZONE, Utils.ZONE_LOT);
    }
}
