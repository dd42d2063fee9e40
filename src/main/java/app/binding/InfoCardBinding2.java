/*
 * Binds a CardView holding two TextViews: bind looks up each required child by id in turn, builds
 * the binding once both are found, and otherwise throws a NullPointerException naming the missing
 * id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

public final class InfoCardBinding2 implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    public InfoCardBinding2(@NonNull CardView rootView,
            @NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds the route number and route name of the component_list_info card. */
    @NonNull
    public static InfoCardBinding2 bind(@NonNull View rootView) {
        // id always holds the id last searched for, so the error path below reports the view that
        // was not found.
        int id = R.id.galri_nia_route_number;
        TextView primaryText = ViewBindings.findChildViewById(rootView, id);
        if (primaryText != null) {
            id = R.id.galri_nia_route_name;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText != null) {
                return new InfoCardBinding2((CardView) rootView, primaryText, secondaryText);
            }
        }
        // Reached when either lookup returns null; e.g. if the first text is found but the second
        // is not, id was already switched and the second one's name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
