/*
 * Stores a map screen's views, passed in already found, with the CoordinatorLayout as root. This
 * class does not forward any lifecycle call to the map view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.mapbox.mapboxsdk.maps.MapView;

public final class MapLayoutBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final MapView mapView;

  /**
   * The map view comes before the image button here, unlike the field order, so callers must
   * follow this signature and not the declarations.
   */
  public MapLayoutBinding(@NonNull CoordinatorLayout coordinatorLayout,
      @NonNull MapView mapView, @NonNull ImageButton imageButton,
      @NonNull RelativeLayout relativeLayout) {
    this.coordinatorLayout = coordinatorLayout;
    this.mapView = mapView;
    this.imageButton = imageButton;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return coordinatorLayout;
  }
}
