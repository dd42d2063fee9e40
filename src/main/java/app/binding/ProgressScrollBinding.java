package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Scrollable screen with a progress bar, three buttons and two plain views; the nested scroll view
 * is the root.
 */
public final class ProgressScrollBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  /**
   * The nested scroll view passed first is what getRoot returns, so it must be the top of the
   * hierarchy these views belong to.
   */
  public ProgressScrollBinding(@NonNull NestedScrollView nestedScrollView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Button button,
      @NonNull Button firstButton, @NonNull ProgressBar progressBar, @NonNull View firstView,
      @NonNull View secondView, @NonNull Button secondButton, @NonNull Button thirdButton) {
    this.nestedScrollView = nestedScrollView;
    this.constraintLayout = constraintLayout;
    this.firstButton = firstButton;
    this.progressBar = progressBar;
    this.firstView = firstView;
    this.secondView = secondView;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return nestedScrollView;
  }
}
