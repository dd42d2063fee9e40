/*
 * Bundles a root view and two DrawableStartDynamicStyleButton children into one ViewBinding, so
 * callers use typed fields instead of lookups; the views arrive already found through the
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.DrawableStartDynamicStyleButton;

public final class ButtonPairBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final DrawableStartDynamicStyleButton firstButton;

  @NonNull
  public final DrawableStartDynamicStyleButton secondButton;

  public ButtonPairBinding(@NonNull View root,
      @NonNull DrawableStartDynamicStyleButton firstButton,
      @NonNull DrawableStartDynamicStyleButton secondButton) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  /**
   * Returns the root view passed to the constructor, unchanged.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
