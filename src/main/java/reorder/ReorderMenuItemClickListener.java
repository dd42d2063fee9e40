package reorder;

import android.view.MenuItem;
import android.widget.PopupMenu;

import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView;

/**
 * Handles the row's overflow menu: its action searches with the row's item.
 */
public final class ReorderMenuItemClickListener<ItemType> implements PopupMenu.OnMenuItemClickListener {
    public final DraggableRecyclerView<ItemType>.ItemAdapter adapter;
    public final DraggableRecyclerView.ItemViewHolder<ItemType> viewHolder;
    /** Position of the row when the menu was built. */
    public final int position;

    public ReorderMenuItemClickListener(DraggableRecyclerView<ItemType>.ItemAdapter adapter, DraggableRecyclerView.ItemViewHolder<ItemType> viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        adapter.getRecyclerView().eventListener.onItemSearch(viewHolder.item);
        return true;
    }
}
