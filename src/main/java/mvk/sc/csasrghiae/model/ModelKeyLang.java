/*
 * Supplies the fixed text keys under which the downloaded language strings are stored and looked
 * up, one getter per key, so callers name a key through a method instead of typing the literal.
 * The class has no fields, so every instance returns the same keys and a freshly built one serves
 * as well as any other. The getters run in plain character order of the key they return, which is
 * why numbered keys such as the month keys run 1, 10, 11, 12, 2 and so on; a new getter placed by
 * that order keeps the list easy to search. Keys are matched exactly and case-sensitively, and all
 * of them are lower case.
 */
package mvk.sc.csasrghiae.model;

/**
 * Names of the shared-preference keys that hold the downloaded language strings; each getter
 * returns its own key, the name after "get" with its first letter lower-cased.
 */
public class ModelKeyLang {

    /**
     * Empty because there is no state to set up; an instance is needed only to reach the getters.
     */
    public ModelKeyLang() {
    }

    public String getAccept_pay() {
        // Each getter returns a string literal, so every call yields the same interned String and
        // the value is never null.
        return "accept_pay";
    }

    public String getAlert_exit_app() {
        return "alert_exit_app";
    }

    public String getAlert_input_data() {
        return "alert_input_data";
    }

    public String getAlert_premiss_i() {
        // "alert_premiss_i" is a prefix of the next key, "alert_premiss_ii"; a key lookup matches
        // the whole key, so the two never collide, but calling the wrong getter silently reads the
        // other string.
        return "alert_premiss_i";
    }

    public String getAlert_premiss_ii() {
        return "alert_premiss_ii";
    }

    public String getAmount() {
        return "amount";
    }

    public String getAware() {
        return "aware";
    }

    public String getBack() {
        // "back", "back6" and the later "enter_6back" and "enter_yod_6back" are four separate
        // keys, and only the exact text picks one.
        return "back";
    }

    public String getBack6() {
        return "back6";
    }

    public String getBaht() {
        return "baht";
    }

    public String getBank() {
        return "bank";
    }

    public String getBar_number() {
        return "bar_number";
    }

    public String getBet_100_number() {
        // "bet_100_number" sorts before "bet_10_number" because '0' comes before '_'; the two
        // differ by one digit, so a slip here selects the other string instead of failing.
        return "bet_100_number";
    }

    public String getBet_10_number() {
        return "bet_10_number";
    }

    public String getBet_1on_high_low() {
        // Each of the eight "bet_" keys has a matching "enter_yod_" key with the same ending, for
        // example "bet_odd_even" and "enter_yod_odd_even"; renaming one side does not rename the
        // other.
        return "bet_1on_high_low";
    }

    public String getBet_2down_high_low() {
        // "bet_2down_high_low" puts the digit before "down", while "down2_high_low" further on
        // puts it after; both forms exist as separate keys, so the order of digit and word must be
        // copied exactly.
        return "bet_2down_high_low";
    }

    public String getBet_2on_high_low() {
        return "bet_2on_high_low";
    }

    public String getBet_3on_high_low() {
        return "bet_3on_high_low";
    }

    public String getBet_odd_even() {
        return "bet_odd_even";
    }

    public String getBet_unit_number() {
        return "bet_unit_number";
    }

    public String getBill() {
        return "bill";
    }

    public String getBlocked_contact_agent() {
        return "blocked_contact_agent";
    }

    public String getBlocking() {
        return "blocking";
    }

    public String getCancel() {
        return "cancel";
    }

    public String getClear_pang() {
        return "clear_pang";
    }

    public String getClose_bet() {
        return "close_bet";
    }

    public String getClose_lesson() {
        return "close_lesson";
    }

    public String getClose_printer() {
        // Printer keys are not grouped but spread by character order: "close_printer",
        // "connected_printer" and "connecting_printer" here, and "menu_printer",
        // "no_connect_printer" and "status_printing" further down.
        return "close_printer";
    }

    public String getCode_pin() {
        return "code_pin";
    }

