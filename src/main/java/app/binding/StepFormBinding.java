package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.widget.StepView;

/**
 * Form with two step views, three buttons and two text views, rooted at a constraint layout.
 */
public final class StepFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final StepView firstStepView;

  @NonNull
  public final StepView secondStepView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * secondButton is typed ImageButton while firstButton and thirdButton are Button. The paired
   * step views and text views rely on argument order alone.
   */
  public StepFormBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button firstButton,
      @NonNull ImageButton secondButton, @NonNull StepView firstStepView,
      @NonNull StepView secondStepView, @NonNull LinearLayout linearLayout,
      @NonNull Button thirdButton, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView) {
    this.constraintLayout = constraintLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstStepView = firstStepView;
    this.secondStepView = secondStepView;
    this.linearLayout = linearLayout;
    this.thirdButton = thirdButton;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return constraintLayout;
  }
}
