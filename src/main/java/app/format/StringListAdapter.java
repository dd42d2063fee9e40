/*
 * Backs a spinner of strings whose first entry is a prompt. In the drop-down, position 0 uses a
 * prompt layout and the other rows are checkable items. The closed spinner shows promptText while
 * selectedIndex is 0. selectedIndex is set only by the constructor or by direct writes to the
 * public field, so the owner must change it before the closed view shows items.
 */
package app.format;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import au.com.calvelix.travel.R;

import java.util.List;

public final class StringListAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final List<String> items;
    /**
     * Used only when its size equals the size of items, so that index i describes item i.
     */
    public final List<String> contentDescriptions;
    public int selectedIndex;
    public final String promptText;

    public static final class ViewHolder {
        public TextView textView;
    }

    public StringListAdapter(LayoutInflater layoutInflater, List<String> items, List<String> contentDescriptions, int selectedIndex, String promptText) {
        this.inflater = layoutInflater;
        this.items = items;
        this.contentDescriptions = contentDescriptions;
        this.selectedIndex = selectedIndex;
        this.promptText = promptText;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final String getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup viewGroup) {
        View view2;
        LayoutInflater layoutInflater = this.inflater;
        // A new view is inflated on every call and the recycled view is ignored. Position 0 gets
        // the prompt layout, and no text is set on it here, so items.get(0) never appears as a
        // list row.
        if (position == 0) {
            view2 = layoutInflater.inflate(R.layout.simple_list_item_prompt, viewGroup, false);
        } else {
            view2 = layoutInflater.inflate(R.layout.simple_selector_list_item, viewGroup, false);
            List<String> list = this.contentDescriptions;
            // When the two list sizes differ, no row gets a content description at all.
            if (list.size() == this.items.size()) {
                view2.setContentDescription((CharSequence) list.get(position));
            }
            ((CheckedTextView) view2).setText((CharSequence) this.items.get(position));
        }
        return view2;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Nothing selected yet: show the prompt instead of an item.
        if (this.selectedIndex == 0) {
            View inflate = this.inflater.inflate(R.layout.simple_spinner_item_prompt, viewGroup, false);
            ((TextView) inflate.findViewById(R.id.text_view)).setText(this.promptText);
            return inflate;
        }
        // The item comes from position, not selectedIndex, so the closed view shows whichever row
        // the spinner passes in.
        Object item = getItem(position);
        // A null view means there is nothing to recycle: the row is inflated once and its TextView
        // is cached in a ViewHolder on the tag, so later calls skip findViewById.
        if (view == null) {
            view = this.inflater.inflate(R.layout.simple_spinner_list_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.text_view);
            viewHolder.textView = (TextView) view.findViewById(R.id.text_view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.textView.setText(item.toString());
        return view;
    }
}
