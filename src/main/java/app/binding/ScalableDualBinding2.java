/*
 * Keeps an icon, a title and an inner ScalableRelativeLayout under an outer ScalableRelativeLayout
 * root, each set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.ScalableRelativeLayout;

public final class ScalableDualBinding2 implements ViewBinding {

  @NonNull public final ScalableRelativeLayout rootLayout;

  @NonNull public final ImageView iconImage;

  @NonNull public final ScalableRelativeLayout contentLayout;

  @NonNull public final TextView titleText;

  /**
   * rootLayout and contentLayout have the same type, so the argument order alone decides which one
   * getRoot returns.
   */
  public ScalableDualBinding2(@NonNull ScalableRelativeLayout rootLayout,
      @NonNull ImageView iconImage, @NonNull ScalableRelativeLayout contentLayout,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