    public String getConfirm_haft() {
        return "confirm_haft";
    }

    public String getConfirm_msg() {
        return "confirm_msg";
    }

    public String getConfirm_pass() {
        return "confirm_pass";
    }

    public String getConfirm_remove() {
        return "confirm_remove";
    }

    public String getConnected_printer() {
        return "connected_printer";
    }

    public String getConnecting_printer() {
        return "connecting_printer";
    }

    public String getCopy() {
        return "copy";
    }

    public String getCopy_bill() {
        return "copy_bill";
    }

    public String getCredit_balance() {
        return "credit_balance";
    }

    public String getCredit_received() {
        return "credit_received";
    }

    public String getDate() {
        // "date", "date_more", "date_time" and "date_time_save" share a prefix but are four
        // distinct keys.
        return "date";
    }

    public String getDate_more() {
        return "date_more";
    }

    public String getDate_time() {
        return "date_time";
    }

    public String getDate_time_save() {
        return "date_time_save";
    }

    public String getDay() {
        return "day";
    }

    public String getDeposit_balance() {
        return "deposit_balance";
    }

    public String getDeposit_bank_4digit() {
        return "deposit_bank_4digit";
    }

    public String getDeposit_into_bank() {
        return "deposit_into_bank";
    }

    public String getDeposit_withdraw() {
        return "deposit_withdraw";
    }

    public String getDetail_bill() {
        return "detail_bill";
    }

    public String getDevice_connected() {
        return "device_connected";
    }

    public String getDis() {
        return "dis";
    }

    public String getDown() {
        return "down";
    }

    public String getDown2_high_low() {
        return "down2_high_low";
    }

    public String getEnter_2tod() {
        // The "enter_" keys start with four plain ones and then ten "enter_yod_" keys; two of
        // those, "enter_yod_2tod" and "enter_yod_6back", have no "bet_" counterpart.
        return "enter_2tod";
    }

    public String getEnter_6back() {
        return "enter_6back";
    }

    public String getEnter_code() {
        return "enter_code";
    }

    public String getEnter_data_all() {
        return "enter_data_all";
    }

    public String getEnter_yod_100_number() {
        // As with the "bet_" pair, "enter_yod_100_number" comes before "enter_yod_10_number"
        // because '0' sorts before '_'.
        return "enter_yod_100_number";
    }

    public String getEnter_yod_10_number() {
        return "enter_yod_10_number";
    }

    public String getEnter_yod_1on_high_low() {
        return "enter_yod_1on_high_low";
    }

    public String getEnter_yod_2down_high_low() {
        return "enter_yod_2down_high_low";
    }

    public String getEnter_yod_2on_high_low() {
        return "enter_yod_2on_high_low";
    }

    public String getEnter_yod_2tod() {
        return "enter_yod_2tod";
    }

    public String getEnter_yod_3on_high_low() {
        return "enter_yod_3on_high_low";
    }

    public String getEnter_yod_6back() {
        return "enter_yod_6back";
    }

    public String getEnter_yod_odd_even() {
        return "enter_yod_odd_even";
    }

    public String getEnter_yod_unit_number() {
        return "enter_yod_unit_number";
    }

    public String getEven() {
        return "even";
    }

    public String getExit_app() {
        return "exit_app";
    }

    public String getFirst() {
        return "first";
    }

    public String getFirst_down() {
        return "first_down";
    }

    public String getFirst_on() {
        return "first_on";
    }

    public String getFirst_tod() {
        return "first_tod";
    }

    public String getFriday() {
        // The seven weekday keys, "monday" to "sunday", are scattered through the list by
        // character order, so a caller mapping a day number to a key must pick the getter by name,
        // not by position.
        return "friday";
    }

    public String getFull() {
        return "full";
    }

    public String getHaft() {
        return "haft";
    }

    public String getHigh() {
        return "high";
    }

    public String getHistory_error() {
        return "history_error";
    }

    public String getId_poy() {
        return "id_poy";
    }

    public String getImg_processing() {
        return "img_processing";
    }

