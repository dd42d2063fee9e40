/*
 * Inflates the chevron tile's layout into a given parent and gathers its three child views into
 * one holder with final fields. inflate attaches the views to the parent and then binds that same
 * parent, so the returned binding's root is the parent itself.
 */
package f5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

/**
 * Binding of view_right_chevron_tile: a title, a content line and a divider, merged straight into
 * the RightChevronTileLayout that inflates it, which becomes the binding's root.
 */
public final class RightChevronTileBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView content;

    @NonNull
    public final View rightChevronTileDivider;

    public RightChevronTileBinding(@NonNull View root, @NonNull TextView title, @NonNull TextView content,
            @NonNull View rightChevronTileDivider) {
        this.root = root;
        this.title = title;
        this.content = content;
        this.rightChevronTileDivider = rightChevronTileDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RightChevronTileBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the new views to parent, so bind has to search parent
        // for them.
        inflater.inflate(R.layout.view_right_chevron_tile, parent);
        return bind(parent);
    }

    @NonNull
    public static RightChevronTileBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it still holds the id that
        // was not found. For example, if title and content are found but the divider is not, the
        // exception names the divider's resource.
        int id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                id = R.id.rightChevronTileDivider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    return new RightChevronTileBinding(rootView, title, content, divider);
                }
            }
        }
        // Only reached when one of the three lookups returned null; the message carries the
        // resource name of the first id that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
