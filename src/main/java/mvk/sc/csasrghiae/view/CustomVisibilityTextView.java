package mvk.sc.csasrghiae.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that callers show and hide with setVisibility; it adds nothing else.
 */
public class CustomVisibilityTextView extends AppCompatTextView {

    public CustomVisibilityTextView(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when inflating from a layout; its attributes pass to
     * AppCompatTextView unchanged.
     */
    public CustomVisibilityTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVisibilityTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
