/*
 * Finds the children of a trip result layout by id and wraps them in a binding, including a
 * FareDisplayView, a TripModesLayoutWithCache and a HideableChildrenLinearLayout from the app's
 * own widget classes. bind checks thirteen ids in a fixed order and throws on the first missing
 * one; two guidelines and a details container are required but not kept. TripCardBinding2.bind
 * runs this bind on its nested header view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.presentation.common.widget.HideableChildrenLinearLayout;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare.FareDisplayView;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.searchresult.TripModesLayoutWithCache;

/**
 * View binding for a trip result layout with texts, a FareDisplayView and trip modes.
 */
public final class FareResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView departureText;

    @NonNull
    public final TextView arrivalText;

    @NonNull
    public final FareDisplayView fareView;

    @NonNull
    public final TripModesLayoutWithCache tripModesView;

    @NonNull
    public final HideableChildrenLinearLayout childrenLayout;

    public FareResultBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull ImageView iconImage,
        @NonNull TextView priceText,
        @NonNull TextView durationText,
        @NonNull TextView departureText,
        @NonNull TextView arrivalText,
        @NonNull FareDisplayView fareView,
        @NonNull TripModesLayoutWithCache tripModesView,
        @NonNull HideableChildrenLinearLayout childrenLayout
    ) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.priceText = priceText;
        this.durationText = durationText;
        this.departureText = departureText;
        this.arrivalText = arrivalText;
        this.fareView = fareView;
        this.tripModesView = tripModesView;
        this.childrenLayout = childrenLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Each findChildViewById result is assigned to a variable of the expected view type, so a view
     * found under the right id but of another class fails with ClassCastException rather than the
     * missing-view error.
     */
    @NonNull
    public static FareResultBinding bind(@NonNull View view) {
        int id;
        // id always holds the id last tried; a break jumps past the return to the throw, so the
        // error names the first absent view in lookup order. Example: everything found up to
        // arrival_text but no guideline2 gives a message naming guideline2.
        missingId: {
            id = R.id.fare_result_title_text;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.fare_result_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The separator guideline is checked for presence only and then dropped.
            id = R.id.fare_result_separator;
            Guideline separator = ViewBindings.findChildViewById(view, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.fare_result_icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage == null) {
                break missingId;
            }

            // The details container, like the separator, must exist but is not passed to the
            // constructor.
            id = R.id.fare_result_details;
            ConstraintLayout details = ViewBindings.findChildViewById(view, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.fare_result_price_text;
            TextView priceText = ViewBindings.findChildViewById(view, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(view, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.departure_text;
            TextView departureText = ViewBindings.findChildViewById(view, id);
            if (departureText == null) {
                break missingId;
            }

            id = R.id.arrival_text;
            TextView arrivalText = ViewBindings.findChildViewById(view, id);
            if (arrivalText == null) {
                break missingId;
            }

            // A second guideline that is required but unused afterwards; removing it from the
            // layout makes bind throw here.
            id = R.id.guideline2;
            Guideline guideline2 = ViewBindings.findChildViewById(view, id);
            if (guideline2 == null) {
                break missingId;
            }

            // The app's own views below are found the same way as platform views, so each layout
            // entry must be of exactly these classes or a subclass of them.
            id = R.id.fare_result_fare_view;
            FareDisplayView fareView = ViewBindings.findChildViewById(view, id);
            if (fareView == null) {
                break missingId;
            }

            id = R.id.trip_modes_view;
            TripModesLayoutWithCache tripModesView = ViewBindings.findChildViewById(view, id);
            if (tripModesView == null) {
                break missingId;
            }

            id = R.id.children_layout;
            HideableChildrenLinearLayout childrenLayout = ViewBindings.findChildViewById(view, id);
            if (childrenLayout == null) {
                break missingId;
            }

            // The root itself is cast to ConstraintLayout, and only the ten kept children follow
            // it, in the constructor's parameter order.
            return new FareResultBinding((ConstraintLayout) view, titleText, subtitleText, iconImage,
                    priceText, durationText, departureText, arrivalText, fareView, tripModesView,
                    childrenLayout);
        }
        // Reached only via break; getResourceName gives the full resource name of id for the
        // message, and the NullPointerException ends binding with no partial result.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
