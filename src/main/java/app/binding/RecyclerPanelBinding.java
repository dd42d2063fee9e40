/*
 * Inflates a panel layout and binds its one recycler list by id. With a single required view, bind
 * throws directly instead of using a labelled block, and inflate always ends in bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a LinearLayout with a RecyclerView.
 */
public final class RecyclerPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView itemList;

    public RecyclerPanelBinding(
        @NonNull LinearLayout rootView,
        @NonNull RecyclerView itemList
    ) {
        this.rootLayout = rootView;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /** Inflates recycler_panel into parent (attached when attachToParent) and binds it. */
    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the panel root is returned even when a parent is given;
        // attaching happens below and needs a non-null parent.
        View root = inflater.inflate(au.com.calvelix.travel.R.layout.recycler_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View root) {
        int id = au.com.calvelix.travel.R.id.recycler_panel_list;
        RecyclerView itemList = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (itemList == null) {
            // The message carries the full resource name of the missing id.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // root is cast to LinearLayout, so a layout with another root class throws
        // ClassCastException.
        return new RecyclerPanelBinding((LinearLayout) root, itemList);
    }
}
