/*
 * Base vertical list view for saved or favourite locations: it inflates its layout, sets up a
 * RecyclerView with dividers, no item animations and a swipe drawing callback, and sends
 * add-button taps to one listener. That listener lives in an AtomicReference shared by the view,
 * every adapter and every view holder, so setEventListener can be called before or after
 * setSavedItems and later clicks use the latest one. Subclasses supply the adapter through
 * createAdapter, and setSavedItems installs a fresh one on each call.
 */
package app.newtrip.favourites;

import ixrarex.form.view.ActionClickListener;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.application.presentation.common.views.LocationDetailView;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved.SavedFavLocationsView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SavedFavLocationsList<SavedItemType> extends LinearLayout {

    public Button addButton;
    /**
     * Shared with every adapter and holder created later, so replacing the listener takes effect
     * without rebuilding the adapter.
     */
    public final AtomicReference<SavedLocationsEventListener<SavedItemType>> eventListenerRef = new AtomicReference<>();

    public RecyclerView recyclerView;

    /** Title row above the list; screens that show their own title hide it. */
    public View headerView;

    public SavedFavLocationsList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        if (layoutInflater != null) {
            View root = layoutInflater.inflate(R.layout.view_saved_fav_locations_list, this, true);
            // In the layout editor construction stops here, leaving the child fields null and the
            // list unconfigured.
            if (isInEditMode()) {
                return;
            }
            this.recyclerView = (RecyclerView) root.findViewById(R.id.saved_fav_locations_list_recycler_view);
            this.headerView = root.findViewById(au.com.calvelix.travel.R.id.saved_fav_locations_list_header);
            this.addButton = (Button) root.findViewById(R.id.add_button);
            // The cast means every concrete subclass must be a SavedFavLocationsView, or
            // construction throws ClassCastException.
            root.findViewById(R.id.add_button).setOnClickListener(new SavedLocationsClickListener((SavedFavLocationsView) this));
        }
        // The list is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getHorDivider());
        this.recyclerView.addItemDecoration(dividerItemDecoration);
        // Turns off add, remove and change animations so rows appear in their final place at once.
        this.recyclerView.setItemAnimator(new NoOpItemAnimator());
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.saved_fav_locations_list_paint_color));
        // The swipe callback gets the inset in pixels and a corner radius of 4 dp in pixels, e.g.
        // density 2.0 gives 4 × 2.0 = 8 px.
        new ItemTouchHelper(new SwipeToDeleteCallback(getResources().getDimensionPixelSize(R.dimen.saved_fav_locations_swipe_inset), getResources().getDisplayMetrics().density * 4.0f, paint)).attachToRecyclerView(this.recyclerView);
    }

    private final Drawable getHorDivider() {
        return getResources().getDrawable(R.drawable.saved_fav_locations_list_hor_divider, getContext().getTheme());
    }

    public void setEventListener(SavedLocationsEventListener<SavedItemType> eventListener) {
        this.eventListenerRef.set(eventListener);
    }

    public void setSavedItems(List<SavedItemType> list) {
        // A new adapter replaces the previous one on every call, so the list shows exactly the
        // items passed in.
        SavedFavLocationsView.LocationAdapter adapter = createAdapter(list, this.eventListenerRef);
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter must be given the same reference so that its holders read the current listener.
     */
    public abstract SavedFavLocationsView.LocationAdapter createAdapter(List items, AtomicReference listenerRef);

    /**
     * Each animate method returns false, which tells RecyclerView that nothing was scheduled, so
     * items jump straight to their final state and isRunning stays false.
     */
    public static final class NoOpItemAnimator extends RecyclerView.ItemAnimator {
        @Override
        public final boolean animateAppearance(@NonNull RecyclerView.ViewHolder holder, @Nullable ItemHolderInfo preInfo, @NonNull ItemHolderInfo postInfo) {
            return false;
        }

        @Override
        public final boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preInfo, @NonNull ItemHolderInfo postInfo) {
            return false;
        }

        @Override
        public final boolean animateDisappearance(@NonNull RecyclerView.ViewHolder holder, @NonNull ItemHolderInfo preInfo, @Nullable ItemHolderInfo postInfo) {
            return false;
        }

        @Override
        public final boolean animatePersistence(@NonNull RecyclerView.ViewHolder holder, @NonNull ItemHolderInfo preInfo, @NonNull ItemHolderInfo postInfo) {
            return false;
        }

        @Override
        public final void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
        }

        @Override
        public final void endAnimations() {
        }

        @Override
        public final boolean isRunning() {
            return false;
        }

        @Override
        public final void runPendingAnimations() {
        }
    }

    /**
     * onAddClicked is called by SavedLocationsClickListener when the add button is tapped.
     */
    public interface SavedLocationsEventListener<SavedItemType> {
        void onItemSelected(SavedItemType item);

        void onAddClicked();
    }

    /**
     * Keeps its own copy of the items, so later changes to the caller's list do not show until
     * setSavedItems is called again.
     */
    public static abstract class SavedItemsAdapter<SavedItemType> extends RecyclerView.Adapter {
        public final LayoutInflater inflater;

        @LayoutRes
        public final int layoutRes;
        public final ArrayList items;
        public final AtomicReference<SavedLocationsEventListener<SavedItemType>> listenerRef;

        public SavedItemsAdapter(LayoutInflater layoutInflater, List list, AtomicReference listenerRef) {
            this.inflater = layoutInflater;
            this.layoutRes = R.layout.layout_saved_fav_location_item;
            this.items = new ArrayList(list);
            this.listenerRef = listenerRef;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SavedItemViewHolder holder = (SavedItemViewHolder) viewHolder;
            Object item = holder.item = this.items.get(position);
            holder.prepare();
            holder.bind(holder.view, item);
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = this.inflater.inflate(this.layoutRes, viewGroup, false);
            SavedItemsAdapter adapter = (SavedFavLocationsView.LocationAdapter) this;
            SavedFavLocationsView.FavLocationViewHolder holder = new SavedFavLocationsView.FavLocationViewHolder(view, adapter.listenerRef);
            holder.detailView = (LocationDetailView) holder.view.findViewById(R.id.location_detail_view);
            return holder;
        }
    }

    /**
     * The click listener is attached once per holder in the constructor, not on each bind, and the
     * holder keeps the shared listener reference.
     */
    public static abstract class SavedItemViewHolder<SavedItemType> extends RecyclerView.ViewHolder {

        /**
         * Set by onBindViewHolder before prepare() and bind() run.
         */
        public SavedItemType item;

        public final View view;
        public final AtomicReference<SavedLocationsEventListener<SavedItemType>> listenerRef;

        public SavedItemViewHolder(View view, AtomicReference<SavedLocationsEventListener<SavedItemType>> listenerRef) {
            super(view);
            this.view = view;
            this.listenerRef = listenerRef;
            view.setOnClickListener(new ActionClickListener(this, 1));
        }

        public abstract void bind(View view, SavedItemType item);

        public abstract void prepare();
    }
}
