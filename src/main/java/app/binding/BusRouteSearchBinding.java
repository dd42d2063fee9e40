/*
 * Holds typed references to the views of content_bus_route_search: a LinearLayout root with a
 * query field, its clear button, a progress bar, error and info texts and a RecyclerView of
 * routes. Callers either use inflate, which creates the layout and then hands its root to bind, or
 * pass an already inflated root straight to bind. bind looks up each required child by id in a
 * fixed order and throws on the first absent one, so a binding made by bind has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

/**
 * Binding of the bus route search content: the query field with its clear button, progress, error and info texts and the route list.
 */
public final class BusRouteSearchBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; the cast in bind requires the layout's root to be
     * a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageButton busRoutesSearchClearQuery;

    @NonNull
    public final ProgressBar busRoutesSearchProgressBar;

    @NonNull
    public final TextView busRoutesSearchErrorMessage;

    @NonNull
    public final TextView busRoutesSearchInfo;

    @NonNull
    public final RecyclerView busRoutesSearchRecyclerView;

    /**
     * Public, so a caller may also assemble a binding from views it already holds, with no lookup
     * or null check here.
     */
    public BusRouteSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput, @NonNull ImageButton busRoutesSearchClearQuery, @NonNull ProgressBar busRoutesSearchProgressBar, @NonNull TextView busRoutesSearchErrorMessage, @NonNull TextView busRoutesSearchInfo, @NonNull RecyclerView busRoutesSearchRecyclerView) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.busRoutesSearchClearQuery = busRoutesSearchClearQuery;
        this.busRoutesSearchProgressBar = busRoutesSearchProgressBar;
        this.busRoutesSearchErrorMessage = busRoutesSearchErrorMessage;
        this.busRoutesSearchInfo = busRoutesSearchInfo;
        this.busRoutesSearchRecyclerView = busRoutesSearchRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BusRouteSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params for that parent, while
        // false keeps it detached so the addView below is the only attach; with attachToParent
        // true, parent must not be null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.content_bus_route_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BusRouteSearchBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so when a lookup breaks out of the labelled block it still
        // names the view that was missing.
        int id;
        missingId: {
            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.bus_routes_search_clear_query;
            ImageButton busRoutesSearchClearQuery = ViewBindings.findChildViewById(rootView, id);
            if (busRoutesSearchClearQuery == null) {
                break missingId;
            }

            id = R.id.bus_routes_search_progress_bar;
            ProgressBar busRoutesSearchProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (busRoutesSearchProgressBar == null) {
                break missingId;
            }

            id = R.id.bus_routes_search_error_message;
            TextView busRoutesSearchErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (busRoutesSearchErrorMessage == null) {
                break missingId;
            }

            id = R.id.bus_routes_search_info;
            TextView busRoutesSearchInfo = ViewBindings.findChildViewById(rootView, id);
            if (busRoutesSearchInfo == null) {
                break missingId;
            }

            id = R.id.bus_routes_search_recycler_view;
            RecyclerView busRoutesSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (busRoutesSearchRecyclerView == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new BusRouteSearchBinding((LinearLayout) rootView, searchInput, busRoutesSearchClearQuery, busRoutesSearchProgressBar, busRoutesSearchErrorMessage, busRoutesSearchInfo, busRoutesSearchRecyclerView);
        }
        // For example, if search_input is found but bus_routes_search_clear_query is not, id holds
        // the latter and its resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
