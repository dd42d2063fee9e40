/*
 * Wraps an already inflated error banner, and in bind checks that its more-information link is
 * present before building the binding. The root is kept as given, whatever its view class.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

/**
 * Binding of the error banner of the contactless account sign-in form, with its more-information link.
 */
public final class InnerFormBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final TextView snswLanteRoErrorMoreInfoLink;

    /**
     * The constructor does no lookup of its own, so bind is the route that checks the link exists.
     */
    public InnerFormBinding(@NonNull View root, @NonNull TextView snswLanteRoErrorMoreInfoLink) {
        this.root = root;
        this.snswLanteRoErrorMoreInfoLink = snswLanteRoErrorMoreInfoLink;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static InnerFormBinding bind(@NonNull View rootView) {
        int id = R.id.snsw_lante_ro_error_more_info_link;
        // findChildViewById returns null when no child has this id, and a child that is not a
        // TextView fails with a ClassCastException at this assignment.
        TextView link = ViewBindings.findChildViewById(rootView, id);
        if (link == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // The message names the missing view by its full resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new InnerFormBinding(rootView, link);
    }
}
