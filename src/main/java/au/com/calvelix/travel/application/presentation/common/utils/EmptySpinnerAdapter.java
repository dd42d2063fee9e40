/*
 * Supplies a spinner's views from a list of string items. The closed spinner shows either a fixed
 * label (displayMode 0) or the selected item's text. In the drop-down, position 0 is an empty
 * layout and each other position is a checked text row. Descriptions become content descriptions
 * only when that list is the same size as the items list. In non-empty mode, item views reuse
 * convertView through a ViewHolder kept in the view's tag.
 */
package au.com.calvelix.travel.application.presentation.common.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import au.com.calvelix.travel.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Spinner Adapter to allow an empty spinner to be displayed
 */
public class EmptySpinnerAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final List<String> descriptions;
    public final List<String> items;
    public final String emptyLabel;
    /**
     * Zero selects the fixed-label presentation in getView; any other value shows the selected
     * item's text. The field is not final, so it can change after construction.
     */
    public int displayMode;

    public EmptySpinnerAdapter(LayoutInflater inflater, List<String> items, List<String> descriptions, int displayMode, String emptyLabel) {
        this.inflater = inflater;
        this.items = items;
        this.descriptions = descriptions;
        this.displayMode = displayMode;
        this.emptyLabel = emptyLabel;
    }

    @Override
    public int getCount() {
       return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View retView;
        if (position == 0) {
            // The first entry is shown as an empty view in the drop down
            retView = inflater.inflate(R.layout.empty, parent, false);
        } else {
            retView = inflater.inflate(R.layout.layout_empty_spinner_dropdown_item, parent, false);

            // Lists of unequal size skip the description for every row. For example, 3 items with
            // 2 descriptions leaves all rows without one, so descriptions is never indexed past
            // its end.
            if (descriptions.size() == items.size()) {
                retView.setContentDescription(descriptions.get(position));
            }

            String label = items.get(position);
            // The cast requires the drop-down layout's root view to be a CheckedTextView.
            CheckedTextView textView =  (CheckedTextView) retView;
            textView.setText(label);
        }
        return retView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // In mode 0 the position is ignored and a fresh layout is inflated on each call, so the
        // closed spinner shows emptyLabel whatever is selected.
        if(displayMode == 0){
            // Return a blank view with the select element label
            View retView = inflater.inflate(R.layout.layout_empty_spinner, parent, false);
            TextView label = retView.findViewById(R.id.spinner_txt_item);
            label.setText(emptyLabel);
            return (retView);
        } else {
            Object tmpItem = items.get(position);
            ViewHolder holder;

            // A null convertView means there is no recycled row; the new row stores its holder in
            // its tag so later calls skip the lookup.
            if(convertView == null) {

                convertView = inflater.inflate(R.layout.layout_non_empty_spinner, parent, false);
                holder = new ViewHolder(convertView);
                holder.mItem = convertView.findViewById(R.id.spinner_txt_item);

                convertView.setTag(holder);
            } else {
                // This relies on every recycled view having been inflated in the branch above with
                // a holder tag; any other view would fail the cast.
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mItem.setText(tmpItem.toString());

            return convertView;
        }
    }

    public static class ViewHolder {

        @BindView(R.id.spinner_txt_item)
        public TextView mItem;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
