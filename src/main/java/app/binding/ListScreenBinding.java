/*
 * Binds three required children of the list screen layout, an empty-state text, a header text and
 * a RecyclerView, under a NestedScrollView root. Lookups are nested so each runs only if the one
 * before it succeeded, and a missing child ends in a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final NestedScrollView rootView;

    public ListScreenBinding(@NonNull NestedScrollView rootView, @NonNull TextView emptyText,
            @NonNull TextView headerText, @NonNull RecyclerView itemList) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.headerText = headerText;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // Inflates the layout, attaches it to the parent and binds its required child views.
    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // attachToRoot is false so the inflater returns the inflated root itself rather than the
        // parent; attachment is then done by hand, only when parent is non-null.
        View root = inflater.inflate(R.layout.activity_list, parent, false);
        if (parent != null) parent.addView(root);
        // id tracks the lookup in progress so the error below can name it; it is advanced before
        // each new search.
        int id = R.id.list_empty_text;
        TextView emptyText = (TextView) ViewBindings.findChildViewById(root, R.id.list_empty_text);
        if (emptyText != null) {
            id = R.id.list_header_text;
            TextView headerText = (TextView) ViewBindings.findChildViewById(root, R.id.list_header_text);
            if (headerText != null) {
                id = R.id.list_item_list;
                RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.list_item_list);
                if (itemList != null) {
                    return new ListScreenBinding((NestedScrollView) root, emptyText, headerText, itemList);
                }
            }
        }
        // Reached only if a lookup returned null; e.g. when the header text is missing, id holds
        // list_header_text and that resource name goes into the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
