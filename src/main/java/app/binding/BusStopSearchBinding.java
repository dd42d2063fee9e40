/*
 * Holds typed references to the views of content_bus_stop_search: a LinearLayout root with a query
 * EditText, its clear ImageButton, a progress bar, an error text and a RecyclerView of stops.
 * Unlike the route search binding in this package it has no info text. inflate builds the layout
 * and delegates to bind, which finds the five children by id in order and throws
 * NullPointerException naming the first absent one.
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
 * Binding of the bus stop search content: the query field with its clear button, progress, error text and the stop list.
 */
public final class BusStopSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText busStopSearchQuery;

    @NonNull
    public final ImageButton busStopSearchClearQuery;

    @NonNull
    public final ProgressBar busStopSearchProgressBar;

    @NonNull
    public final TextView busStopSearchErrorMessage;

    @NonNull
    public final RecyclerView busStopSearchResults;

    /**
     * Takes the views as given without checking them; bind is the path that ensures each one was
     * found.
     */
    public BusStopSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText busStopSearchQuery, @NonNull ImageButton busStopSearchClearQuery, @NonNull ProgressBar busStopSearchProgressBar, @NonNull TextView busStopSearchErrorMessage, @NonNull RecyclerView busStopSearchResults) {
        this.rootView = rootView;
        this.busStopSearchQuery = busStopSearchQuery;
        this.busStopSearchClearQuery = busStopSearchClearQuery;
        this.busStopSearchProgressBar = busStopSearchProgressBar;
        this.busStopSearchErrorMessage = busStopSearchErrorMessage;
        this.busStopSearchResults = busStopSearchResults;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BusStopSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created detached so it can be added to parent once below; attachToParent
        // true with a null parent throws NullPointerException on addView.
        View root = inflater.inflate(R.layout.content_bus_stop_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Whether or not the root was attached, the same lookup runs on it.
        return bind(root);
    }

    @NonNull
    public static BusStopSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bus_stop_search_query;
            // findChildViewById returns null when no view with this id is found, which sends
            // control to the throw after the block.
            EditText busStopSearchQuery = ViewBindings.findChildViewById(rootView, id);
            if (busStopSearchQuery == null) {
                break missingId;
            }

            id = R.id.bus_stop_search_clear_query;
            ImageButton busStopSearchClearQuery = ViewBindings.findChildViewById(rootView, id);
            if (busStopSearchClearQuery == null) {
                break missingId;
            }

            id = R.id.bus_stop_search_progress_bar;
            ProgressBar busStopSearchProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (busStopSearchProgressBar == null) {
                break missingId;
            }

            id = R.id.bus_stop_search_error_message;
            TextView busStopSearchErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (busStopSearchErrorMessage == null) {
                break missingId;
            }

            id = R.id.bus_stop_search_results;
            RecyclerView busStopSearchResults = ViewBindings.findChildViewById(rootView, id);
            if (busStopSearchResults == null) {
                break missingId;
            }

            // Reached only if none of the five lookups broke out; a root that is not a
            // LinearLayout fails this cast.
            return new BusStopSearchBinding((LinearLayout) rootView, busStopSearchQuery, busStopSearchClearQuery, busStopSearchProgressBar, busStopSearchErrorMessage, busStopSearchResults);
        }
        // For example, with every view present except bus_stop_search_results, id ends as that id
        // and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
