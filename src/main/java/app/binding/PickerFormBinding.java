package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView;
import au.com.calvelix.travel.application.presentation.help.feedback.details.CharacterCountEditTextView;
import au.com.calvelix.travel.application.presentation.help.feedback.details.PickerLayoutView;

public final class PickerFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CharacterCountEditTextView commentEditText;

  @NonNull
  public final PickerLayoutView firstPicker;

  @NonNull
  public final SpinnerInputLayoutView firstSpinner;

  @NonNull
  public final TextView footerText;

  /**
   * gridAttachments is a nested InnerGridBinding, not a view. Reach its views through its fields
   * or its getRoot.
   */
  @NonNull
  public final InnerGridBinding gridAttachments;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final PickerLayoutView secondPicker;

  @NonNull
  public final SpinnerInputLayoutView secondSpinner;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final SpinnerInputLayoutView thirdSpinner;

  /**
   * Arguments come in a different order from the fields. Types repeat: two PickerLayoutViews,
   * three SpinnerInputLayoutViews, three TextViews, and two LinearLayouts including the root. A
   * misplaced argument of a repeated type compiles and lands in the wrong field.
   */
  public PickerFormBinding(@NonNull LinearLayout rootView,
      @NonNull PickerLayoutView firstPicker, @NonNull SpinnerInputLayoutView firstSpinner,
      @NonNull SpinnerInputLayoutView secondSpinner, @NonNull TextView footerText,
      @NonNull PickerLayoutView secondPicker, @NonNull TextView hintText,
      @NonNull CharacterCountEditTextView commentEditText,
      @NonNull SpinnerInputLayoutView thirdSpinner, @NonNull InnerGridBinding gridAttachments,
      @NonNull TextView subjectText, @NonNull LinearLayout historyLayout) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.firstPicker = firstPicker;
    this.firstSpinner = firstSpinner;
    this.footerText = footerText;
    this.gridAttachments = gridAttachments;
    this.hintText = hintText;
    this.historyLayout = historyLayout;
    this.secondPicker = secondPicker;
    this.secondSpinner = secondSpinner;
    this.subjectText = subjectText;
    this.thirdSpinner = thirdSpinner;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