    public String getInform_deposit() {
        return "inform_deposit";
    }

    public String getInform_withdraw() {
        return "inform_withdraw";
    }

    public String getInput_password() {
        return "input_password";
    }

    public String getInput_price() {
        return "input_price";
    }

    public String getInput_username() {
        return "input_username";
    }

    public String getLaoset() {
        return "laoset";
    }

    public String getLesson() {
        return "lesson";
    }

    public String getList_bill() {
        return "list_bill";
    }

    public String getList_bill_all() {
        return "list_bill_all";
    }

    public String getList_device() {
        return "list_device";
    }

    public String getList_play() {
        return "list_play";
    }

    public String getLoading() {
        return "loading";
    }

    public String getLogin() {
        return "login";
    }

    public String getLot19hang() {
        // The six "lot" keys carry digits inside the key ("lot19hang", "lot2down", "lot2on",
        // "lot2tod", "lot3in4", "lot3in5"); "lot19hang" sorts first because '1' comes before '2'.
        return "lot19hang";
    }

    public String getLot2down() {
        return "lot2down";
    }

    public String getLot2on() {
        return "lot2on";
    }

    public String getLot2tod() {
        return "lot2tod";
    }

    public String getLot3in4() {
        return "lot3in4";
    }

    public String getLot3in5() {
        return "lot3in5";
    }

    public String getLow() {
        return "low";
    }

    public String getLuk_10() {
        // "luk_10" is a prefix of "luk_100"; exact matching keeps them apart, and character order
        // puts the shorter one first.
        return "luk_10";
    }

    public String getLuk_100() {
        return "luk_100";
    }

    public String getLuk_unit() {
        return "luk_unit";
    }

    public String getMaximum_deposit() {
        return "maximum_deposit";
    }

    public String getMaximum_withdraw() {
        return "maximum_withdraw";
    }

    public String getMenu_language() {
        // Ten "menu_" keys follow, running from "menu_language" to "menu_win", each a distinct key
        // after the shared prefix.
        return "menu_language";
    }

    public String getMenu_logout() {
        return "menu_logout";
    }

    public String getMenu_lotfull() {
        return "menu_lotfull";
    }

    public String getMenu_newpass() {
        return "menu_newpass";
    }

    public String getMenu_news() {
        return "menu_news";
    }

    public String getMenu_payrate() {
        return "menu_payrate";
    }

    public String getMenu_pin() {
        return "menu_pin";
    }

    public String getMenu_printer() {
        return "menu_printer";
    }

    public String getMenu_type_lot() {
        return "menu_type_lot";
    }

    public String getMenu_win() {
        return "menu_win";
    }

    public String getMinimum_deposit() {
        return "minimum_deposit";
    }

    public String getMinimum_withdraw() {
        return "minimum_withdraw";
    }

    public String getMinute() {
        return "minute";
    }

    public String getMinute_pin() {
        return "minute_pin";
    }

    public String getMonday() {
        return "monday";
    }

    public String getMonths_f1() {
        // There are twelve "months_f" keys and twelve "months_s" keys, numbered 1 to 12, listed
        // here as f1, f10, f11, f12, then f2 to f9 by character order. Example: the key for month
        // 5 of the f set comes from getMonths_f5, the eighth getter of the group, not the fifth.
        return "months_f1";
    }

    public String getMonths_f10() {
        return "months_f10";
    }

    public String getMonths_f11() {
        return "months_f11";
    }

    public String getMonths_f12() {
        return "months_f12";
    }

    public String getMonths_f2() {
        return "months_f2";
    }

    public String getMonths_f3() {
        return "months_f3";
    }

    public String getMonths_f4() {
        return "months_f4";
    }

    public String getMonths_f5() {
        return "months_f5";
    }

    public String getMonths_f6() {
        return "months_f6";
    }

    public String getMonths_f7() {
        return "months_f7";
    }

    public String getMonths_f8() {
        return "months_f8";
    }

    public String getMonths_f9() {
        return "months_f9";
    }

