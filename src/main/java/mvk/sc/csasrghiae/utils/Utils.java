/*
 * Holds the app's shared constants as public static fields: numeric string codes for play types,
 * zones and rounds, key strings, relative file paths, and int codes paired with fixed display
 * labels. There are no methods, so other code reads these fields directly by class name. None is
 * final, so any class can reassign one and every later reader in the process sees the new value.
 * Several groups reuse the same values for different meanings, so a value only makes sense
 * together with the field group it came from.
 */
package mvk.sc.csasrghiae.utils;

public class Utils {
    /**
     * Starts true; because it is static and not final, changing it anywhere changes it for all
     * readers in the process.
     */
    public static  boolean isShowLogCate = true;
    /**
     * Base address of the agent's service, where the version check and the agent lookup go.
     */
    public static String URL_SERVICE = "https://www.service.example/";
    /**
     * TYPE_ codes are numeric strings, and as declared no two TYPE_ fields hold the same value, so
     * an equals check picks exactly one type; the numbers do not follow declaration order, e.g.
     * TYPE_2Tod is 24 while TYPE_2On is 4.
     */
    public static String TYPE_3On = "1";
    public static String TYPE_3Down = "2";
    public static String TYPE_3Tod = "3";

    public static String TYPE_RunOn = "6";
    public static String TYPE_RunDown = "7";
    public static String TYPE_2Tod = "24";
    public static String TYPE_2On = "4";
    public static String TYPE_2Down = "5";
    public static String TYPE_4Tod = "26";
    public static String TYPE_4On = "25";
    public static String TYPE_1OnHiLow = "8";
    public static String TYPE_2OnHiLow = "9";
    public static String TYPE_3OnHiLow = "10";
    public static String TYPE_2DownHiLow = "11";
    public static String TYPE_OddEven = "12";
    public static String TYPE_2in3 = "13";
    public static String TYPE_3in4 = "14";
    public static String TYPE_3in5 = "15";
    public static String TYPE_3FirstOn = "16";
    public static String TYPE_3FirstDown = "17";
    public static String TYPE_2FirstOn = "18";
    public static String TYPE_RunFirstOn = "19";
    public static String TYPE_3FirstTod = "20";
    /**
     * Holds 0, the only TYPE_ value below 1.
     */
    public static String TYPE_19_6_PI_WW = "0";
    /**
     * TYPE_Unit, TYPE_10 and TYPE_100 are 21, 22 and 23, while NO_Unit, NO_10 and NO_100 are 2, 3
     * and 4, so the two families cannot be swapped for each other.
     */
    public static String TYPE_Unit = "21";
    public static String TYPE_10 = "22";
    public static String TYPE_100 = "23";
    public static String TYPE_Set_Lao = "27";
    /**
     * SHARE_ strings are key text matched exactly, and as declared no two are equal; case counts,
     * so this field and SHARE_Name further down are separate keys even though their names differ
     * only by case.
     */
    public static String SHARE_NAME = "mvk_sc_csasrghiae";
    public static String SHARE_CHECKTHREE_N_TOD = "check_three_n_tod";
    public static String SHARE_CHECKTHREE_TOD = "check_three_tod";
    public static String SHARE_CHECKTHREE_N_ON = "check_three_n_on";
    public static String SHARE_CHECKTHREE_ON = "check_three_on";
    public static String SHARE_CHECKTHREE_N_DOWN = "check_three_n_down";
    public static String SHARE_CHECKTHREE_DOWN = "check_three_down";
    public static String SHARE_CHECKTWO_ON = "check_two_on";
    public static String SHARE_CHECKTWO_TOD = "check_two_tod";
    public static String SHARE_CHECKTWO_DOWN = "check_two_down";

    public static String SHARE_CODE_USER = "code_user";
    public static String SHARE_MEMBER_ID = "member_id";
    public static String SHARE_USERNAME = "save_username";
    public static String SHARE_PASSWORD = "save_password";
    public static String SHARE_SAVE_URL = "get_url_lot";
    public static String SHARE_STREAMING = "streaming_lot";
    public static String SHARE_M1 = "m1";
    public static String SHARE_CRID = "CRID";

