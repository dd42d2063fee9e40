/*
 * Gives typed access to the stop list and its error text from the view_stop_search_result layout.
 * The layout is a merge, so inflate adds its children straight into the caller's parent and then
 * binds that parent. The binding's root is therefore the parent itself, not a view of its own.
 * bind checks the list before the error text and stops at the first one that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

/**
 * Binding of the stop search result view: the stop list and the error text that replaces it.
 */
public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    @NonNull
    public final RecyclerView stopSearchResultList;

    @NonNull
    public final TextView stopSearchResultError;

    public RecyclerListBinding(@NonNull ViewGroup rootView, @NonNull RecyclerView stopSearchResultList, @NonNull TextView stopSearchResultError) {
        this.rootView = rootView;
        this.stopSearchResultList = stopSearchResultList;
        this.stopSearchResultError = stopSearchResultError;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge; its children go straight into parent. */
    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate with a non-null root attaches the inflated children to parent.
        // A merge layout cannot be inflated without such a parent.
        inflater.inflate(R.layout.view_stop_search_result, parent);
        return bind(parent);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to that lookup,
        // so the code after it reports exactly which view was absent.
        missingId: {
            id = R.id.stop_search_result_list;
            RecyclerView stopSearchResultList = ViewBindings.findChildViewById(rootView, id);
            if (stopSearchResultList == null) {
                break missingId;
            }

            id = R.id.stop_search_result_error;
            TextView stopSearchResultError = ViewBindings.findChildViewById(rootView, id);
            if (stopSearchResultError == null) {
                break missingId;
            }

            // The root must be a ViewGroup; any other view fails here with ClassCastException.
            return new RecyclerListBinding((ViewGroup) rootView, stopSearchResultList, stopSearchResultError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
