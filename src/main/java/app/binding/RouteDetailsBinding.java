package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.common.RouteNumberView;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButton;

/**
 * Binding for route details with a RouteNumberView and a SaveTripButton. Every field is final and
 * set once in the constructor.
 */
public final class RouteDetailsBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final Button actionButton;

  @NonNull public final LinearLayout detailsLayout;

  @NonNull public final TextView titleText;

  @NonNull public final RouteNumberView routeNumberView;

  @NonNull public final ConstraintLayout footerLayout;

  @NonNull public final TextView subtitleText;

  @NonNull public final ImageView iconImage;

  @NonNull public final SaveTripButton saveTripButton;

  @NonNull public final ImageButton closeButton;

  @NonNull public final TextView footerText;

  @NonNull public final View divider;

  /**
   * Arguments are positional. rootLayout and footerLayout are both ConstraintLayout, and
   * titleText, subtitleText and footerText are all TextView. Reordering same-typed arguments
   * compiles but binds the wrong views.
   */
  public RouteDetailsBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button actionButton,
      @NonNull LinearLayout detailsLayout, @NonNull TextView titleText,
      @NonNull RouteNumberView routeNumberView, @NonNull ImageButton backButton,
      @NonNull ConstraintLayout footerLayout, @NonNull TextView subtitleText,
      @NonNull ImageView iconImage, @NonNull SaveTripButton saveTripButton,
      @NonNull ImageButton closeButton, @NonNull TextView footerText, @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
    this.routeNumberView = routeNumberView;
    this.footerLayout = footerLayout;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.saveTripButton = saveTripButton;
    this.closeButton = closeButton;
    this.footerText = footerText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    // getRoot returns rootLayout, the outer ConstraintLayout, not footerLayout.
    return rootLayout;
  }
}