    /**
     * ZONE_LOT and ZONE1 both hold 1, so comparing a zone against either gives the same result.
     */
    public static String ZONE_LOT = "1";
    /**
     * ZONE1 to ZONE19 hold 1 to 19, each the number in its own name.
     */
    public static String ZONE1 = "1";
    public static String ZONE2 = "2";
    public static String ZONE3 = "3";
    public static String ZONE4 = "4";
    public static String ZONE5 = "5";
    public static String ZONE6 = "6";
    public static String ZONE7 = "7";
    public static String ZONE8 = "8";
    public static String ZONE9 = "9";
    public static String ZONE10 = "10";
    public static String ZONE11 = "11";
    public static String ZONE12 = "12";
    public static String ZONE13 = "13";
    public static String ZONE14 = "14";
    public static String ZONE15 = "15";
    public static String ZONE16 = "16";
    public static String ZONE17 = "17";
    public static String ZONE18 = "18";
    public static String ZONE19 = "19";


    /**
     * Both paths are relative, with no leading slash, and share the same parent directory,
     * differing only in the last part.
     */
    public static String PATH_BILL = "DCIM/RACHA88/BIR88";
    public static String PATH_LIST = "DCIM/RACHA88/LIR88";
    /**
     * Has no leading slash, so joining it to a base that ends in a slash gives a single separator.
     */
    public static String FILE_SAVE = "save_lot_new.php";
    public static double YOD_MIN_ENTER = 10;

