package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved.SavedFavLocationsView;

/**
 * The root is typed as a plain View. The container layout and the scroll view are held beside it,
 * and getRoot returns only the root.
 */
public final class SavedLocationsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final SavedFavLocationsView savedLocationsView;

  @NonNull
  public final NestedScrollView scrollViewContainer;

  public SavedLocationsBinding(@NonNull View rootView, @NonNull LinearLayout containerLayout,
      @NonNull SavedFavLocationsView savedLocationsView,
      @NonNull NestedScrollView scrollViewContainer) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.savedLocationsView = savedLocationsView;
    this.scrollViewContainer = scrollViewContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
