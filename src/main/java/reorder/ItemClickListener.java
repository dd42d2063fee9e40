package reorder;

import android.view.View;

import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView;

/**
 * Reports a tap on a row, with the item the row shows at that moment.
 */
public final class ItemClickListener<ItemType> implements View.OnClickListener {
    public final DraggableRecyclerView<ItemType>.ItemAdapter adapter;
    public final DraggableRecyclerView.ItemViewHolder<ItemType> viewHolder;

    public ItemClickListener(DraggableRecyclerView<ItemType>.ItemAdapter adapter, DraggableRecyclerView.ItemViewHolder<ItemType> viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        adapter.getRecyclerView().eventListener.onItemClicked(viewHolder.item);
    }
}
