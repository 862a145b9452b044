package mvk.sc.csasrghiae.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading indicator of the list pages and the login screen: an indeterminate ProgressBar that
 * callers show with VISIBLE and hide with INVISIBLE or GONE.
 */
public class CustomVisibilityAVLoading extends ProgressBar {

    public CustomVisibilityAVLoading(Context context) {
        super(context);
        // This is set after super, so it overrides an indeterminate attribute from the layout.
        // Every constructor does the same, however the bar is built.
        setIndeterminate(true);
    }

    public CustomVisibilityAVLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public CustomVisibilityAVLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
