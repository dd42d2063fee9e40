/*
 * Holds the views of a screen in final public fields: a title, a close button, an alert view, an
 * action button and five loading shimmer placeholders. It is built only through the constructor,
 * which takes the views in order and maps them to renamed fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.DrawableStartDynamicStyleButton;
import au.com.calvelix.travel.application.presentation.galrinia.about.LoadingShimmerLayout;
import au.com.calvelix.travel.application.presentation.galrinia.about.GalriNiaAlertView;

public final class GalriNiaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LoadingShimmerLayout headerShimmer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final LoadingShimmerLayout bodyShimmer;

    @NonNull
    public final GalriNiaAlertView alertView;

    @NonNull
    public final LoadingShimmerLayout firstShimmer;

    @NonNull
    public final LoadingShimmerLayout secondShimmer;

    @NonNull
    public final LoadingShimmerLayout thirdShimmer;

    @NonNull
    public final DrawableStartDynamicStyleButton actionButton;

    public GalriNiaBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final LoadingShimmerLayout shimerPageHeader,
            @NonNull final TextView headerText,
            @NonNull final ImageButton close,
            @NonNull final LoadingShimmerLayout shimmerDescription,
            @NonNull final GalriNiaAlertView galriNiaAlertView,
            @NonNull final LoadingShimmerLayout shimmerBenefitsSection,
            @NonNull final LoadingShimmerLayout shimmerBenefitsOne,
            @NonNull final LoadingShimmerLayout shimmerBenefitsTwo,
            @NonNull final DrawableStartDynamicStyleButton button
    ) {
        this.rootView = rootView;
        // shimerPageHeader fills headerShimmer and shimmerDescription fills bodyShimmer, while
        // headerText, the visible title, goes to titleText between them.
        this.headerShimmer = shimerPageHeader;
        this.titleText = headerText;
        this.closeButton = close;
        this.bodyShimmer = shimmerDescription;
        this.alertView = galriNiaAlertView;
        // The remaining three shimmers map by position: shimmerBenefitsSection to firstShimmer,
        // shimmerBenefitsOne to secondShimmer and shimmerBenefitsTwo to thirdShimmer. The ordinal
        // in each field name is therefore one above the number in its parameter name.
        this.firstShimmer = shimmerBenefitsSection;
        this.secondShimmer = shimmerBenefitsOne;
        this.thirdShimmer = shimmerBenefitsTwo;
        this.actionButton = button;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
