/*
 * Keeps references to a header TextView and a RecyclerView under a plain View root, which getRoot
 * returns unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListHeaderBinding implements ViewBinding {
    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final View rootView;

    /**
     * Parameters come header first, then list, though the list field is assigned first; assignment
     * order has no effect.
     */
    public ListHeaderBinding(@NonNull View rootView, @NonNull TextView headerText,
            @NonNull RecyclerView itemList) {
        this.rootView = rootView;
        this.itemList = itemList;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
