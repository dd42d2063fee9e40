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

/**
 * Card binding with a title, primary and confirmation texts, an action button, a close button and
 * a fare carousel.
 */
public final class FareCardBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final View divider;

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

    /**
     * Each parameter has its field's name, and the order matches the field order. The three
     * TextView arguments still rely on position, so keep them in this order.
     */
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
}
