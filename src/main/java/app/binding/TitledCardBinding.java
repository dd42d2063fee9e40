/*
 * Binds a CardView holding two TextViews and a plain View. bind searches for each required child
 * in turn and builds the binding only after all three are found; the first missing one ends in a
 * NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

public final class TitledCardBinding implements ViewBinding {
    @NonNull
    public final TextView bodyText;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleText;

    public TitledCardBinding(@NonNull CardView rootView, @NonNull TextView titleText,
            @NonNull View dividerView, @NonNull TextView bodyText) {
        this.cardView = rootView;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.bodyText = bodyText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return cardView;
    }

    /** Binds the accent bar and the two texts of the component_list_titled card. */
    @NonNull
    public static TitledCardBinding bind(@NonNull View rootView) {
        // id is reassigned before each search so that, on failure, it names the view that was not
        // found rather than the first one searched.
        int id = R.id.galri_nia_bus_stop_primary_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.galri_nia_bus_stop_route_accent;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView != null) {
                id = R.id.galri_nia_bus_stop_secondary_text;
                TextView bodyText = ViewBindings.findChildViewById(rootView, id);
                if (bodyText != null) {
                    return new TitledCardBinding((CardView) rootView, titleText, dividerView, bodyText);
                }
            }
        }
        // Reached when any lookup fails; e.g. if the title and accent are found but the secondary
        // text is not, the message names the secondary text's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
