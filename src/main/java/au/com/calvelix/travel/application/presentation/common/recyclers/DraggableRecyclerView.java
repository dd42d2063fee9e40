/*
 * A vertical list whose rows users reorder by dragging, with optional popup menu, click and
 * accessibility hooks on each row. The constructor installs a LinearLayoutManager, attaches an
 * ItemTouchHelper driven by DefaultDragCallback, and sets an ItemAdapter whose mutable items list
 * is shared by the adapter and the callback. Callers must set the row layout id, a
 * ViewHolderFactory and an EventListener before rows are created or bound. During a drag,
 * onSelectedChanged records the start index, onMove swaps list entries as the row passes its
 * neighbours, and clearView reports the final place to the listener relative to a neighbouring
 * item.
 */
package au.com.calvelix.travel.application.presentation.common.recyclers;

import reorder.DragHandleTouchListener;
import reorder.EventListener;
import reorder.ItemClickListener;
import reorder.ReorderMenuItemClickListener;
import reorder.ShowPopupMenuClickListener;

import com.google.common.base.VerifyException;
import com.google.common.base.Strings;

import app.format.ContextHolder;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DraggableRecyclerView<ItemType> extends RecyclerView {
    /**
     * Owns the items list that the drag callback reads and getItems returns.
     */
    public final ItemAdapter adapter;
    public final ItemTouchHelper itemTouchHelper;
    public final LayoutInflater inflater;
    public final Vibrator vibrator;
    public final ContextHolder contextHolder;
    /**
     * Index of the dragged item when the drag began, set in onSelectedChanged and compared with 0
     * in clearView.
     */
    public int dragFromPosition;
    /**
     * Must be set before any row is bound, because onBindViewHolder and clearView call it without
     * a null check.
     */
    public EventListener<ItemType> eventListener;

    @LayoutRes
    public int viewLayoutId;
    public ViewHolderFactory<ItemType> viewHolderProvider;

    /**
     * Allows vertical dragging only, and turns off both long-press drag and swiping, so drags
     * begin only through explicit startDrag calls on the ItemTouchHelper.
     */
    public final class DefaultDragCallback extends ItemTouchHelper.Callback {
        /**
         * True from the drag start seen in onSelectedChanged until clearView handles the drag's
         * end.
         */
        public boolean dragging;

        public DefaultDragCallback() {
        }

        /**
         * Runs when the touch interaction ends. Only a drag flagged by onSelectedChanged is
         * reported, and the flag is cleared first so that each drag is reported once.
         */
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (this.dragging) {
                this.dragging = false;

                // Only ItemViewHolder rows get movement flags, so a flagged drag always ends on
                // one.
                ItemViewHolder<ItemType> previewDrag = (ItemViewHolder<ItemType>) viewHolder;

                int i = 1;

                // The item's final index after all the swaps that onMove made.
                int newPos = DraggableRecyclerView.this.adapter.items.indexOf(previewDrag.item);

                // When the drag started or ended at the top, every row is rebound, not only the
                // moved ones.
                if (DraggableRecyclerView.this.dragFromPosition == 0 || newPos == 0) {
                    DraggableRecyclerView.this.adapter.notifyDataSetChanged();
                }

                // Report the new position relative to a neighbouring item: before the next one when moved to the top,
                // otherwise after the previous one.
                if (newPos == 0) {
                    // Here i is 1, the item now right after the top one; a one-item list never
                    // drags, so index 1 exists. Example: dragging C to the top of [A,B,C] gives
                    // [C,A,B] and reports (C, A, false).
                    DraggableRecyclerView.this.eventListener.onItemMoved(previewDrag.item, DraggableRecyclerView.this.adapter.items.get(i), false);
                } else {
                    // Example: dragging A from the top of [A,B,C] to the end gives [B,C,A] with
                    // newPos 2, a full rebind because dragFromPosition was 0, and a report of (A,
                    // C, true).
                    DraggableRecyclerView.this.eventListener.onItemMoved(previewDrag.item, DraggableRecyclerView.this.adapter.items.get(newPos - 1), true);
                }
            }
        }

        /**
         * Up and down moves are allowed only when there are at least two items, and no swipe
         * directions are ever given; rows of other holder types cannot move.
         */
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof ItemViewHolder) {
                return makeMovementFlags(DraggableRecyclerView.this.adapter.getItemCount() > 1 ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
            }
            return 0;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        /**
         * ItemTouchHelper calls this each time the dragged row passes another row, so repeated
         * two-entry swaps add up to a move. Example: dragging A down through [A,B,C] gives [B,A,C]
         * and announces 2, then [B,C,A] and announces 3, the 1-based position.
         */
        @Override
        public boolean onMove(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder, @NotNull RecyclerView.ViewHolder viewHolder2) {

            ItemViewHolder itemFrom;
            ItemViewHolder itemTo;

            if (viewHolder instanceof ItemViewHolder) {
                itemFrom = (ItemViewHolder) viewHolder;
            } else {
                return false;
            }
            if (viewHolder2 instanceof ItemViewHolder) {
                itemTo = (ItemViewHolder) viewHolder2;
            } else {
                return false;
            }
            ItemAdapter itemAdapter = DraggableRecyclerView.this.adapter;
            int indexOf = itemAdapter.items.indexOf(itemFrom.item);
            int indexOf2 = itemAdapter.items.indexOf(itemTo.item);
            Collections.swap(itemAdapter.items, indexOf, indexOf2);
            itemAdapter.notifyItemMoved(indexOf, indexOf2);
            DraggableRecyclerView.this.announceForAccessibility(String.valueOf(DraggableRecyclerView.this.adapter.items.indexOf(itemFrom.item) + 1));
            return true;
        }

        /**
         * When a drag begins, this vibrates for 50 ms and records the start index; other action
         * states only reach the superclass.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
            super.onSelectedChanged(viewHolder, i);
            // The flag stops a repeat call from vibrating again or overwriting the start index.
            if (!this.dragging && i == ItemTouchHelper.ACTION_STATE_DRAG) {
                this.dragging = true;
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                DraggableRecyclerView.this.vibrator.vibrate(50);
                DraggableRecyclerView.this.dragFromPosition = DraggableRecyclerView.this.adapter.items.indexOf(itemViewHolder.item);
            }
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        }
    }

    public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<ItemType> items;

        public ItemAdapter(List<ItemType> list) {
            // The list is copied into an ArrayList because swap, clear and addAll need a mutable
            // list, and the constructor passes Collections.emptyList, which cannot be changed.
            this.items = new ArrayList(list);
        }

        public DraggableRecyclerView<ItemType> getRecyclerView() {
            return DraggableRecyclerView.this;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Assigns the item before bindItem runs, then attaches fresh listeners and the
         * accessibility delegate on every bind, because holders are recycled across items.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            final ItemViewHolder<ItemType> itemViewHolder = (ItemViewHolder<ItemType>) viewHolder;
            itemViewHolder.item = this.items.get(position);
            itemViewHolder.bindItem();
            itemViewHolder.getImage().setContentDescription(DraggableRecyclerView.this.getResources().getString(R.string.draggable_recycler_content_description));

            itemViewHolder.getImage().setOnTouchListener(new DragHandleTouchListener(this, itemViewHolder));

            ViewCompat.setAccessibilityDelegate(itemViewHolder.getImage(), new ReorderAccessibilityDelegate(this));

            // The menu button is optional. Each bind builds a new popup menu, and its listener
            // receives the position of this bind.
            if (itemViewHolder.getMenuButton() != null) {
                itemViewHolder.getMenuButton().setContentDescription(DraggableRecyclerView.this.getResources().getString(R.string.draggable_recycler_content_description_2));
                PopupMenu popupMenu = new PopupMenu(DraggableRecyclerView.this.getContext(), itemViewHolder.getMenuButton());
                popupMenu.inflate(R.menu.menu_reorder_item);
                popupMenu.setOnMenuItemClickListener(new ReorderMenuItemClickListener(this, itemViewHolder, position));
                itemViewHolder.getMenuButton().setOnClickListener(new ShowPopupMenuClickListener(popupMenu));
            }
            // A row reacts to clicks only when the listener enables clicks and the holder supplies
            // a click target.
            if (DraggableRecyclerView.this.eventListener.isItemClickEnabled() && itemViewHolder.getClickTarget() != null) {
                itemViewHolder.getClickTarget().setOnClickListener(new ItemClickListener(this, itemViewHolder));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (DraggableRecyclerView.this.viewHolderProvider == null) {
                throw new VerifyException(Strings.lenientFormat("expected a non-null reference", new Object[0]));
            }
            // Inflated with attachToRoot false because the RecyclerView attaches row views itself.
            ItemViewHolder<ItemType> itemViewHolder = DraggableRecyclerView.this.viewHolderProvider.createViewHolder(DraggableRecyclerView.this.inflater.inflate(DraggableRecyclerView.this.viewLayoutId, viewGroup, false));
            // initViews runs once for each created holder, before any bindItem call.
            itemViewHolder.initViews();
            return itemViewHolder;
        }
    }

    /**
     * The adapter sets item right before bindItem. getImage must not return null, since the
     * adapter uses it without a check.
     */
    public static abstract class ItemViewHolder<ItemType> extends RecyclerView.ViewHolder {
        public ItemType item;

        public ItemViewHolder(View view) {
            super(view);
        }

        public abstract void bindItem();

        @Nullable
        public abstract View getClickTarget();

        public abstract ImageView getImage();

        @Nullable
        public abstract View getMenuButton();

        public abstract void initViews();
    }

    public interface ViewHolderFactory<ItemType> {
        ItemViewHolder<ItemType> createViewHolder(View view);
    }

    public DraggableRecyclerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        contextHolder = new ContextHolder(context);
        setLayoutManager(new LinearLayoutManager(context));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        itemTouchHelper = new ItemTouchHelper(new DefaultDragCallback());
        itemTouchHelper.attachToRecyclerView(this);

        adapter = new ItemAdapter(Collections.emptyList());
        setAdapter(adapter);
    }

    /**
     * Returns the adapter's live list, not a copy; changes made through it are not notified to the
     * adapter.
     */
    public List<ItemType> getItems() {
        return adapter.items;
    }

    public void setEventListener(EventListener<ItemType> eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Keeps the same list object so the adapter and callback still see it, then rebinds every row.
     * Passing in the list returned by getItems would clear it first and leave it empty.
     */
    public void setItems(List<ItemType> list) {
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setViewHolderProvider(@NonNull ViewHolderFactory<ItemType> viewHolderFactory) {
        this.viewHolderProvider = viewHolderFactory;
    }

    public void setViewLayoutId(@LayoutRes int viewLayoutId) {
        this.viewLayoutId = viewLayoutId;
    }

}
