/*
 * Reformats an EditText's number with comma grouping while the user types. onTextChanged clears
 * "0" and "00", drops the last character when the text does not parse as an int, and records
 * whether a decimal point is present. afterTextChanged then reformats unless onTextChanged has set
 * check_0. It detaches itself while rewriting so its own setText calls do not re-enter it.
 */
package mvk.sc.csasrghiae.manager;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

public class NumberFormatTextWatcher implements TextWatcher {

    private DecimalFormat df;
    private DecimalFormat dfnd;
    private boolean hasFractionalPart;

    private EditText et;

    /**
     * Set when onTextChanged has rewritten the text itself, which makes afterTextChanged skip
     * reformatting for that change.
     */
    private boolean check_0 = false;

    public NumberFormatTextWatcher(EditText editText) {
        // Comma grouping whatever the device locale: the checks below and the pages strip commas.
        df = new DecimalFormat("#,###.##", DecimalFormatSymbols.getInstance(Locale.US));
        df.setDecimalSeparatorAlwaysShown(true);
        dfnd = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US));
        this.et = editText;
        hasFractionalPart = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(!check_0) {
            // Removed before setText so that reformatting does not trigger this watcher again; it
            // is re-added after the try, so it returns even when parsing fails.
            et.removeTextChangedListener(this);
            try {
                int inilen, endlen;
                inilen = et.getText().length();
                // Grouping commas are stripped before parsing, so "1,2345" is read as 12345 and
                // then written out again as "12,345".
                String v = s.toString().replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");

                Number n = df.parse(v);
                int cp = et.getSelectionStart();

                if (hasFractionalPart) {
                    et.setText(df.format(n));
                } else {
                    et.setText(dfnd.format(n));
                }
                endlen = et.getText().length();
                // The cursor shifts by the change in length. For example, "1234" with the cursor
                // at 4 becomes "1,234", so 4 + (5 − 4) puts it at 5, after the last digit.
                int sel = (cp + (endlen - inilen));
                if (sel > 0 && sel <= et.getText().length()) {
                    et.setSelection(sel);
                } else {
                    // The edit removed text up to the start, so the cursor stays there.
                    et.setSelection(0);
                }
            } catch (NumberFormatException nfe) {
            } catch (ParseException e) {
            }

            et.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(s.toString().equals("0") || s.toString().equals("00")){
            et.setText("");
            check_0 = true;
        }else{
            String v = et.getText().toString().replace(",", "");

            // Code 2 means the comma-stripped text is not an int, for example "2147483648", which
            // overflows; its last character is dropped, giving "214748364".
            if(CheckValusNumTang(et.getText().toString()) == 2) {

                et.setText(v.subSequence(0, v.length() - 1));
                et.setSelection(et.getText().length());

                check_0 = true;
            }else{
                check_0 = false;
            }
        }

        // Decides whether afterTextChanged keeps a fractional part (df) or formats a whole number
        // (dfnd).
        if (s.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
            hasFractionalPart = true;
        } else {
            hasFractionalPart = false;
        }


    }

    /**
     * Returns 0 for empty text or a positive value, 1 for zero or a negative value, and 2 when the
     * comma-stripped text does not parse as an int.
     */
    public int CheckValusNumTang(String et_num_tang){
        if(et_num_tang.length() > 0) {
            int amount = 0;
            try {
                amount = Integer.parseInt(et_num_tang.replace(",", ""));
            }catch (Exception ex){
                Log.e("*** Err ***", "Err CheckValusNumTang "+ex.getMessage());
                return 2;
            }

            if(amount <=0)
                return 1;
        }
        return 0;
    }

}
