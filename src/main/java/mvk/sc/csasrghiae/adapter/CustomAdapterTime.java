/*
 * Supplies rows for an adapter-backed list of ModelDepTime entries, drawing both the closed view
 * and the drop-down rows with the same item_time layout that shows each entry's name. getView and
 * getDropDownView both go to getCustomView, which reuses a recycled row and the holder stored in
 * its tag.
 */
package mvk.sc.csasrghiae.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelDepTime;

public class CustomAdapterTime extends ArrayAdapter<ModelDepTime> {
    private Context _context;
    private List<ModelDepTime> arrData;
    private LayoutInflater inflater;
    private AllCommand allCommand = new AllCommand();

    public CustomAdapterTime(Context context, int groupResId, List<ModelDepTime> _arrData) {
        super(context, groupResId, _arrData);
        _context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter keeps its own reference to the list, and getCustomView reads names from it
        // by position.
        arrData = _arrData;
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
        View row = convertView;
        ViewHolder holder = null;
        if (row == null) {
            row = inflater.inflate(R.layout.item_time, parent, false);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            // A recycled row was inflated by an earlier call that stored its holder as the tag, so
            // no lookup is repeated.
            holder = (ViewHolder) row.getTag();
        }
        // The text is always reset, because a recycled row still shows the name of the entry it
        // last displayed.
        holder.tvItemTimeHH.setText(arrData.get(position).getName());

        return row;
    }

    static class ViewHolder {
        private TextView tvItemTimeHH;

        public ViewHolder(View itemView) {
            tvItemTimeHH = (TextView) itemView.findViewById(R.id.tvItemTimeHH);
        }
    }
}
