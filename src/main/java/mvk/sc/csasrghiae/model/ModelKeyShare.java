/*
 * Holds a fixed set of string keys and exposes each one through its own getter. The fields are
 * private and there are no setters, so the values assigned at declaration never change for the
 * life of an instance. All but one key equal their field's name, and six further getters return
 * the digit strings "1" to "6". Callers read keys through an instance instead of repeating the
 * literals, so editing a value here changes the key for every caller that uses that getter.
 */
package mvk.sc.csasrghiae.model;

public class ModelKeyShare {



    /**
     * Callers use these strings as lookup keys. Changing a value changes the key they read or
     * write, while the getter name stays the same.
     */
    private String r_m_deposit_min = "r_m_deposit_min";
    private String r_m_deposit_max = "r_m_deposit_max";
    private String r_m_withdraw_min = "r_m_withdraw_min";
    private String r_m_withdraw_max = "r_m_withdraw_max";
    private String r_open_transfer = "r_open_transfer";
    private String r_m_deposit_open = "r_m_deposit_open";
    private String r_m_withdraw_open = "r_m_withdraw_open";
    private String m_currency = "m_currency";
    private String bank_id = "bank_id";
    private String bank_name = "bank_name";
    private String bank_cname = "bank_cname";
    private String bank_code = "bank_code";
    private String bank_zone = "bank_zone";
    private String bank_province = "bank_province";
    private String bank_note = "bank_note";

    private String r_id = "r_id";
    private String b_code_enc = "b_code_enc";
    private String b_code_4digi = "b_code_4digi";
    /**
     * These are digit strings, not ints, so any comparison against them is a String comparison.
     * For example, getThree() returns "3", which does not equal the int 3.
     */
    private String one = "1";
    private String two = "2";
    private String three = "3";
    private String four = "4";
    private String five = "5";
    private String six = "6";


    private String time_service = "time_service";
    private String credit_min_scan = "credit_min_scan";
    private String num_service_scan = "num_service_scan";
    private String num_max_scan_device = "num_max_scan_device";
    /**
     * Unlike its neighbours, this key does not match its field name: getNode_ip() returns
     * "node_ip_ad", not "node_ip".
     */
    private String node_ip = "node_ip_ad";

    private String lot_type = "lot_type";

    private String url_maintenance = "url_maintenance";


    public String getR_m_deposit_min() {
        return r_m_deposit_min;
    }

    public String getR_m_deposit_max() {
        return r_m_deposit_max;
    }

    public String getR_m_withdraw_min() {
        return r_m_withdraw_min;
    }

    public String getR_m_withdraw_max() {
        return r_m_withdraw_max;
    }

    public String getR_open_transfer() {
        return r_open_transfer;
    }

    public String getR_m_deposit_open() {
        return r_m_deposit_open;
    }

    public String getR_m_withdraw_open() {
        return r_m_withdraw_open;
    }

    public String getM_currency() {
        return m_currency;
    }

    public String getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_cname() {
        return bank_cname;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_zone() {
        return bank_zone;
    }

    public String getBank_province() {
        return bank_province;
    }

    public String getBank_note() {
        return bank_note;
    }

    public String getR_id() {
        return r_id;
    }

    public String getB_code_enc() {
        return b_code_enc;
    }

    public String getB_code_4digi() {
        return b_code_4digi;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }

    public String getFour() {
        return four;
    }

    public String getFive() {
        return five;
    }

    public String getSix() {
        return six;
    }

    public String getTime_service() {
        return time_service;
    }

    public String getCredit_min_scan() {
        return credit_min_scan;
    }

    /**
     * The getter is spelled getNumService_scan, not getNum_service_scan. Callers must use that
     * exact name to get the value "num_service_scan".
     */
    public String getNumService_scan() {
        return num_service_scan;
    }

    public String getNum_max_scan_device() {
        return num_max_scan_device;
    }


    public String getNode_ip() {
        return node_ip;
    }


    public String getLot_type() {
        return lot_type;
    }

    public String  getUrl_maintenance(){
        return  url_maintenance;
    }
}