    public static String SHARE_IP_PRINTER = "ip_printer";
    public static String SHARE_NAME_PRINTER = "name_printer";
    public static String SHARE_STATUS_CON_BT = "status_con_bt";
    public static String SHARE_LOAD_DATE_LIST_PLAY = "load_date_list_play";
    public static String SHARE_OPEN_CLOSE = "open_close_lot";
    public static String SHARE_SELECT_ZONE = "select_zone";
    public static String SHARE_SELECT_ROB = "select_rob";
    public static String SHARE_KEY_LOAD_LIST_BILL = "load_list_bill";
    public static String SHARE_KEY_LOAD_LIST_BILL_ALL = "load_list_bill_all";
    public static String SHARE_TIME_CHECK_CODE = "time_check_code";
    public static String SHARE_ON_OFF_SOUND = "on_off_sound";
    public static String SHARE_COUNT_PIN = "count_pin_code";
    public static String SHARE_SETTING_PAPER = "setting_paper";
    public static String SHARE_SELECT_NAME_LOT = "select_name_lot";
    public static String SHARE_REFRESH_CREDITE = "refresh_credit";
    public static String SHARE_REFRESH_CREDITE_UP = "refresh_credit_up";
    public static String SHARE_FILE_T24 = "file_t24";
    public static long TIME_COUNT = 600000;
    public static String SHARE_KEY_FILES_LANGUAGE = "key_files_language";
    public static String KEY_LANG = "th";
    /**
     * KEY_PATH_LANG and KEY_FILE hold the same text; the trailing slash means appending KEY_LANG
     * gives lang_app/th with no extra separator.
     */
    public static String KEY_PATH_LANG = "lang_app/";
    public static String KEY_FILE = "lang_app/";
    /**
     * Four single-letter codes, all different, so one character is enough to tell them apart.
     */
    public static String KEY_ODD = "E";
    public static String KEY_EVEN = "K";
    public static String KEY_HI = "H";
    public static String KEY_LOW = "L";
    public static String SHARE_SET_PAY = "set_pay_pack";
    /**
     * Both defaults are the string 3 rather than an int, so they match stored text by equals, not
     * by number.
     */
    public static String KEY_DEF_SET_PAY = "3";
    public static String SHARE_SET_HUN_PAY = "set_hun_pay_pack";
    public static String KEY_DEF_SET_HUN_PAY = "3";
    public static String KEY_Lot_play_big1 = "Big1";
    public static String KEY_Lot_play_big2 = "Big2";
    public static String KEY_Lot_play_big3 = "Big3";
    public static String KEY_Lot_play_big4 = "Big4";
    public static String KEY_Lot_play_big5 = "Big5";
    /**
     * ROB1 to ROB4 hold 1 to 4; ROB_LOT further down also holds 1, the same as ROB1.
     */
    public static String ROB1 = "1";
    public static String ROB2 = "2";
    public static String ROB3 = "3";
    public static String ROB4 = "4";
    /**
     * NO_ codes run from 2 to 18 without gaps, one per field in declaration order.
     */
    public static String NO_Unit = "2";
    public static String NO_10 = "3";
    public static String NO_100 = "4";
    public static String NO_1HiLow = "5";
    public static String NO_2HiLow = "6";
    public static String NO_3HiLow = "7";
    public static String NO_2DownHiLow = "8";
    public static String NO_ODD_EVEN = "9";
    public static String NO_2in3 = "10";
    public static String NO_3in4 = "11";
    public static String NO_3in5 = "12";
    public static String NO_19Hang = "13";
    public static String NO_6Back = "14";
    public static String NO_On_Pi = "15";
    public static String NO_Down_Pi = "16";
    public static String NO_On_WW = "17";
    public static String NO_Down_WW = "18";
    public static String ROB_LOT = "1";
    public static String SHARE_ColorTop = "colorTop";
    public static String SHARE_ColorButtom = "colorButtom";
    public static String SHARE_CloseSmall = "CloseSmall";
    public static String SHARE_CloseBig = "CloseBig";
    public static String SHARE_LastLot = "LastLot";
    /**
     * Holds Name, not the SHARE_NAME text; using the wrong case of the field name selects the
     * other key.
     */
    public static String SHARE_Name = "Name";
    public static String SHARE_MemberMax = "MemberMax";
    public static String SHARE_MemberMin = "MemberMin";
    public static String SHARE_MemberCradit = "MemberCradit";
    public static String SHARE_MemberCraditAcp = "MemberCraditAcp";
    public static String SHARE_MemberCraditOld = "MemberCraditOld";
    public static String SHARE_Licen = "Licen";
    public static String SHARE_Bg = "bg";
    public static String SHARE_NUM_SCAN = "save_max_num_scan";
    public static String SHARE_BARCODE = "barcode";
    public static String SHARE_CHECK_BIG = "chek_big";
    public static String SHARE_CHECK_SMALL = "chek_small";
    public static String SHARE_CLOSE_APP = "close_app";
    /**
     * Each value equals the digit in its name: 1, 2 and 3.
     */
    public static int KEY_1TOR_NUM_CLICK = 1;
    public static int KEY_2TOR_NUM_CLICK = 2;
    public static int KEY_3TOR_NUM_CLICK = 3;
    /**
     * KEY_NORMAL, KEY_FULL and KEY_YOD_FULL are 0, 1 and 2, and KEY_CLOSE and KEY_PAY_HAFT take 3
     * and 4; KEY_CLEAR_SPEC also holds 2, so an int 2 alone matches both KEY_YOD_FULL and
     * KEY_CLEAR_SPEC.
     */
    public static int KEY_NORMAL = 0;
    public static int KEY_FULL = 1;
    public static int KEY_YOD_FULL = 2;
    /**
     * The seventeen KEY_ ints that have a NAME_ partner hold 1 to 17, each exactly once, so a
     * number picks one label; each NAME_ label is fixed text wrapped in three asterisks on both
     * sides.
     */
    public static int KEY_CLEAR_SPEC = 2;
    public static String NAME_CLEAR_SPEC = "*** ล้างข้อมูล Spec ***";
    public static int KEY_TANG_F3N2T_SUCCESS = 8;
    public static String NAME_TANG_F3N2T_SUCCESS = "*** บันทึกข้อมูล F3N2T Success ***";
    public static String SHARE_KEY_LANGUAGE = "key_language";
    public static int KEY_CLOSE = 3;
    public static int KEY_PAY_HAFT = 4;
    /**
     * KEY_PAGE_ values run 1 to 7 in order; KEY_PAGE_3IN5 at 5 equals KEY_GET_BILL and
     * KEY_PAGE_SCAN at 7 equals KEY_GET_BILL_SEARCH, so page codes and message codes must not be
     * mixed.
     */
    public static int KEY_PAGE_FAST = 1;
    public static int KEY_PAGE_3N = 2;
    public static int KEY_PAGE_TWO = 3;
    public static int KEY_PAGE_LAO_SET = 4;
    public static int KEY_PAGE_3IN5 = 5;
    public static int KEY_PAGE_3IN4 = 6;
    public static int KEY_PAGE_SCAN = 7;
    public static int KEY_GET_BILL = 5;
    public static String NAME_GET_BILL = "*** บิลรายการ ***";
    public static int KEY_GET_BILL_SEARCH = 7;
    public static String NAME_GET_BILL_SEARCH = "*** ค้นหาบิลรายการ ***";
    public static int KEY_GET_DETAIL_BILL = 6;
    public static String NAME_GET_DETAIL_BILL = "*** รายละเอียดบิล ***";
    public static int KEY_FULL_SCAN_FORMAT = 14;
    public static String NAME_FULL_SCAN_FORMAT = "*** แสดงรูปสแกนเต็มจอ ***";
    public static int KEY_OPEN_CAMERA_SCAN = 13;
    public static String NAME_OPEN_CAMERA_SCAN = "*** เปิดกล้องเพื่อสแกน ***";
    public static int KEY_LOT_FULL = 15;
    public static String NAME_LOT_FULL = "*** เลขเต็ม ***";
    public static int KEY_SELECT_TYPE_LOT = 9;
    public static String NAME_SELECT_TYPE_LOT = "*** เลือกประเภทหวยแล้ว ***";
    public static int KEY_PLAY_LIVE = 10;
    public static String NAME_PLAY_LIVE = "*** Live หวยรายวัล ***";
    public static int KEY_SEND_NAME_PAGE_SPEC = 16;
    public static String NAME_SEND_NAME_PAGE_SPEC = "*** ส่งชื่อ Spec ***";
    public static int KEY_TANG_SPEC = 1;
    public static String NAME_TANG_SPEC = "*** บันทึกข้อมูล Spec ***";
    public static int KEY_TANG_SPEC_SUCCESS = 3;
    public static String NAME_TANG_SPEC_SUCCESS = "*** บันทึกข้อมูล Spec Success ***";
    public static int KEY_TANG_SPEC_ERROR = 4;
    public static String NAME_TANG_SPEC_ERROR = "*** บันทึกข้อมูล Spec Error ***";
    public static int KEY_TANG_SPEC_VISIBLE_BUTTON = 12;
    public static String NAME_TANG_SPEC_VISIBLE_BUTTON = "*** ซ่อนปุ่ม บันทึก ***";
    public static int KEY_TANG_SET_LAO_SUCCESS = 11;
    public static String NAME_TANG_SET_LAO_SUCCESS = "*** บันทึกข้อมูล เลขลาวชุด Success ***";
    public static String NAME_ADD_ROW_SCAN = "*** เพิ่มแถวหน้าสแกน ***";
    public static int KEY_ADD_ROW_SCAN = 17;
    /**
     * Start at 1001, above the 1 to 17 used by the message codes, so none of these three equals
     * any of them.
     */
    public static int KEY_19_HANG = 1001;
    public static int KEY_ROOD_FONT = 1002;
    public static int KEY_ROOD_BLACK = 1003;
    public static String SHARE_LogoHome = "logo_home";
    /**
     * ZONE_LOT_TH, ZONE_LOT_LAO, ZONE_LOT_YEEKI and ZONE_LOT_TODAY hold the same strings as ZONE1,
     * ZONE3, ZONE18 and ZONE19.
     */
    public static String ZONE_LOT_LAO = "3";
    public static String ZONE_LOT_TH = "1";
    public static String ZONE_LOT_YEEKI = "18";
    public static String ZONE_LOT_TODAY = "19";
    /**
     * ZONE_HUN_EN holds 3 like ZONE_LOT_LAO and ZONE3, so the string 3 alone does not say which is
     * meant.
     */
    public static String ZONE_HUN_TH = "2";
    public static String ZONE_HUN_EN = "3";
    public static String SHARE_ON_OFF_COPY_BILL = "on_off_copy_bill";
    public static String SHARE_ON_OFF_CODE = "on_off_code";
    public static String SHARE_BANK_LIST = "bank_list";
    public static String SHARE_BANK_USE = "bank_use";
}
