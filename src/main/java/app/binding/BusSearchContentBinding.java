/*
 * Holds typed references to the views of content_bus_search: a LinearLayout root with a custom
 * search bar view, a progress bar, error and info texts and a RecyclerView of results. inflate
 * creates the layout and passes its root to bind; bind resolves the five children by id in order
 * and throws NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.calvelix.travel.application.presentation.bussearch.searchbar.BusSearchBarView;

import au.com.calvelix.travel.R;

/**
 * Binding of the bus search content: the search bar, progress, error and info texts and the results list.
 */
public final class BusSearchContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The layout's search_bar view must be this BusSearchBarView type, or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final BusSearchBarView searchBar;

    @NonNull
    public final ProgressBar busSearchProgressBar;

    @NonNull
    public final TextView busSearchErrorMessage;

    @NonNull
    public final TextView busSearchInfo;

    @NonNull
    public final RecyclerView busSearchRecyclerView;

    public BusSearchContentBinding(@NonNull LinearLayout rootView, @NonNull BusSearchBarView searchBar, @NonNull ProgressBar busSearchProgressBar, @NonNull TextView busSearchErrorMessage, @NonNull TextView busSearchInfo, @NonNull RecyclerView busSearchRecyclerView) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.busSearchProgressBar = busSearchProgressBar;
        this.busSearchErrorMessage = busSearchErrorMessage;
        this.busSearchInfo = busSearchInfo;
        this.busSearchRecyclerView = busSearchRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BusSearchContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False leaves the root detached here so it is attached at most once, below and only when
        // asked; a null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.content_bus_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BusSearchContentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the missing view, so
        // only the first missing view in lookup order is reported.
        missingId: {
            id = R.id.search_bar;
            BusSearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.bus_search_progress_bar;
            ProgressBar busSearchProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (busSearchProgressBar == null) {
                break missingId;
            }

            id = R.id.bus_search_error_message;
            TextView busSearchErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (busSearchErrorMessage == null) {
                break missingId;
            }

            id = R.id.bus_search_info;
            TextView busSearchInfo = ViewBindings.findChildViewById(rootView, id);
            if (busSearchInfo == null) {
                break missingId;
            }

            id = R.id.bus_search_recycler_view;
            RecyclerView busSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (busSearchRecyclerView == null) {
                break missingId;
            }

            // All five views were found; the root is cast to LinearLayout, which throws
            // ClassCastException for any other root type.
            return new BusSearchContentBinding((LinearLayout) rootView, searchBar, busSearchProgressBar, busSearchErrorMessage, busSearchInfo, busSearchRecyclerView);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
