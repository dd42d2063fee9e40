/*
 * Holds the trip planner header views under a ConstraintLayout root: origin and destination
 * buttons, close and back buttons, a save trip button, two images, a divider and a content layout.
 * Each is set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButton;

public final class SaveTripBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ImageButton closeButton;

  @NonNull public final Button tripplannerHeaderOriginBtn;

  @NonNull public final View divider;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final Button tripplannerHeaderDestinationBtn;

  @NonNull public final ImageButton backButton;

  @NonNull public final SaveTripButton saveTripButton;

  @NonNull public final ImageView logoImage;

  @NonNull public final ImageView iconImage;

  /**
   * Arguments are positional. The two Buttons, two ImageButtons, two ImageViews and two
   * ConstraintLayouts each share a type, so swapping a pair, for example origin and destination,
   * compiles but binds the wrong view.
   */
  public SaveTripBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageButton closeButton, @NonNull Button tripplannerHeaderOriginBtn, @NonNull View divider,
      @NonNull ConstraintLayout contentLayout, @NonNull Button tripplannerHeaderDestinationBtn,
      @NonNull ImageButton backButton, @NonNull SaveTripButton saveTripButton,
      @NonNull ImageView logoImage, @NonNull ImageView iconImage) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.tripplannerHeaderOriginBtn = tripplannerHeaderOriginBtn;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.tripplannerHeaderDestinationBtn = tripplannerHeaderDestinationBtn;
    this.backButton = backButton;
    this.saveTripButton = saveTripButton;
    this.logoImage = logoImage;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The outer ConstraintLayout is the root, separate from contentLayout.
    return rootLayout;
  }
}
