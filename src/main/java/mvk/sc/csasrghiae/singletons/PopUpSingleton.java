/*
 * Shows one shared popup bubble just above a view to flag a status from the lot checks, through a
 * lazily created instance. init inflates the bubble and must run before any show or hide call.
 * onShow picks the text, background and arrow tint for KEY_YOD_FULL or KEY_PAY_HAFT, then a
 * private placer measures the bubble, centres it horizontally over the target and opens it above.
 * For edit texts the placer also asks ViewVisibleSingleton whether the field is on screen, so that
 * singleton must be initialised too.
 */
package mvk.sc.csasrghiae.singletons;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.utils.Utils;

public class PopUpSingleton {
    public static PopUpSingleton popUpSingleton ;
    private Context mContext ;
    private PopupWindow mPopupWindow ;
    /**
     * Scratch arrays reused on every call, holding the target's screen position and the measured
     * bubble size.
     */
    private int[] arrLocationEditText, arrWiHi ;
    /**
     * Kept between calls; its bottom holds the y at which the bubble was last opened.
     */
    private Rect location;
    private View customView ;
    private TextView  tvMsgPopUp ;
    private ImageView imgArrowPopUp ;
    private int[] arrWHCus ;
    private AllCommand allCommand ;
    private ModelKeyLang keyLang ;

    public static PopUpSingleton getInstance(){
        if(popUpSingleton == null)
            popUpSingleton = new PopUpSingleton();
        return popUpSingleton ;
    }

    /**
     * Inflates one shared popup view; every call dismisses the old window, replaces it and rebinds
     * to the new context.
     */
    public void init(Context contentContext){
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        mContext = contentContext;
        arrLocationEditText = new int[2];
        arrWiHi = new int[2];

        location = new Rect();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        customView = inflater.inflate(R.layout.item_popup, null);
        mPopupWindow = new PopupWindow(customView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= 21) {
            mPopupWindow.setElevation(5.0f);
        }
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        tvMsgPopUp = customView.findViewById(R.id.tvMsgPopUp) ;
        imgArrowPopUp = customView.findViewById(R.id.imgArrowPopUp) ;
    }

    /**
     * Other status values change nothing and leave an open bubble as it is. The text is fetched
     * under the keyLang key, with an empty default.
     */
    public void onShow(AdjustableImageView imgHistory,int typeStatus){
        if(typeStatus == Utils.KEY_YOD_FULL) {
            tvMsgPopUp.setText(allCommand.getStringShare(mContext, keyLang.getNot_pay(), ""));
            tvMsgPopUp.setBackgroundResource(R.drawable.bg_popup_yod_full);
            imgArrowPopUp.setColorFilter(ContextCompat.getColor(mContext, R.color.color_yod_full_popup), android.graphics.PorterDuff.Mode.SRC_IN);
            onShowCusPopUp(imgHistory);
        }else if(typeStatus == Utils.KEY_PAY_HAFT){
            tvMsgPopUp.setText(allCommand.getStringShare(mContext, keyLang.getHaft(), ""));
            tvMsgPopUp.setBackgroundResource(R.drawable.bg_popup_yod_haft);
            imgArrowPopUp.setColorFilter(ContextCompat.getColor(mContext, R.color.color_yod_haft_popup), android.graphics.PorterDuff.Mode.SRC_IN);
            onShowCusPopUp(imgHistory);
        }

    }

