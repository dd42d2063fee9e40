/*
 * Pairs a NestedScrollView root with an empty TextView and a DraggableRecyclerView; the fields
 * only hold references, so choosing which of the two is visible is left to the caller.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView;

public final class DraggableListBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final TextView emptyText;

    /**
     * Custom recycler type; any drag handling lives in DraggableRecyclerView itself, not in this
     * binding.
     */
    @NonNull
    public final DraggableRecyclerView recyclerView;

    public DraggableListBinding(@NonNull final NestedScrollView root,
            @NonNull final TextView emptyText, @NonNull final DraggableRecyclerView recyclerView) {
        this.root = root;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
