/*
 * Works like a date picker adapter, using the item_date_win layout. The last date string gets a
 * visible "+" icon in normal weight, and the others hide the icon and are bold. getView and
 * getDropDownView both delegate to getCustomView, which reuses convertView and keeps a holder in
 * its tag. The shown text comes from AllCommand.coverDateThai with the flag true. Unlike
 * CustomAdapterDate, no gravity is set here, so alignment is whatever the layout defines.
 */
package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;

public class CustomAdapterDateWin extends ArrayAdapter<String> {

    /**
     * Shared with the superclass; only its size is read here to find the last row.
     */
    private ArrayList<String> arrData;
    private LayoutInflater inflater;
    private Context _context;

    private AllCommand allCommand = new AllCommand();

    public CustomAdapterDateWin(Context context, int vg, ArrayList<String> arrData) {
        super(context, vg, arrData);
        this._context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.arrData = arrData;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ViewHolder holder;
        // A new view stores its holder in the tag, and a reused view reads it back.
        if (view == null) {
            view = inflater.inflate(R.layout.item_date_win, parent, false);

            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The last position, e.g. index 2 in a three-item list, is the only one showing the "+"
        // icon.
        if (position == (arrData.size() - 1)) {
            holder.tvIconAddDate.setVisibility(View.VISIBLE);
            holder.tvIconAddDate.setText("+");
            holder.tvDate.setText(allCommand.coverDateThai(_context, arrData.get(position), true));
            holder.tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            // Resets the icon and typeface explicitly, since a reused view may still carry the
            // last row's styling.
            holder.tvIconAddDate.setText("");
            holder.tvIconAddDate.setVisibility(View.GONE);
            holder.tvDate.setText(allCommand.coverDateThai(_context, arrData.get(position), true));
            holder.tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }


        return view;
    }

    /**
     * Caches the date label and the icon label for one row.
     */
    static class ViewHolder {

        private TextView tvDate, tvIconAddDate;

        public ViewHolder(View v) {
            this.tvDate = (TextView) v.findViewById(R.id.tvDateSelect);
            this.tvIconAddDate = (TextView) v.findViewById(R.id.tvIconAddDate);
        }
    }
}
