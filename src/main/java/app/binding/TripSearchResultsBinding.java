/*
 * Holds direct references to the views of the trip search results layout, so screen code reaches
 * the list, its empty text and the progress bar without looking them up by id. The constructor
 * only stores the views it is handed, and getRoot hands back rootView for attaching to a
 * container.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.AccentProgressBar;
import au.com.calvelix.travel.application.presentation.common.views.ThemedSwipeRefreshLayout;

/**
 * Trip search results: a pull-to-refresh list with its empty text and progress bar. The refresh
 * layout is also the root.
 */
public final class TripSearchResultsBinding implements ViewBinding {
    @NonNull
    public final ThemedSwipeRefreshLayout rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final AccentProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ThemedSwipeRefreshLayout refreshLayout;

    /**
     * Arguments map one to one onto the fields in the same order; rootView and refreshLayout are
     * passed separately even when they are the same view.
     */
    public TripSearchResultsBinding(@NonNull ThemedSwipeRefreshLayout rootView,
            @NonNull TextView emptyText, @NonNull AccentProgressBar progressBar,
            @NonNull RecyclerView recyclerView, @NonNull ThemedSwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // ViewBinding requires the return type View, while the field keeps the refresh layout type
        // for callers that need it.
        return rootView;
    }
}
