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

    /**
     * Stores the LinearLayout as rootLayout alongside the list. getRoot returns the layout, not
     * the RecyclerView.
     */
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
}
