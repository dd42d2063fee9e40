/*
 * Inflates and binds the item_load_more layout, a FrameLayout root holding one LoadMoreView.
 * inflate creates the tree without attaching it, optionally adds it to the parent, then passes the
 * root to bind, which finds the LoadMoreView by id and builds the binding.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import au.com.calvelix.travel.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.searchresult.LoadMoreView;

public final class LoadMoreBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LoadMoreView loadMoreView;

    public LoadMoreBinding(@NonNull final FrameLayout root,
            @NonNull final LoadMoreView loadMoreView) {
        this.root = root;
        this.loadMoreView = loadMoreView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater give the root layout params from the
        // parent without adding it yet.
        View root = inflater.inflate(R.layout.item_load_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadMoreBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a missing view breaks out with id still holding the id that failed, so
        // the code after the block can name it in the error.
        missingId: {
            id = R.id.load_more_view;
            // findChildViewById searches below rootView for the id; null here means the layout
            // lacks the view.
            LoadMoreView loadMoreView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreView == null) {
                break missingId;
            }

            return new LoadMoreBinding((FrameLayout) rootView, loadMoreView);
        }
        // getResourceName returns the full package:type/entry name of the id, so the message names
        // the exact view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
