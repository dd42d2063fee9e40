/*
 * Holds the saved-locations view together with two containers, a linear layout and a scroll view,
 * under a root of plain View type that getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved.SavedFavLocationsView;

public final class SavedLocationsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout stopSearchLandingMigrationContainer;

  @NonNull
  public final SavedFavLocationsView locationsView;

  @NonNull
  public final NestedScrollView stopSearchSavedStopsContainer;

  /**
   * The linear container and the scroll container have distinct types, but the root is typed only
   * as View, so any view can be passed as the root.
   */
  public SavedLocationsBinding(@NonNull View rootView, @NonNull LinearLayout stopSearchLandingMigrationContainer,
      @NonNull SavedFavLocationsView locationsView,
      @NonNull NestedScrollView stopSearchSavedStopsContainer) {
    this.rootView = rootView;
    this.stopSearchLandingMigrationContainer = stopSearchLandingMigrationContainer;
    this.locationsView = locationsView;
    this.stopSearchSavedStopsContainer = stopSearchSavedStopsContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
