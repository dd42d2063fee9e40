/*
 * Stores the views of a two-button panel that the caller has already found. Nothing here looks up
 * or checks a view, and getRoot hands back the ConstraintLayout as the panel's top view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final View divider;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ImageView imageView;

  /**
   * Only position tells the two Button arguments apart, and divider is a plain View, so it accepts
   * any view type.
   */
  public ButtonPanelBinding(@NonNull ConstraintLayout constraintLayout,
      @NonNull Button firstButton, @NonNull View divider, @NonNull Button secondButton,
      @NonNull ImageView imageView) {
    this.constraintLayout = constraintLayout;
    this.firstButton = firstButton;
    this.divider = divider;
    this.secondButton = secondButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return constraintLayout;
  }
}
