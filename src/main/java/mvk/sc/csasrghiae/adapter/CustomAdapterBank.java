/*
 * Supplies ModelBank entries to an AdapterView such as a Spinner, showing each bank's name in the
 * item_bank layout. Both the selected view and the drop-down rows are built by getCustomView,
 * which reuses recycled rows through a ViewHolder stored in the row's tag.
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
import mvk.sc.csasrghiae.model.ModelBank;

public class CustomAdapterBank extends ArrayAdapter<ModelBank> {

    private List<ModelBank> arrData;
    private LayoutInflater inflater;
    private Context _context;
    private AllCommand allCommand;

    /**
     * The given list is kept as arrData and passed to ArrayAdapter, so both read the same list.
     */
    public CustomAdapterBank(Context context, int textViewId, List<ModelBank> arr) {
        super(context, textViewId, arr);
        allCommand = new AllCommand();
        _context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        arrData = arr;
    }//end construct

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }//end getDropDownView

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }//end getView

    /**
     * A new row is inflated and tagged with its holder only when convertView is null; a recycled
     * row reuses the holder from its tag, and only the text is reset for the new position.
     */
    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        final View row;
        ViewHolder holder;
        if (null == convertView) {
            row = inflater.inflate(R.layout.item_bank, parent, false);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }//end if
        holder.tvItemBank.setText(arrData.get(position).getName());

        return row;
    }//end getCustomView

    /**
     * Caches the name TextView so recycled rows avoid repeated findViewById calls.
     */
    static class ViewHolder {
        private TextView tvItemBank;

        public ViewHolder(View v) {
            tvItemBank = (TextView) v.findViewById(R.id.tvItemBank);
        }//end public
    }//close class
}//end CustomAdapterBank
