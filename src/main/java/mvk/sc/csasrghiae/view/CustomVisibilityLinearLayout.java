package mvk.sc.csasrghiae.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that callers show and hide with setVisibility; it adds nothing else.
 */
public class CustomVisibilityLinearLayout extends LinearLayout {

    public CustomVisibilityLinearLayout(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when inflating from a layout; its attributes pass to
     * LinearLayout unchanged.
     */
    public CustomVisibilityLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVisibilityLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
