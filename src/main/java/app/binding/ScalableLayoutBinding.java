/*
 * Keeps an icon, an inner ScalableRelativeLayout and title and subtitle texts under an outer
 * ScalableRelativeLayout root, each set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.ScalableRelativeLayout;

public final class ScalableLayoutBinding implements ViewBinding {

  @NonNull public final ScalableRelativeLayout rootLayout;

  @NonNull public final ImageView iconImage;

  @NonNull public final ScalableRelativeLayout contentLayout;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  /**
   * The two layouts share a type, and so do the two texts, so the position of each argument alone
   * decides which layout is the root and which text is the title.
   */
  public ScalableLayoutBinding(@NonNull ScalableRelativeLayout rootLayout,
      @NonNull ImageView iconImage, @NonNull ScalableRelativeLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
