package reorder;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView;

/**
 * Starts dragging the row as soon as its handle is touched; a list of fewer than two rows is not
 * dragged.
 */
public final class DragHandleTouchListener implements View.OnTouchListener {
    public final DraggableRecyclerView.ItemAdapter adapter;
    public final DraggableRecyclerView.ItemViewHolder<?> viewHolder;

    public DragHandleTouchListener(DraggableRecyclerView.ItemAdapter adapter, DraggableRecyclerView.ItemViewHolder<?> viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && adapter.getItemCount() > 1) {
            adapter.getRecyclerView().itemTouchHelper.startDrag(viewHolder);
            return true;
        }
        return false;
    }
}