    /**
     * Acts like the image overload, but only while the field has focus, so a field that has lost
     * focus shows nothing.
     */
    public void onShow(EditText edt,int typeStatus){
        if(typeStatus == Utils.KEY_YOD_FULL && edt.isFocused()) {
            tvMsgPopUp.setText(allCommand.getStringShare(mContext, keyLang.getNot_pay(), ""));
            tvMsgPopUp.setBackgroundResource(R.drawable.bg_popup_yod_full);
            imgArrowPopUp.setColorFilter(ContextCompat.getColor(mContext, R.color.color_yod_full_popup), android.graphics.PorterDuff.Mode.SRC_IN);
            onShowCusPopUp(edt);
        }else if(typeStatus == Utils.KEY_PAY_HAFT && edt.isFocused()){
            tvMsgPopUp.setText(allCommand.getStringShare(mContext, keyLang.getHaft(), ""));
            tvMsgPopUp.setBackgroundResource(R.drawable.bg_popup_yod_haft);
            imgArrowPopUp.setColorFilter(ContextCompat.getColor(mContext, R.color.color_yod_haft_popup), android.graphics.PorterDuff.Mode.SRC_IN);
            onShowCusPopUp(edt);
        }

    }

    public void onHide(){
        mPopupWindow.dismiss();
    }

    /**
     * Dismisses only for the focused field, so a call from an unfocused field leaves the focused
     * field's bubble open.
     */
    public void onHide(EditText edt){
        if(edt.isFocused())
         mPopupWindow.dismiss();
    }

    // Measure width and height of view
    public int[] getViewSize(View v){
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        arrWiHi[0] = v.getMeasuredWidth();
        arrWiHi[1] = v.getMeasuredHeight();
        // Returns the shared arrWiHi array itself, so a caller's result is overwritten by the next
        // call. UNSPECIFIED specs let the view report its natural size.
        return arrWiHi;
    }

    private void onShowCusPopUp(EditText mEdt){
        if( ViewVisibleSingleton.getInstance().viewIsVisible(mEdt)){
            if(mEdt.isFocused()){
                mEdt.getLocationOnScreen(arrLocationEditText);
                arrWHCus = getViewSize(customView);

                // Centres the bubble on the target. With x 100, target width 200 and bubble width
                // 120, left is 100 + 40 = 140; a wider bubble of 260 gives 100 - 30 = 70.
                if(arrWHCus[0] < mEdt.getWidth() )
                    location.left = arrLocationEditText[0] +  (mEdt.getWidth() - arrWHCus[0])/2;
                else
                    location.left = arrLocationEditText[0] - (arrWHCus[0] - mEdt.getWidth())/2 ;
                location.top = arrLocationEditText[1];
                location.right = arrLocationEditText[0] + mEdt.getWidth() ;   //right edge of the view
                // The bubble's top is the target's y minus the bubble height, so it sits just
                // above the target; for example, y 500 and height 80 give 420. A changed y
                // dismisses the bubble first, so it reopens at the new height.
                if(location.bottom != arrLocationEditText[1] - arrWHCus[1]){
                    location.bottom = arrLocationEditText[1] - arrWHCus[1] ;
                    onHide();
                }
                // A field's bubble is not closed by taps outside it, unlike the image bubble,
                // which is outside-touchable.
                mPopupWindow.setOutsideTouchable(false);
                mPopupWindow.showAtLocation(mEdt, Gravity.NO_GRAVITY, location.left,  location.bottom);
            }
        }else{
            // A field scrolled out of sight loses its bubble, while a visible but unfocused field
            // keeps whatever is shown.
            onHide();
        }

    }

    /**
     * Uses the same placement as the field version, without the visibility or focus checks.
     */
    private void onShowCusPopUp(AdjustableImageView imgView){
        imgView.getLocationOnScreen(arrLocationEditText);
        arrWHCus = getViewSize(customView);

        if(arrWHCus[0] < imgView.getWidth() )
            location.left = arrLocationEditText[0] +  (imgView.getWidth() - arrWHCus[0])/2;
        else
            location.left = arrLocationEditText[0] - (arrWHCus[0] - imgView.getWidth())/2 ;
        location.top = arrLocationEditText[1];
        location.right = arrLocationEditText[0] + imgView.getWidth() ;   //right edge of the view
        if(location.bottom != arrLocationEditText[1] - arrWHCus[1]){
            location.bottom = arrLocationEditText[1] - arrWHCus[1] ;
            onHide();
        }
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(imgView, Gravity.NO_GRAVITY, location.left,  location.bottom);
    }




}
