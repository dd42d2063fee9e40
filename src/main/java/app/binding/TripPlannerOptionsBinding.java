/*
 * Stores the views of a trip planner options screen, all found by the caller: nine mode element
 * views, four radio buttons and one button on a ConstraintLayout root. Nothing here links the
 * radio buttons into a group or reads their state, and getRoot returns the root layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options.TripPlannerOptionsModeElementView;

public final class TripPlannerOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;
  @NonNull
  public final TripPlannerOptionsModeElementView firstOptionView;
  @NonNull
  public final Button button;
  @NonNull
  public final RadioButton firstRadioButton;
  @NonNull
  public final RadioButton secondRadioButton;
  @NonNull
  public final RadioButton thirdRadioButton;
  @NonNull
  public final RadioButton fourthRadioButton;
  @NonNull
  public final TripPlannerOptionsModeElementView secondOptionView;
  @NonNull
  public final TripPlannerOptionsModeElementView thirdOptionView;
  @NonNull
  public final TripPlannerOptionsModeElementView fourthOptionView;
  @NonNull
  public final TripPlannerOptionsModeElementView fifthOptionView;
  @NonNull
  public final TripPlannerOptionsModeElementView sixthOptionView;
  @NonNull
  public final TripPlannerOptionsModeElementView seventhOptionView;
  @NonNull
  public final TripPlannerOptionsModeElementView eighthOptionView;
  @NonNull
  public final TripPlannerOptionsModeElementView ninthOptionView;

  /**
   * Parameter order mixes the groups. firstOptionView comes right after the root, then the button
   * and the four radio buttons, then secondOptionView through ninthOptionView. The nine option
   * views share one type and the radio buttons another, so the compiler cannot catch a swap within
   * either group; only position decides which field a view lands in.
   */
  public TripPlannerOptionsBinding(@NonNull ConstraintLayout constraintLayout,
      @NonNull TripPlannerOptionsModeElementView firstOptionView, @NonNull Button button,
      @NonNull RadioButton firstRadioButton, @NonNull RadioButton secondRadioButton,
      @NonNull RadioButton thirdRadioButton, @NonNull RadioButton fourthRadioButton,
      @NonNull TripPlannerOptionsModeElementView secondOptionView,
      @NonNull TripPlannerOptionsModeElementView thirdOptionView,
      @NonNull TripPlannerOptionsModeElementView fourthOptionView,
      @NonNull TripPlannerOptionsModeElementView fifthOptionView,
      @NonNull TripPlannerOptionsModeElementView sixthOptionView,
      @NonNull TripPlannerOptionsModeElementView seventhOptionView,
      @NonNull TripPlannerOptionsModeElementView eighthOptionView,
      @NonNull TripPlannerOptionsModeElementView ninthOptionView) {
    // Each argument goes straight into the field of the same name, with no check, so the binding
    // holds the very views the caller passed.
    this.constraintLayout = constraintLayout;
    this.firstOptionView = firstOptionView;
    this.button = button;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.thirdRadioButton = thirdRadioButton;
    this.fourthRadioButton = fourthRadioButton;
    this.secondOptionView = secondOptionView;
    this.thirdOptionView = thirdOptionView;
    this.fourthOptionView = fourthOptionView;
    this.fifthOptionView = fifthOptionView;
    this.sixthOptionView = sixthOptionView;
    this.seventhOptionView = seventhOptionView;
    this.eighthOptionView = eighthOptionView;
    this.ninthOptionView = ninthOptionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return constraintLayout;
  }
}
