/*
 * Finds the views of the item_trip_summary_bookable card layout and holds them in final fields for
 * direct use. inflate builds the layout from resources and passes its root to bind. bind looks up
 * each child by resource id in a fixed order, and either returns a filled binding or throws an
 * exception naming the first view it could not find. Once built, the binding keeps the same view
 * references for its whole life.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.searchresult.BookableOperatorFareCarousel;

public final class FareCardBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final View divider;

    /**
     * bind fills contentGroup from trip_summary_bookable_duration_container, primaryTextView from
     * trip_summary_bookable_brand, confirmationMessageTextView from
     * trip_summary_bookable_duration, titleTextView from trip_summary_bookable_duration_label and
     * closeButton from trip_summary_bookable_info, so the field names do not follow the ids.
     */
    @NonNull
    public final ConstraintLayout contentGroup;

    @NonNull
    public final TextView primaryTextView;

    @NonNull
    public final TextView confirmationMessageTextView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final BookableOperatorFareCarousel fareCarouselView;

    @NonNull
    public final ImageButton closeButton;

    public FareCardBinding(
            @NonNull final CardView rootView,
            @NonNull final View divider,
            @NonNull final ConstraintLayout contentGroup,
            @NonNull final TextView primaryTextView,
            @NonNull final TextView confirmationMessageTextView,
            @NonNull final Button actionButton,
            @NonNull final TextView titleTextView,
            @NonNull final BookableOperatorFareCarousel fareCarouselView,
            @NonNull final ImageButton closeButton
    ) {
        this.rootView = rootView;
        this.divider = divider;
        this.contentGroup = contentGroup;
        this.primaryTextView = primaryTextView;
        this.confirmationMessageTextView = confirmationMessageTextView;
        this.actionButton = actionButton;
        this.titleTextView = titleTextView;
        this.fareCarouselView = fareCarouselView;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FareCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // Passing parent but false for attaching lets parent's layout parameters apply to the new
        // root without adding it, and the branch below then adds it at most once.
        View root = inflater.inflate(au.com.calvelix.travel.R.layout.item_trip_summary_bookable, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child view throws even though the root may
        // already sit in parent.
        return bind(root);
    }

    @NonNull
    public static FareCardBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each search and survives the labelled block, so after a break it
        // still holds the id that failed; reaching the end of the block means every view was
        // found.
        missingId: {
            id = au.com.calvelix.travel.R.id.trip_summary_bookable_divider;
            android.view.View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_bookable_duration_container;
            androidx.constraintlayout.widget.ConstraintLayout contentGroup = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_bookable_brand;
            android.widget.TextView primaryTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (primaryTextView == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_bookable_duration;
            android.widget.TextView confirmationMessageTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (confirmationMessageTextView == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_bookable_book;
            android.widget.Button actionButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_bookable_duration_label;
            android.widget.TextView titleTextView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_bookable_carousel;
            au.com.calvelix.travel.application.presentation.newtrip.tripplanner.searchresult.BookableOperatorFareCarousel fareCarouselView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fareCarouselView == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_bookable_info;
            android.widget.ImageButton closeButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            // The cast needs the inflated root to be a CardView; any other root type throws
            // ClassCastException here, and only after all children were found.
            return new FareCardBinding((androidx.cardview.widget.CardView) rootView, divider, contentGroup, primaryTextView, confirmationMessageTextView, actionButton, titleTextView, fareCarouselView, closeButton);
        }
        // getResourceName gives the id's full name in package:type/entry form, so a missing
        // carousel, for example, is reported with its trip_summary_bookable_carousel entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate get either a
        // complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