    public String getMonths_s1() {
        // The "months_s" set follows the same order, so month 12 is getMonths_s12, the fourth
        // getter of the set.
        return "months_s1";
    }

    public String getMonths_s10() {
        return "months_s10";
    }

    public String getMonths_s11() {
        return "months_s11";
    }

    public String getMonths_s12() {
        return "months_s12";
    }

    public String getMonths_s2() {
        return "months_s2";
    }

    public String getMonths_s3() {
        return "months_s3";
    }

    public String getMonths_s4() {
        return "months_s4";
    }

    public String getMonths_s5() {
        return "months_s5";
    }

    public String getMonths_s6() {
        return "months_s6";
    }

    public String getMonths_s7() {
        return "months_s7";
    }

    public String getMonths_s8() {
        return "months_s8";
    }

    public String getMonths_s9() {
        return "months_s9";
    }

    public String getMore() {
        return "more";
    }

    public String getMsg_count_scan() {
        // Five "msg_" keys; "msg_not_scan_max_count" and "msg_not_scan_min_credit" differ only
        // after "msg_not_scan_".
        return "msg_count_scan";
    }

    public String getMsg_last_count() {
        return "msg_last_count";
    }

    public String getMsg_not_scan_max_count() {
        return "msg_not_scan_max_count";
    }

    public String getMsg_not_scan_min_credit() {
        return "msg_not_scan_min_credit";
    }

    public String getMsg_service_scan() {
        return "msg_service_scan";
    }

    public String getName_poy() {
        return "name_poy";
    }

    public String getNet() {
        return "net";
    }

    public String getNo() {
        // "no" and the three "no_" keys come before "not_pay" because '_' sorts before 't'.
        return "no";
    }

    public String getNo_connect_printer() {
        return "no_connect_printer";
    }

    public String getNo_date_bill() {
        return "no_date_bill";
    }

    public String getNo_internet() {
        return "no_internet";
    }

    public String getNot_pay() {
        return "not_pay";
    }

    public String getNote() {
        return "note";
    }

    public String getNum() {
        return "num";
    }

    public String getNum_order() {
        return "num_order";
    }

    public String getOdd() {
        return "odd";
    }

    public String getOdd_even() {
        return "odd_even";
    }

    public String getOff_pin() {
        return "off_pin";
    }

    public String getOk() {
        return "ok";
    }

    public String getOld_pass_invalid() {
        return "old_pass_invalid";
    }

    public String getOn() {
        return "on";
    }

    public String getOn1_high_low() {
        // "on1_high_low", "on2_high_low" and "on3_high_low" put the digit after "on", the reverse
        // of "bet_1on_high_low" and the matching "enter_yod_" keys; each form is its own key.
        return "on1_high_low";
    }

    public String getOn2_high_low() {
        return "on2_high_low";
    }

    public String getOn3_high_low() {
        return "on3_high_low";
    }

    public String getOpen_pin() {
        return "open_pin";
    }

    public String getOpen_tang() {
        return "open_tang";
    }

    public String getOutstanding() {
        return "outstanding";
    }

    public String getPage_2() {
        // Five "page_" keys; digits sort before letters, so "page_2" and "page_3n" come before
        // "page_fast", "page_list" and "page_spec".
        return "page_2";
    }

    public String getPage_3n() {
        return "page_3n";
    }

    public String getPage_fast() {
        return "page_fast";
    }

    public String getPage_list() {
        return "page_list";
    }

    public String getPage_spec() {
        return "page_spec";
    }

    public String getPaper() {
        // "paper", "paper_2" and "paper_3" are three keys; there is no "paper_1" key.
        return "paper";
    }

    public String getPaper_2() {
        return "paper_2";
    }

    public String getPaper_3() {
        return "paper_3";
    }

    public String getPass_new() {
        return "pass_new";
    }

    public String getPass_old() {
        return "pass_old";
    }

    public String getPassword() {
        // "pass_new" and "pass_old" come before "password" because '_' sorts before 'w'.
        return "password";
    }

