/*
 * Holds fixed references to a constraint layout root and the two image views and two text views
 * inside it, all handed in by the caller; getRoot returns that root so it can be added to a parent
 * or shown.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView amountTypeImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  /**
   * The root comes last here, after both images and both texts, and the same-typed arguments sit
   * next to each other, so a swapped pair still compiles.
   */
  public ConstraintImageBinding3(@NonNull ImageView amountTypeImage,
      @NonNull ImageView statusImage, @NonNull TextView amountText, @NonNull TextView statusText,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.amountTypeImage = amountTypeImage;
    this.statusImage = statusImage;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
