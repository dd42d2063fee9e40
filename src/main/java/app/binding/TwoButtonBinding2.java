/*
 * Holds a banner's action and close buttons under a ConstraintLayout root that getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TwoButtonBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button bannerActionButton;

  @NonNull
  public final Button bannerCloseButton;

  /**
   * Both buttons share the Button type, so swapping the last two arguments compiles but exchanges
   * bannerActionButton and bannerCloseButton.
   */
  public TwoButtonBinding2(@NonNull ConstraintLayout rootView,
      @NonNull Button bannerActionButton, @NonNull Button bannerCloseButton) {
    this.rootView = rootView;
    this.bannerActionButton = bannerActionButton;
    this.bannerCloseButton = bannerCloseButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
