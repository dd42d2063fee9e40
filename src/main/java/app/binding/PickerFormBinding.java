/*
 * Holds the views of a feedback details form: a reference input, date and time pickers, three
 * spinners, three option labels in a container, and a nested grid binding. All are set once by the
 * constructor, and getRoot returns the LinearLayout root.
 */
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
  public final CharacterCountEditTextView referenceInput;

  @NonNull
  public final PickerLayoutView datePicker;

  @NonNull
  public final SpinnerInputLayoutView busNumberSpinner;

  @NonNull
  public final TextView firstOptionLabel;

  /**
   * hintGrid is a nested InnerGridBinding, not a view. Reach its views through its fields
   * or its getRoot.
   */
  @NonNull
  public final InnerGridBinding hintGrid;

  @NonNull
  public final TextView secondOptionLabel;

  @NonNull
  public final LinearLayout optionLabelsContainer;

  @NonNull
  public final PickerLayoutView timePicker;

  @NonNull
  public final SpinnerInputLayoutView busStopSpinner;

  @NonNull
  public final TextView thirdOptionLabel;

  @NonNull
  public final SpinnerInputLayoutView carriageSpinner;

  /**
   * Each argument fills the field given by this mapping: firstPicker goes to datePicker and
   * secondPicker to timePicker. The first, second and third spinners go to busNumberSpinner,
   * busStopSpinner and carriageSpinner. footerText, hintText and subjectText go to the first,
   * second and third option labels. commentEditText goes to referenceInput, gridAttachments to
   * hintGrid, and historyLayout to optionLabelsContainer.
   */
  public PickerFormBinding(@NonNull LinearLayout rootView,
      @NonNull PickerLayoutView firstPicker, @NonNull SpinnerInputLayoutView firstSpinner,
      @NonNull SpinnerInputLayoutView secondSpinner, @NonNull TextView footerText,
      @NonNull PickerLayoutView secondPicker, @NonNull TextView hintText,
      @NonNull CharacterCountEditTextView commentEditText,
      @NonNull SpinnerInputLayoutView thirdSpinner, @NonNull InnerGridBinding gridAttachments,
      @NonNull TextView subjectText, @NonNull LinearLayout historyLayout) {
    this.rootView = rootView;
    this.referenceInput = commentEditText;
    this.datePicker = firstPicker;
    this.busNumberSpinner = firstSpinner;
    this.firstOptionLabel = footerText;
    this.hintGrid = gridAttachments;
    this.secondOptionLabel = hintText;
    this.optionLabelsContainer = historyLayout;
    this.timePicker = secondPicker;
    this.busStopSpinner = secondSpinner;
    this.thirdOptionLabel = subjectText;
    this.carriageSpinner = thirdSpinner;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
