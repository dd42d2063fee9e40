/*
 * Holds the views of one summary item: a root View plus twelve child views passed in ready-made,
 * among them two RouteNumberViews, two ImageViews and four TextViews. The constructor's rootView
 * argument is stored in the field named topDivider, and getRoot returns that field, so topDivider
 * is the item's root. Fields are final, so the binding refers to the same views for its life.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.common.RouteNumberView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.ServiceDetailsSummaryAlertView;

public final class ServiceDetailsSummaryItemBinding implements ViewBinding {
    @NonNull
    public final View topDivider;

    @NonNull
    public final ServiceDetailsSummaryAlertView alertView;

    @NonNull
    public final View bottomDivider;

    /**
     * headingText, subtitleText, timeText and descriptionText share the TextView type, so the
     * constructor separates them only by position.
     */
    @NonNull
    public final TextView headingText;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    /**
     * routeNumberView and secondRouteNumberView form a same-typed pair, as do iconImage and
     * secondIconImage; the second of each pair comes near the end of the argument list.
     */
    @NonNull
    public final RouteNumberView routeNumberView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final ImageView secondIconImage;

    @NonNull
    public final RouteNumberView secondRouteNumberView;

    public ServiceDetailsSummaryItemBinding(@NonNull View rootView,
            @NonNull ServiceDetailsSummaryAlertView alertView, @NonNull View bottomDivider,
            @NonNull TextView headingText, @NonNull AppCompatImageView arrowImage,
            @NonNull TextView subtitleText, @NonNull TextView timeText,
            @NonNull RouteNumberView routeNumberView, @NonNull ImageView iconImage,
            @NonNull TextView descriptionText, @NonNull LinearLayout detailsLayout,
            @NonNull ImageView secondIconImage, @NonNull RouteNumberView secondRouteNumberView) {
        this.topDivider = rootView;
        this.alertView = alertView;
        this.bottomDivider = bottomDivider;
        this.headingText = headingText;
        this.arrowImage = arrowImage;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.routeNumberView = routeNumberView;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
        this.detailsLayout = detailsLayout;
        this.secondIconImage = secondIconImage;
        this.secondRouteNumberView = secondRouteNumberView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return topDivider;
    }
}
