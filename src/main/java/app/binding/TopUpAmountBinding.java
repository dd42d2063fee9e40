package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpAmountSelectorView;

/**
 * Binding for the top-up amount screen. Every field is final and assigned once by the constructor.
 */
public final class TopUpAmountBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TopUpAmountSelectorView amountSelector;

  /**
   * Visibility set on a ConstraintLayout Group is applied to every view it references, overriding
   * their own settings.
   */
  @NonNull
  public final Group amountGroup;

  @NonNull
  public final Group cancelGroup;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final TextView opalTopUpAmountLabelTextView;

  @NonNull
  public final Group opalTopUpConfirmationGroup;

  @NonNull
  public final TextView opalTopUpConfirmationTextView;

  @NonNull
  public final Group proceedGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button proceedButton;

  @NonNull
  public final View secondDividerView;

  @NonNull
  public final Button tryAgainButton;

  @NonNull
  public final Button youAreTopUpButton;

  public TopUpAmountBinding(@NonNull NestedScrollView rootView,
      @NonNull TopUpAmountSelectorView amountSelector, @NonNull Group amountGroup,
      @NonNull Group cancelGroup, @NonNull View dividerView, @NonNull TextView labelTextView,
      @NonNull TextView opalTopUpAmountLabelTextView,
      @NonNull Group opalTopUpConfirmationGroup,
      @NonNull TextView opalTopUpConfirmationTextView, @NonNull Group proceedGroup,
      @NonNull ProgressBar progressBar, @NonNull Button proceedButton,
      @NonNull View secondDividerView, @NonNull Button tryAgainButton,
      @NonNull Button youAreTopUpButton) {
    this.rootView = rootView;
    this.amountSelector = amountSelector;
    this.amountGroup = amountGroup;
    this.cancelGroup = cancelGroup;
    this.dividerView = dividerView;
    this.labelTextView = labelTextView;
    this.opalTopUpAmountLabelTextView = opalTopUpAmountLabelTextView;
    this.opalTopUpConfirmationGroup = opalTopUpConfirmationGroup;
    this.opalTopUpConfirmationTextView = opalTopUpConfirmationTextView;
    this.proceedGroup = proceedGroup;
    this.progressBar = progressBar;
    this.proceedButton = proceedButton;
    this.secondDividerView = secondDividerView;
    this.tryAgainButton = tryAgainButton;
    this.youAreTopUpButton = youAreTopUpButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
