package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import mvk.sc.csasrghiae.R;

/**
 * Spinner adapter of the digit pickers on the special page. Each value is shown in the TextView
 * tvItemUnit of the given row layout, for the closed spinner and its drop-down alike.
 */
public class CustomAdapterUnit extends ArrayAdapter<String> {

    public CustomAdapterUnit(Context context, int resource, String[] objects) {
        // The layout given as resource must contain tvItemUnit, or ArrayAdapter throws when it
        // builds a row.
        super(context, resource, R.id.tvItemUnit, objects);
    }
}
