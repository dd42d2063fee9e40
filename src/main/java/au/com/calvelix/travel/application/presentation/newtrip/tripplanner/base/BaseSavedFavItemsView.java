/*
 * Shows a vertical list of saved or favourite items with a View All button and left or right swipe
 * gestures on rows. Construction inflates the subclass layout, binds the views and sets up the
 * RecyclerView with dividers, an animator that finishes every animation at once, and an
 * ItemTouchHelper. setSavedItems asks the subclass for a new adapter on each call. A single
 * AtomicReference to the listener is shared by the view, each adapter and each view holder, so a
 * listener set or replaced later reaches rows and the View All button already on screen.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.base;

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

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.common.views.LocationDetailView;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved.SavedFavLocationsView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base class that implements a recycler view to display Saved and Favourites
 * that use 'swipe to delete' functionality.
 *
 * @param <SavedItemType> The item type to be displayed.
 */
public abstract class BaseSavedFavItemsView<SavedItemType> extends LinearLayout {

    /**
     * Shared holder for the listener; the reference object itself is never replaced, only its
     * contents, which is why adapters created earlier still see a later setEventListener.
     */
    public final AtomicReference<SavedItemListener<SavedItemType>> listenerRef = new AtomicReference<>();

    @LayoutRes
    public final int layoutRes;

    @BindView(R.id.saved_items_container)
    public RecyclerView mSavedItemsContainer;

    @BindView(R.id.btn_view_all)
    public Button mBtnViewAll;

    /**
     * Replaced on every setSavedItems call; null until the first call.
     */
    public SavedItemAdapter<SavedItemType> adapter;

    public interface SavedItemListener<SavedItemType> {

        void onViewAllClicked();

        void onItemClicked(SavedItemType item);

        void onItemDeleted(SavedItemType item);
    }

    /**
     * Animator that reports every appearance, disappearance, persistence and change as finished
     * immediately and returns false, telling RecyclerView there is nothing pending to run; rows
     * therefore jump into place without animation.
     */
    public static class SavedItemAnimator extends RecyclerView.ItemAnimator {

        @Override
        public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @Nullable ItemHolderInfo postLayoutInfo) {
            dispatchAnimationFinished(viewHolder);
            return false;
        }

