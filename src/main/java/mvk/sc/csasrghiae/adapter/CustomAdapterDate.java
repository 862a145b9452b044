/*
 * Lists date strings for a spinner-style picker. The last entry is styled apart from the rest: it
 * shows a "+" icon in normal weight, while every other entry hides the icon and is bold. Both the
 * closed view and the drop-down rows go through getCustomView, so they look alike. Each label's
 * text comes from AllCommand.coverDateThai with the context, the raw string and true. Views are
 * recycled through convertView, with a holder kept in each view's tag.
 */
package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;

public class CustomAdapterDate extends ArrayAdapter<String> {

    /**
     * The same list given to the superclass; its size is what marks the last row.
     */
    private ArrayList<String> arrData;
    private LayoutInflater inflater;
    private Context _context;

    private AllCommand allCommand = new AllCommand();

    public CustomAdapterDate(Context context, int vg, ArrayList<String> arrData) {
        super(context, vg, arrData);
        this._context = context;
        // Inflater taken from the context's system service and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.arrData = arrData;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows reuse the same layout and styling as the selected view.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ViewHolder holder;
        // A freshly inflated view gets its holder stored in the tag, so later reuse can skip the
        // findViewById lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_date_listplay, parent, false);

            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the final index gets the "+" row; with four dates, position 3 is the one styled
        // this way.
        if (position == (arrData.size() - 1)) {
            holder.tvIconAddDate.setVisibility(View.VISIBLE);
            holder.tvIconAddDate.setText("+");
            holder.tvDate.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            holder.tvDate.setText(allCommand.coverDateThai(_context, arrData.get(position), true));
            holder.tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            // A recycled view may have been the "+" row before, so this branch resets the icon
            // text, its visibility and the typeface on every bind.
            holder.tvIconAddDate.setText("");
            holder.tvIconAddDate.setVisibility(View.GONE);
            holder.tvDate.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            holder.tvDate.setText(allCommand.coverDateThai(_context, arrData.get(position), true));
            holder.tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }


        return view;
    }

    /**
     * Caches the date label and the "+" icon label of one row.
     */
    static class ViewHolder {

        private TextView tvDate, tvIconAddDate;

        public ViewHolder(View v) {
            this.tvDate = (TextView) v.findViewById(R.id.tvDateSelect);
            this.tvIconAddDate = (TextView) v.findViewById(R.id.tvIconAddDate);
        }
    }
}
