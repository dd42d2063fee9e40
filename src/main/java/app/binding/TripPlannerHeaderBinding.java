/*
 * Stores the trip planner header's views, passed in already found, and returns the outer
 * ConstraintLayout from getRoot. Besides the content and footer layouts and a search button, it
 * holds the departing picker, departing button, header view and mode tabs view, none of which this
 * class configures.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingButton;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingTimePicker;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.TripPlannerHeaderView;
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.modetabs.TripPlannerModeTabsView;

public final class TripPlannerHeaderBinding implements ViewBinding {
  @NonNull
  public final DepartingTimePicker departingTimePicker;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final DepartingButton departingButton;
  @NonNull
  public final ConstraintLayout footerLayout;
  @NonNull
  public final Button searchButton;
  @NonNull
  public final TripPlannerHeaderView tripPlannerHeaderView;
  @NonNull
  public final ConstraintLayout constraintLayout;
  @NonNull
  public final TripPlannerModeTabsView modeTabsView;

  /**
   * Three arguments are ConstraintLayouts, and only position separates them: the first becomes the
   * root, the second contentLayout and the fifth footerLayout. The root is the first argument even
   * though its field is declared near the end.
   */
  public TripPlannerHeaderBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout contentLayout, @NonNull DepartingTimePicker departingTimePicker, @NonNull  DepartingButton departingButton, @NonNull ConstraintLayout footerLayout, @NonNull Button searchButton, @NonNull TripPlannerHeaderView tripPlannerHeaderView, @NonNull TripPlannerModeTabsView modeTabsView) {
    this.constraintLayout = constraintLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.searchButton = searchButton;
    this.departingButton = departingButton;
    this.departingTimePicker = departingTimePicker;
    this.tripPlannerHeaderView = tripPlannerHeaderView;
    this.modeTabsView = modeTabsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return constraintLayout;
  }
}