    public String getPatoo_19() {
        return "patoo_19";
    }

    public String getPay() {
        return "pay";
    }

    public String getPay_to_tor() {
        return "pay_to_tor";
    }

    public String getPi_nong() {
        return "pi_nong";
    }

    public String getPrice() {
        return "price";
    }

    public String getPrice_equal_all() {
        return "price_equal_all";
    }

    public String getPrice_r() {
        return "price_r";
    }

    public String getPrice_x() {
        return "price_x";
    }

    public String getProfile() {
        return "profile";
    }

    public String getPuk_luk() {
        return "puk_luk";
    }

    public String getResults_lottery() {
        return "results_lottery";
    }

    public String getRob() {
        return "rob";
    }

    public String getRood_lang() {
        return "rood_lang";
    }

    public String getRood_na() {
        return "rood_na";
    }

    public String getRun_number() {
        return "run_number";
    }

    public String getSaturday() {
        return "saturday";
    }

    public String getSave() {
        return "save";
    }

    public String getSave_success() {
        return "save_success";
    }

    public String getScan() {
        return "scan";
    }

    public String getScan_format() {
        return "scan_format";
    }

    public String getSearch() {
        return "search";
    }

    public String getSearching() {
        return "searching";
    }

    public String getSecond() {
        return "second";
    }

    public String getSelect() {
        return "select";
    }

    public String getSelect_ok() {
        return "select_ok";
    }

    public String getSelect_picture() {
        return "select_picture";
    }

    public String getShare() {
        return "share";
    }

    public String getStatus() {
        return "status";
    }

    public String getStatus_printing() {
        return "status_printing";
    }

    public String getSum() {
        return "sum";
    }

    public String getSunday() {
        return "sunday";
    }

    public String getT24hr() {
        // "t24hr" sorts before "take_picture" because the digit '2' comes before 'a'.
        return "t24hr";
    }

    public String getTake_picture() {
        return "take_picture";
    }

    public String getThursday() {
        return "thursday";
    }

    public String getTime() {
        return "time";
    }

    public String getTod() {
        return "tod";
    }

    public String getTree_number() {
        return "tree_number";
    }

    public String getTuesday() {
        return "tuesday";
    }

    public String getType() {
        return "type";
    }

    public String getUpdate_version() {
        return "update_version";
    }

    public String getUsername() {
        return "username";
    }

    public String getWait_pin() {
        return "wait_pin";
    }

    public String getWednesday() {
        return "wednesday";
    }

    public String getWin() {
        // The win keys run "win", "win1", "win2", "win3_down", "win3_down_first", "win_day",
        // "win_type", with the numbered ones first because digits sort before '_'; "menu_win" and
        // "yod_win" sit elsewhere in the list.
        return "win";
    }

    public String getWin1() {
        return "win1";
    }

    public String getWin2() {
        return "win2";
    }

    public String getWin3_down() {
        return "win3_down";
    }

    public String getWin3_down_first() {
        return "win3_down_first";
    }

    public String getWin_day() {
        return "win_day";
    }

    public String getWin_type() {
        return "win_type";
    }

    public String getWithdraw_code_4digit() {
        // "withdraw_code_4digit" and "withdraw_to_bank" come before "withdrawal_bank" because '_'
        // sorts before 'a'; the last is a different key despite the near-identical text.
        return "withdraw_code_4digit";
    }

    public String getWithdraw_to_bank() {
        return "withdraw_to_bank";
    }

    public String getWithdrawal_bank() {
        return "withdrawal_bank";
    }

    public String getWw() {
        return "ww";
    }

    public String getYes() {
        return "yes";
    }

    public String getYes_or_no() {
        return "yes_or_no";
    }

    public String getYod_buy() {
        return "yod_buy";
    }

    public String getYod_tang() {
        return "yod_tang";
    }

    public String getYod_total() {
        return "yod_total";
    }

    public String getYod_win() {
        // Last getter in character order, so a new key that sorts after "yod_win" goes below it.
        return "yod_win";
    }
}