        @Override
        public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
            dispatchAnimationFinished(viewHolder);
            return false;
        }

        @Override
        public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
            dispatchAnimationFinished(viewHolder);
            return false;
        }

        @Override
        public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
            dispatchAnimationFinished(oldHolder);
            // When a change rebinds the same holder, old and new are one object, so it is finished
            // only once.
            if (newHolder != oldHolder) dispatchAnimationFinished(newHolder);
            return false;
        }

        /**
         * Empty because the methods above never queue an animation.
         */
        @Override
        public void runPendingAnimations() {

        }

        @Override
        public void endAnimation(@NonNull RecyclerView.ViewHolder item) {

        }

        @Override
        public void endAnimations() {

        }

        @Override
        public boolean isRunning() {
            // Always false, since no animation is ever started.
            return false;
        }
    }

    public BaseSavedFavItemsView(Context context, AttributeSet attrs, @LayoutRes int layoutRes) {
        super(context, attrs);
        this.layoutRes = layoutRes;
        // layoutRes must be assigned before initView, which inflates it.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            //Inflate the LinearLayout View
            View view = inflater.inflate(layoutRes, this, true);
            // In a layout editor preview the method returns right after inflation, so binding and
            // RecyclerView setup are skipped.
            if (isInEditMode()) {
                return;
            }
            //Bind all the UI components
            ButterKnife.bind(this, view);
        }

        //Setup the RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // mSavedItemsContainer must already have been set by the binding call above.
        mSavedItemsContainer.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getHorDivider());
        mSavedItemsContainer.addItemDecoration(divider);
        mSavedItemsContainer.setItemAnimator(new SavedItemAnimator());

        // Swiping items left or right, drawn over a coloured background
        Paint background = new Paint();
        background.setColor(ContextCompat.getColor(context, R.color.lipstick));
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.padding_micro);
        // A 4dp corner radius converted to pixels; at density 2.0 this gives 8px.
        float swipeRadius = 4 * getResources().getDisplayMetrics().density;
        // Given 0 and LEFT|RIGHT as the two direction flags, plus the divider height in pixels,
        // the radius and the lipstick-coloured paint for drawing behind a swiped row.
        ItemTouchCallback swipeCallback = new ItemTouchCallback(this,
                0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, dividerHeight, swipeRadius, background);
        ItemTouchHelper helper = new ItemTouchHelper(swipeCallback);
        helper.attachToRecyclerView(mSavedItemsContainer);
    }

    @NonNull
    public abstract SavedItemAdapter<SavedItemType> createAdapter(@NonNull List<SavedItemType> items,
                                                                  @NonNull AtomicReference<SavedItemListener<SavedItemType>> atomicEventListener);

    /**
     * May be called before or after setSavedItems, because adapters and holders hold the same
     * reference rather than the listener itself.
     */
    public void setEventListener(SavedItemListener<SavedItemType> listener) {
        listenerRef.set(listener);
    }

    public void setSavedItems(List<SavedItemType> items) {
        // A new adapter is built on each call with the same listener reference; an empty list
        // gives zero rows.
        adapter = createAdapter(items, listenerRef);
        mSavedItemsContainer.setAdapter(adapter);
    }

    private Drawable getHorDivider() {
        // Resolves the divider drawable against the current context theme.
        return getResources().getDrawable(R.drawable.saved_item_divider, getContext().getTheme());
    }

    public static abstract class SavedItemAdapter<SavedItemType> extends RecyclerView.Adapter {

        @LayoutRes
        public final int layoutRes;
        public final LayoutInflater inflater;
        public final AtomicReference<SavedItemListener<SavedItemType>> listenerRef;
        public final List<SavedItemType> items;

        public SavedItemAdapter(LayoutInflater inflater,
                                @LayoutRes int layoutRes,
                                List<SavedItemType> items,
                                AtomicReference<SavedItemListener<SavedItemType>> listenerRef) {
            this.inflater = inflater;
            this.layoutRes = layoutRes;
            // Copies the list, so later changes to the caller's list do not alter the rows or
            // getItemCount.
            this.items = new ArrayList<>(items);
            this.listenerRef = listenerRef;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(layoutRes, parent, false);
            // Every adapter is treated as the saved locations adapter here
            SavedFavLocationsView.SavedLocationsAdapter locationsAdapter = (SavedFavLocationsView.SavedLocationsAdapter) this;
            SavedFavLocationsView.SavedLocationViewHolder holder =
                    new SavedFavLocationsView.SavedLocationViewHolder(view, locationsAdapter.listenerRef);
            // The location detail view is looked up once per created holder and reused each time
            // the holder is rebound.
            holder.locationDetailView = (LocationDetailView) holder.view.findViewById(R.id.layout_fav_location);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SavedItemViewHolder<SavedItemType> itemHolder = (SavedItemViewHolder<SavedItemType>) holder;
            // The item is stored on the holder before bindContent and bindItem run, so a recycled
            // holder refers to the row it now shows.
            SavedItemType item = itemHolder.item = items.get(position);
            itemHolder.bindContent();
            itemHolder.bindItem(item, itemHolder.view);
        }

        @Override
        public int getItemCount() {
            // Counts the copied list, so it matches the positions onBindViewHolder reads.
            return items.size();
        }
    }

    public static abstract class SavedItemViewHolder<SavedItemType> extends RecyclerView.ViewHolder {

        public final View view;
        public final AtomicReference<SavedItemListener<SavedItemType>> listenerRef;
        /**
         * Overwritten on each bind; null until the holder is first bound.
         */
        public SavedItemType item;

        public SavedItemViewHolder(View itemView, AtomicReference<SavedItemListener<SavedItemType>> listenerRef) {
            super(itemView);
            this.view = itemView;
            this.listenerRef = listenerRef;

            // The click listener is set once per holder and given the holder itself, not one item,
            // since the item changes as the holder is recycled.
            itemView.setOnClickListener(new ItemClickListener(this));
        }

        public abstract void bindItem(SavedItemType item, View itemView);

        public abstract void bindContent();
    }
}
