/*
 * Shows a list of ModelChild rows in a RecyclerView using two view types: type 1 is a header row
 * and type 2 is an editable amount row. When the user types into an amount row, its text watcher
 * reformats the number with grouping separators. It then replaces that row's ModelChild in
 * mDataSet with a copy holding the new amount and a recomputed status, restyles the field with
 * onCheckStatus, and shows the amount multiplied by the row's pay. A focus listener on the same
 * field shows or hides the PopUpSingleton popup for the row's status. Both listeners find their
 * row through a position refreshed on every bind.
 */
package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

import java.text.DecimalFormat;
import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelChild;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.singletons.LotFullSingleton;
import mvk.sc.csasrghiae.singletons.PopUpSingleton;
import mvk.sc.csasrghiae.utils.Utils;

public class CustomAdapterAddPrice extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private onEventAddPrice eventAddPrice;
    /**
     * Close flags loaded once in the constructor, indexed by the integer value of a row's type
     * string, and read only by isCloseLot.
     */
    private boolean[] arrCheckCloseBar;
    private Context mContent;
    private List<ModelChild> mDataSet;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;

    public CustomAdapterAddPrice(Context mContent, List<ModelChild> mDataSet) {
        this.mContent = mContent;
        this.mDataSet = mDataSet;

        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        // Because the flags are read once here, a change to the close state takes effect only in a
        // newly built adapter.
        arrCheckCloseBar = allCommand.onCheckCloseTangLot(mContent);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own typeContent, so it must be 1 or 2 to match a case in
        // onCreateViewHolder and onBindViewHolder.
        return mDataSet.get(position).getTypeContent();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                View itemTitle = mInflater.inflate(R.layout.item_click_num_add_price_type, parent, false);
                return new ContentTitle(itemTitle);
            case 2:
                View itemContent = mInflater.inflate(R.layout.item_ed_lotto_bar, parent, false);
                // Each body holder gets its own watcher and focus listener, created once and bound
                // to this holder's views; onBindViewHolder only moves their position.
                return new ContentBody(itemContent, new CustomEditTextListenerYod(), new CustomEditFocusYod());
            default:
                return null;
        }//end switch
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelChild item = mDataSet.get(position);

        switch (holder.getItemViewType()) {
            case 1:
                ContentTitle title = (ContentTitle) holder;

                // The header at position 0 hides its border, so the list does not begin with a
                // separator; every later header shows one.
                if (position == 0) {
                    title.tvAddPriceBorder.setVisibility(View.GONE);
                } else {
                    title.tvAddPriceBorder.setVisibility(View.VISIBLE);
                }//end if

                title.tvAddPriceType.setText(item.getTitle());

                // Column labels come from stored strings looked up by keys from ModelKeyLang,
                // defaulting to an empty string.
                title.tvAddPricePay.setText(allCommand.getStringShare(mContent, keyLang.getPrice_x(), ""));
                title.tvAddPriceWin.setText(allCommand.getStringShare(mContent, keyLang.getPrice_r(), ""));
                break;
            case 2:
                ContentBody content = (ContentBody) holder;
                // Holders are recycled across rows, so the listeners' positions must be refreshed
                // before setText below fires the watcher, or the edit would be written to the row
                // the holder showed before.
                content.customEdittextListenerYod.updatePosition(content.getAdapterPosition());
                content.customEditFocusYod.updatePosition(content.getAdapterPosition());

                content.tvAddPriceNoYod.setText(item.getNoType() + ".");
                content.tvAddPriceNumYod.setText(item.getNum());
                content.tvAddPricePayYod.setText(allCommand.getFormatNumListPlay(item.getPay()));

                content.edAddPriceYod.setText(item.getYod());
                // Applied after setText because the KEY_FULL and KEY_CLOSE branches clear the text
                // and disable the field.
                onCheckStatus(item.getStatus(), content.edAddPriceYod);

                // The handler captures the bind-time position and item; setOnEventAddPrice must
                // have been called before any delete icon is tapped, since eventAddPrice is called
                // directly.
                content.imgAddPriceDelYod.setOnClickListener(view -> eventAddPrice.onRemove(position,item));

                break;
        }//end switch
    }//end onBind

    /**
     * KEY_FULL and KEY_CLOSE empty and disable the field (KEY_FULL also shows the stored "full"
     * hint); KEY_YOD_FULL and KEY_PAY_HAFT keep it enabled with an alert background; any other
     * status gets the plain background.
     */
    private void onCheckStatus(int status, EditText edYod) {
        if (status == Utils.KEY_FULL) {
            edYod.setText("");
            edYod.setHint(allCommand.getStringShare(mContent, keyLang.getFull(), ""));
            edYod.setBackgroundResource(R.drawable.bg_ed_yod_full);
            edYod.setEnabled(false);
        } else if (status == Utils.KEY_YOD_FULL) {
            edYod.setHint("");
            edYod.setBackgroundResource(R.drawable.bg_ed_yod_full_alert);
            edYod.setEnabled(true);
        } else if (status == Utils.KEY_CLOSE) {
            edYod.setText("");
            edYod.setHint("");
            edYod.setBackgroundResource(R.drawable.bg_ed_yod_close);
            edYod.setEnabled(false);
        } else if (status == Utils.KEY_PAY_HAFT) {
            edYod.setHint("");
            edYod.setBackgroundResource(R.drawable.bg_ed_yod_haft_alert);
            edYod.setEnabled(true);
        } else {
            edYod.setHint("");
            edYod.setBackgroundResource(R.drawable.bg_ed_yod);
            edYod.setEnabled(true);
        }//end if
    }//end onCheckStatus

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public void setOnEventAddPrice(onEventAddPrice event) {
        this.eventAddPrice = event;
    }

    /**
     * Header row holding the border, type title and the pay and win column labels.
     */
    static class ContentTitle extends RecyclerView.ViewHolder {
        private TextView tvAddPriceBorder;
        private TextView tvAddPriceType;
        private TextView tvAddPricePay;
        private TextView tvAddPriceWin;

        public ContentTitle(View v) {
            super(v);

            tvAddPriceBorder = (TextView) v.findViewById(R.id.tvAddPriceBorder);
            tvAddPriceType = (TextView) v.findViewById(R.id.tvAddPriceType);
            tvAddPricePay = (TextView) v.findViewById(R.id.tvAddPricePay);
            tvAddPriceWin = (TextView) v.findViewById(R.id.tvAddPriceWin);
        }//end ContentTitle
    }//close class

    static class ContentBody extends RecyclerView.ViewHolder {
        private TextView tvAddPriceNoYod;
        private TextView tvAddPriceNumYod;
        private EditText edAddPriceYod;
        private TextView tvAddPricePayYod;
        private TextView tvAddPriceWinYod;
        private CustomEditTextListenerYod customEdittextListenerYod;
        private CustomEditFocusYod customEditFocusYod;
        private AdjustableImageView imgAddPriceDelYod;

        /**
         * Leaves every field null; onCreateViewHolder uses the three-argument constructor instead.
         */
        public ContentBody(View v) {
            super(v);
        }

        public ContentBody(View v, CustomEditTextListenerYod customEditTextListenerYod, CustomEditFocusYod customEditFocusYod) {
            super(v);

            tvAddPriceNoYod = (TextView) v.findViewById(R.id.tvAddPriceNoYod);
            tvAddPriceNumYod = (TextView) v.findViewById(R.id.tvAddPriceNumYod);
            edAddPriceYod = (EditText) v.findViewById(R.id.edAddPriceYod);
            tvAddPricePayYod = (TextView) v.findViewById(R.id.tvAddPricePayYod);
            tvAddPriceWinYod = (TextView) v.findViewById(R.id.tvAddPriceWinYod);

            this.customEdittextListenerYod = customEditTextListenerYod;
            // onFirst must run before the watcher is attached, because the watcher's formats and
            // view references are set there.
            this.customEdittextListenerYod.onFirst(edAddPriceYod, tvAddPriceWinYod);
            edAddPriceYod.addTextChangedListener(this.customEdittextListenerYod);

            this.customEditFocusYod = customEditFocusYod;
            this.customEditFocusYod.onFirst(edAddPriceYod);
            edAddPriceYod.setOnFocusChangeListener(this.customEditFocusYod);

            imgAddPriceDelYod = (AdjustableImageView) v.findViewById(R.id.imgAddPriceDelYod);
        }//end ContentBody
    }//close class

    /**
     * Formats the amount field as the user types and writes each change back to mDataSet.
     * onTextChanged decides whether afterTextChanged should skip reformatting and whether a
     * decimal separator is present; afterTextChanged then reformats and updates the row.
     */
    private class CustomEditTextListenerYod implements TextWatcher {

        private DecimalFormat df, dfnd;
        /**
         * Both flags are set in onTextChanged and read in the following afterTextChanged call.
         */
        private boolean hasFractionalPart, skipFormat;
        private EditText et;
        private TextView tv;
        private int position;

        public void onFirst(EditText edit, TextView tv_number) {
            df = new DecimalFormat("#,###.##");
            // With the separator always shown, an input such as "1234." formats as "1,234." so the
            // user can keep typing decimals.
            df.setDecimalSeparatorAlwaysShown(true);
            dfnd = new DecimalFormat("#,###");
            this.et = edit;
            this.tv = tv_number;
            hasFractionalPart = false;
        }//end

        public void updatePosition(int position) {
            this.position = position;
        }//end updatePosition

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }//end beforeTextChanged

        /**
         * A field of just "0" or "00" is cleared, and skipFormat stops afterTextChanged from
         * reformatting it.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            try {
                if (charSequence.toString().equals("0") || charSequence.toString().equals("00")) {
                    et.setText("");//Set สตริง 00 ออก เนื่องจาก ฟังก์ชั่น afterTextChanged จะหมายเลข 2 ออก
                    skipFormat = true;
                } else {
                    // onCheckNumber returns 2 when the digits do not fit an int, so the last
                    // typed character is dropped where it was typed to keep the value in range.
                    String str = et.getText().toString();
                    //เช็คจำนวน ตั้งแต่ 2,147,000,000 ( หลัก พันล้าน )
                    if (onCheckNumber(et.getText().toString()) == 2) {
                        // Removes the character just typed. For example, typing "9" after
                        // "2,147,483,64" gives start 12 and count 1, so the text becomes
                        // substring(0, 12) + substring(13) = "2,147,483,64".
                        et.setText(str.substring(0, start + count - 1) + str.substring(start + count));
                        et.setSelection(Math.min(start + count - 1, et.getText().length()));
                        skipFormat = true;
                    } else {
                        skipFormat = false;
                    }//end skipFormat
                }//end if 0


                // Checks the raw text for the locale's decimal separator so afterTextChanged picks
                // df (keeps decimals) or dfnd (integer only).
                if (charSequence.toString().contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart = true;
                } else {
                    hasFractionalPart = false;
                }//end if

            } catch (Exception e) {
                onShowLogCat("*** Error ***", "Error onTextChanged : " + e.getMessage());
            }//end try catch
        }//end onTextChanged

        @Override
        public void afterTextChanged(Editable editable) {
            if (!skipFormat) {
                // The watcher detaches itself before calling setText, so its own edit does not
                // start another round of callbacks; it is attached again at the end.
                et.removeTextChangedListener(this);

                try {
                    int inilen, endlen;
                    inilen = et.getText().length();

                    // Grouping separators are stripped before parsing, so "12,345" parses as 12345
                    // and is formatted again by dfnd as "12,345".
                    String v = editable.toString().replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    // Empty text after deleting every digit makes parse throw, which sends control
                    // to the catch block that resets the row.
                    Number n = df.parse(v);
                    int cp = et.getSelectionStart();
                    if (hasFractionalPart) {
                        et.setText(df.format(n));
                    } else {
                        et.setText(dfnd.format(n));
                    }//end if

                    endlen = et.getText().length();
                    int sel = (cp + (endlen - inilen));
                    // Both branches move the cursor to the end of the text, so the computed sel
                    // only chooses between identical outcomes.
                    if (sel > 0 && sel <= et.getText().length()) {
                        et.setSelection(et.getText().length());
                    } else {
                        //จะตั้ง ให้ มันไปอยู่ ด้ายหน้าเพราะ ตอนลบมันจะฟิ้ว ๆ ไปหน้าสุด แต่มันถูก ถูก format เลยย้ายไปก้ายสุด
                        et.setSelection(et.getText().length());
                    }//end if

                    if (mDataSet.size() > this.position) {
                        // The row is replaced only when the typed text differs from the stored
                        // amount, which avoids rebuilding it when a bind sets the same text.
                        if (!(mDataSet.get(this.position).getYod().trim().equals(editable.toString()))) {

                            // A new ModelChild is built from the old row's fields instead of
                            // editing the old object, then stored with set at the same position.
                            ModelChild objChild = new ModelChild();
                            objChild.setTypeContent(mDataSet.get(this.position).getTypeContent());
                            objChild.setNo(mDataSet.get(this.position).getNo());
                            objChild.setNoType(mDataSet.get(this.position).getNoType());
                            objChild.setNum(mDataSet.get(this.position).getNum());
                            objChild.setType(mDataSet.get(this.position).getType());
                            objChild.setYod(allCommand.replaceFormatData(editable.toString()));
                            objChild.setPay(mDataSet.get(this.position).getPay());

                            // Status stays KEY_CLOSE unless isCloseLot returns true for the row's
                            // type; only then does LotFullSingleton compute it from number, type
                            // and amount.
                            int sts = Utils.KEY_CLOSE;
                            if (isCloseLot(mDataSet.get(position).getType())) {
                                sts = LotFullSingleton.getInstance().checkLotFull(mDataSet.get(position).getNum(), mDataSet.get(position).getType(), allCommand.replaceFormatData(editable.toString()));
                            }//end isCloseLot

                            objChild.setStatus(sts);
                            mDataSet.set(this.position, objChild);
                            onCheckStatus(sts, et);
                        }//end mData
                    }//end mDataSet

                    if (mDataSet.size() > this.position) {
                        // Win amount is amount times pay; for example, amount "100" and pay "90"
                        // give 9000.0, which is passed as a string to getFormatNumListPlay.
                        double payPrice = Double.parseDouble(allCommand.replaceFormatData(mDataSet.get(this.position).getPay()));
                        double yod = Double.parseDouble(allCommand.replaceFormatData(editable.toString()));
                        tv.setText(allCommand.getFormatNumListPlay(String.valueOf(yod * payPrice)));
                    }//end mDataSet
                } catch (Exception e) {

                    // Reached on any failure in the try block, such as an empty field: the row's
                    // amount is reset to "", its status recomputed for an empty amount, and the
                    // win shown as 0.
                    if (mDataSet.size() > this.position) {
                        ModelChild objChild = new ModelChild();
                        objChild.setTypeContent(mDataSet.get(this.position).getTypeContent());
                        objChild.setNo(mDataSet.get(this.position).getNo());
                        objChild.setNoType(mDataSet.get(this.position).getNoType());
                        objChild.setNum(mDataSet.get(this.position).getNum());
                        objChild.setType(mDataSet.get(this.position).getType());
                        objChild.setYod("");
                        objChild.setPay(mDataSet.get(this.position).getPay());

                        int sts = Utils.KEY_CLOSE;
                        if (isCloseLot(mDataSet.get(position).getType())) {
                            sts = LotFullSingleton.getInstance().checkLotFull(mDataSet.get(position).getNum(), mDataSet.get(position).getType(), "");
                        }//end isCloseLot

                        objChild.setStatus(sts);
                        mDataSet.set(position, objChild);
                        onCheckStatus(sts, et);

                        tv.setText(allCommand.getFormatNumListPlay(String.valueOf(0)));
                    }//end mDataSet

                    onShowLogCat("*** Error ***", "Error afterTextChanged : " + e.getMessage());
                }//end try catch

                et.addTextChangedListener(this);
            }//end skipFormat
        }//end afterTextChanged

    }//end CustomEditTextListenerYod

    /**
     * Shows the popup with the current row's status while the amount field has focus and hides it
     * when focus leaves; nothing happens when the stored position is past the end of mDataSet.
     */
    private class CustomEditFocusYod implements View.OnFocusChangeListener {
        private EditText et;
        private int position;

        public void onFirst(EditText edit) {
            this.et = edit;
        }//end onFirst

        public void updatePosition(int position) {
            this.position = position;
        }//end updatePosition

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (mDataSet.size() > position) {
                if (hasFocus) {
                    PopUpSingleton.getInstance().onShow(et, mDataSet.get(position).getStatus());
                } else {
                    PopUpSingleton.getInstance().onHide();
                }//end if else
            }//end if
        }//end onFocusChange
    }//end CustomEditFocusYod

    /**
     * Returns 0 for empty text or a positive integer, 1 for zero or a negative value, and 2 when
     * parsing fails after commas are removed. Values above 2,147,483,647 fail this way, and so
     * does any text containing a decimal point, such as "12.5".
     */
    private int onCheckNumber(String no) {
        int num = 0;
        if (no.length() > 0) {
            try {
                num = Integer.parseInt(no.replace(",", ""));

                if (num <= 0) {
                    return 1;//ตรวจสอบค่าที่ใส่เข้ามา ต้องไม่ใส่ 0 หรือ ค่าติดลบ
                }//end check zero
            } catch (Exception e) {
                onShowLogCat("*** Error ***", "Error onCheckNumber " + e.getMessage());
                return 2;
            }//end try catch
        }//end if 0
        return 0;
    }//end

    /**
     * For the three types RunDown, 2Down and 3Down, the row counts as closed only when its close
     * flag is set and CheckDateTime accepts the stored SHARE_CloseSmall value. For any other type,
     * the flag alone decides. The type string is parsed as an int to index arrCheckCloseBar.
     */
    private boolean isCloseLot(String type) {
        if (type.trim().equals(Utils.TYPE_RunDown) || type.trim().equals(Utils.TYPE_2Down) || type.trim().equals(Utils.TYPE_3Down)) {
            if (arrCheckCloseBar[Integer.parseInt(type)]) {
                return allCommand.CheckDateTime(allCommand.getStringShare(mContent, Utils.SHARE_CloseSmall, ""));
            } else {
                return false;
            }//end isClose
        } else {
            return arrCheckCloseBar[Integer.parseInt(type)];
        }//end if else
    }//end isCloseLot

    public interface onEventAddPrice {
        void onRemove(int position, ModelChild mChild);
    }//end onEventAddPrice

    public void onShowLogCat(String tag, String msg) {
    }//end onShowLogCat
}//end CustomAdapterAddPrice
