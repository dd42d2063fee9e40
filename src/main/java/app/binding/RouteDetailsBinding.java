/*
 * Binds the departure results header. inflate builds the layout detached, and bind finds twelve
 * views inside its ConstraintLayout root, breaking out of a labelled block at the first missing
 * one so the exception names that id. The constructor takes the views in layout order and stores
 * them in fields whose names do not always match the ids. The getters below return some of those
 * fields under the layout names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import au.com.calvelix.travel.application.presentation.newtrip.common.RouteNumberView;
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButton;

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

  /** The swap button between the two endpoints. */
  @NonNull public final ImageButton galreTorResultsHeaderSwapEndpointsIb;

  /**
   * The sixth parameter, named backButton, is stored in galreTorResultsHeaderSwapEndpointsIb, and
   * bind passes the swap-endpoints button there; no field is named for a back button.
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
    this.galreTorResultsHeaderSwapEndpointsIb = backButton;
  }

  // The departure results header reads these views under their layout names.

  @NonNull public ImageButton getGalreTorResultsHeaderCloseIb() {
    // Returns closeButton, the view bound from galre_tor_results_header_close_ib.
    return closeButton;
  }

  @NonNull public TextView getBaseRouteLayoutFrom() {
    // subtitleText holds base_route_layout_from, so the origin text is reached through this getter
    // or through that field.
    return subtitleText;
  }

  @NonNull public TextView getBaseRouteLayoutTo() {
    // footerText holds base_route_layout_to, the destination text.
    return footerText;
  }

  @NonNull public LinearLayout getGalreTorResultsHeaderChangeLineContainer() {
    // detailsLayout is bound from galre_tor_results_header_change_line_container.
    return detailsLayout;
  }

  @NonNull public RouteNumberView getGalreTorResultsHeaderChangeLineNumber() {
    return routeNumberView;
  }

  @NonNull
  public static RouteDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the header root itself, and parent only provides layout
    // parameters. parent must be non-null when attachToParent is true, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.galre_tor_results_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteDetailsBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so that the id of the failed lookup is still available
    // after the break.
    int id;
    missingId: {
      id = R.id.galre_tor_results_header_change_line_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.galre_tor_results_header_change_line_container;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }
      // titleText is the change line description, not a header title. The field names come from
      // the constructor, so check the ids here when tracing a view.
      id = R.id.galre_tor_results_header_change_line_description;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.galre_tor_results_header_change_line_number;
      RouteNumberView routeNumberView = ViewBindings.findChildViewById(rootView, id);
      if (routeNumberView == null) {
        break missingId;
      }
      id = R.id.galre_tor_results_header_swap_endpoints_ib;
      ImageButton swapButton = ViewBindings.findChildViewById(rootView, id);
      if (swapButton == null) {
        break missingId;
      }
      id = R.id.galre_tor_results_header_endpoints;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      // The constructor call below stores the from text in subtitleText and the to text in
      // footerText.
      id = R.id.base_route_layout_from;
      TextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }
      id = R.id.galre_tor_results_header_mode_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.save_trip_button;
      SaveTripButton saveTripButton = ViewBindings.findChildViewById(rootView, id);
      if (saveTripButton == null) {
        break missingId;
      }
      id = R.id.galre_tor_results_header_close_ib;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.base_route_layout_to;
      TextView toText = ViewBindings.findChildViewById(rootView, id);
      if (toText == null) {
        break missingId;
      }
      id = R.id.galre_tor_results_header_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // swapButton fills the backButton slot, fromText the subtitle slot and toText the footer
      // slot. The ConstraintLayout cast on rootView runs only after all twelve lookups have
      // succeeded.
      return new RouteDetailsBinding((ConstraintLayout) rootView, actionButton, detailsLayout, titleText,
          routeNumberView, swapButton, footerLayout, fromText, iconImage, saveTripButton, closeButton,
          toText, divider);
    }
    // For example, if save_trip_button is missing, id was last set to R.id.save_trip_button before
    // the break, and getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
