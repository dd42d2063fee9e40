/*
 * Collects the views of a form hosted in a NestedScrollView. These are name and comment text
 * fields with their TextInputLayouts, two SpinnerInputLayoutView pickers, a PickerLayoutView, a
 * terms CheckBox and Button, a submit Button, two LinearLayout wrappers and a message TextView.
 * The constructor stores each reference as given in a public final field, without lookup or
 * validation. getRoot returns the scroll view so the binding satisfies ViewBinding, and callers
 * work on the views directly through the fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView;
import au.com.calvelix.travel.application.presentation.help.feedback.details.PickerLayoutView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FeedbackFormBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * comments, firstName and lastName are the edit fields. Their matching wrappers are
   * userCommentInputLayout, userFirstNameInputLayout and userLastNameInputLayout, linked only by
   * naming.
   */
  @NonNull
  public final TextInputEditText comments;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final PickerLayoutView locationPickerLayout;

  /**
   * spinnerLayout and subjectSpinnerInputLayout have the same type, so which view ends up in which
   * field depends only on the constructor argument order.
   */
  @NonNull
  public final SpinnerInputLayoutView spinnerLayout;

  @NonNull
  public final SpinnerInputLayoutView subjectSpinnerInputLayout;

  @NonNull
  public final Button submitCta;

  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final Button termsCta;

  @NonNull
  public final TextInputLayout userCommentInputLayout;

  @NonNull
  public final TextInputLayout userFirstNameInputLayout;

  @NonNull
  public final TextInputLayout userLastNameInputLayout;

  @NonNull
  public final LinearLayout userNameInputLayout;

  @NonNull
  public final LinearLayout userNameInputLayoutSpacer;

  @NonNull
  public final TextView userSpecificMessageText;

  /**
   * The constructor takes fifteen views plus the root. Arguments of the same type sit next to each
   * other, so a transposed pair compiles and crosses the two fields.
   */
  public FeedbackFormBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText comments, @NonNull TextInputEditText firstName,
      @NonNull TextInputEditText lastName,
      @NonNull PickerLayoutView locationPickerLayout,
      @NonNull SpinnerInputLayoutView spinnerLayout,
      @NonNull SpinnerInputLayoutView subjectSpinnerInputLayout,
      @NonNull Button submitCta, @NonNull CheckBox termsCheckbox, @NonNull Button termsCta,
      @NonNull TextInputLayout userCommentInputLayout,
      @NonNull TextInputLayout userFirstNameInputLayout,
      @NonNull TextInputLayout userLastNameInputLayout,
      @NonNull LinearLayout userNameInputLayout,
      @NonNull LinearLayout userNameInputLayoutSpacer,
      @NonNull TextView userSpecificMessageText) {
    this.rootView = rootView;
    this.comments = comments;
    this.firstName = firstName;
    this.lastName = lastName;
    this.locationPickerLayout = locationPickerLayout;
    this.spinnerLayout = spinnerLayout;
    this.subjectSpinnerInputLayout = subjectSpinnerInputLayout;
    this.submitCta = submitCta;
    this.termsCheckbox = termsCheckbox;
    this.termsCta = termsCta;
    this.userCommentInputLayout = userCommentInputLayout;
    this.userFirstNameInputLayout = userFirstNameInputLayout;
    this.userLastNameInputLayout = userLastNameInputLayout;
    this.userNameInputLayout = userNameInputLayout;
    this.userNameInputLayoutSpacer = userNameInputLayoutSpacer;
    this.userSpecificMessageText = userSpecificMessageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
