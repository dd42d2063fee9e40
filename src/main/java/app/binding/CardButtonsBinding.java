/*
 * Groups the views of a card's button area: a ConstraintLayout root, three RoundedButton
 * instances, two FrameLayouts, a plain Button and a second ConstraintLayout. The caller finds
 * every view and hands them to the constructor, which stores each in a public final field; getRoot
 * returns the outer root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.RoundedButton;

public final class CardButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RoundedButton firstRoundedButton;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final RoundedButton secondRoundedButton;

  @NonNull
  public final FrameLayout secondContainer;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final RoundedButton thirdRoundedButton;

  /**
   * Arguments are stored in the order given; the outer root and buttonContainer share a type, as
   * do the RoundedButton and FrameLayout pairs, so swapped arguments still compile.
   */
  public CardButtonsBinding(@NonNull ConstraintLayout root,
      @NonNull RoundedButton firstRoundedButton, @NonNull FrameLayout firstContainer,
      @NonNull RoundedButton secondRoundedButton, @NonNull FrameLayout secondContainer,
      @NonNull Button button, @NonNull ConstraintLayout buttonContainer,
      @NonNull RoundedButton thirdRoundedButton) {
    this.root = root;
    this.firstRoundedButton = firstRoundedButton;
    this.firstContainer = firstContainer;
    this.secondRoundedButton = secondRoundedButton;
    this.secondContainer = secondContainer;
    this.button = button;
    this.buttonContainer = buttonContainer;
    this.thirdRoundedButton = thirdRoundedButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
