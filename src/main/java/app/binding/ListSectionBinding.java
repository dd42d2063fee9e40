/*
 * Holds a linear-layout root with a recycler list and a text, assigned once from the constructor,
 * with getRoot returning the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a section with a list and a text.
 */
public final class ListSectionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView emptyText;

    /**
     * Parameter order is text then list, the reverse of the field order; the two are different
     * types, so a mix-up fails to compile.
     */
    public ListSectionBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView emptyText,
        @NonNull RecyclerView itemList
    ) {
        this.rootLayout = rootView;
        this.itemList = itemList;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
