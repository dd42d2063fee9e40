/*
 * Binds the registration login details form. inflate builds the layout detached, and bind collects
 * twenty-two views inside the NestedScrollView root, wrapping the section view in a SpacerBinding
 * and three included cards in TextInputFormBinding. bind walks the ids in a fixed order inside a
 * labelled block. Each lookup records its id first, so the first null breaks out and the code
 * after the block reports exactly that id. The binding is constructed only after every lookup has
 * succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFormBinding2 implements ViewBinding {

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final TextInputEditText firstInput;

  @NonNull public final TextInputEditText secondInput;

  @NonNull public final SpacerBinding sectionView;

  @NonNull public final TextInputLayout firstInputLayout;

  @NonNull public final TextInputLayout secondInputLayout;

  @NonNull public final LinearLayout firstRow;

  @NonNull public final LinearLayout secondRow;

  @NonNull public final AppCompatCheckBox termsCheckBox;

  @NonNull public final LinearLayout checkboxRow;

  @NonNull public final TextView checkboxLabel;

  @NonNull public final CheckBox optInCheckBox;

  @NonNull public final LinearLayout optInRow;

  @NonNull public final TextView optInLabel;

  @NonNull public final TextInputFormBinding firstCard;

  @NonNull public final TextInputFormBinding secondCard;

  @NonNull public final TextInputFormBinding thirdCard;

  @NonNull public final Button primaryButton;

  @NonNull public final Button secondaryButton;

  @NonNull public final SpinnerInputLayoutView spinnerLayout;

  @NonNull public final Button tertiaryButton;

  @NonNull public final CheckBox notifyCheckBox;

  @NonNull public final TextView footerText;

  /**
   * Fields take the arguments one to one in this order. Several share a type (three
   * TextInputFormBinding cards, three Buttons, the CheckBoxes), so a caller passing them in a
   * different order gets swapped views with no error.
   */
  public InputFormBinding2(@NonNull NestedScrollView scrollView,
      @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput,
      @NonNull SpacerBinding sectionView, @NonNull TextInputLayout firstInputLayout,
      @NonNull TextInputLayout secondInputLayout, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull AppCompatCheckBox termsCheckBox,
      @NonNull LinearLayout checkboxRow, @NonNull TextView checkboxLabel,
      @NonNull CheckBox optInCheckBox, @NonNull LinearLayout optInRow,
      @NonNull TextView optInLabel, @NonNull TextInputFormBinding firstCard,
      @NonNull TextInputFormBinding secondCard, @NonNull TextInputFormBinding thirdCard,
      @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull SpinnerInputLayoutView spinnerLayout, @NonNull Button tertiaryButton,
      @NonNull CheckBox notifyCheckBox, @NonNull TextView footerText) {
    this.scrollView = scrollView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.sectionView = sectionView;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.termsCheckBox = termsCheckBox;
    this.checkboxRow = checkboxRow;
    this.checkboxLabel = checkboxLabel;
    this.optInCheckBox = optInCheckBox;
    this.optInRow = optInRow;
    this.optInLabel = optInLabel;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.spinnerLayout = spinnerLayout;
    this.tertiaryButton = tertiaryButton;
    this.notifyCheckBox = notifyCheckBox;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the NestedScrollView that bind cast from rootView.
    return scrollView;
  }

  /** Inflates the registration login form into parent, attaching it when attachToParent is set. */
  @NonNull
  public static InputFormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the returned view is the form root itself; the parent, if any, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.registration_login_details, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated registration_login_details form; the root must be its NestedScrollView. */
  @NonNull
  public static InputFormBinding2 bind(@NonNull View rootView) {
    // id is declared outside the block so that its last value survives the break and can be named
    // in the exception.
    int id;
    missingId: {
      // firstInput is the security answer field and secondInput is the username field; these names
      // follow the constructor, not the layout.
      id = R.id.registration_login_security_answer;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }
      id = R.id.registration_login_username;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }
      // The section is looked up as a plain View because it is wrapped in a SpacerBinding only
      // when the binding is built.
      id = R.id.registration_login_section;
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      id = R.id.registration_login_security_answer_layout;
      TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }
      id = R.id.registration_login_username_layout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }
      id = R.id.registration_login_first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }
      // secondRow is the terms row, and termsCheckBox below is the use-email check box. The field
      // names do not match the layout ids, so go by the ids when wiring behaviour.
      id = R.id.registration_login_terms_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }
      id = R.id.registration_login_use_email_check_box;
      AppCompatCheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }
      id = R.id.registration_login_checkbox_row;
      LinearLayout checkboxRow = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRow == null) {
        break missingId;
      }
      id = R.id.registration_login_use_email_label;
      TextView checkboxLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLabel == null) {
        break missingId;
      }
      id = R.id.registration_login_opt_in_check_box;
      CheckBox optInCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (optInCheckBox == null) {
        break missingId;
      }
      id = R.id.registration_login_opt_in_row;
      LinearLayout optInRow = ViewBindings.findChildViewById(rootView, id);
      if (optInRow == null) {
        break missingId;
      }
      id = R.id.registration_login_opt_in_label;
      TextView optInLabel = ViewBindings.findChildViewById(rootView, id);
      if (optInLabel == null) {
        break missingId;
      }
      // The password, confirmation and PIN views are included layouts. They are looked up as plain
      // Views and bound through TextInputFormBinding.bind at construction.
      id = R.id.registration_login_password;
      View firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }
      id = R.id.registration_login_password_confirmation;
      View secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }
      id = R.id.registration_login_pin;
      View thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }
      id = R.id.registration_login_submit_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = R.id.registration_login_terms_of_use_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      // spinnerLayout holds the security question, which pairs with firstInput, the field that
      // holds its answer.
      id = R.id.registration_login_security_question;
      SpinnerInputLayoutView spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }
      id = R.id.registration_login_privacy_policy_button;
      Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }
      // notifyCheckBox is the terms check box and footerText is the terms error text, so terms
      // acceptance and its error message live in these two fields.
      id = R.id.registration_login_terms_check_box;
      CheckBox notifyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (notifyCheckBox == null) {
        break missingId;
      }
      id = R.id.registration_login_terms_error;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      // The nested bindings are created only here, after all twenty-two lookups have succeeded.
      // The cast to NestedScrollView also happens here, so a wrong root type shows up only after
      // every child has been found.
      return new InputFormBinding2((NestedScrollView) rootView, firstInput, secondInput,
          new SpacerBinding(sectionView), firstInputLayout, secondInputLayout, firstRow, secondRow,
          termsCheckBox, checkboxRow, checkboxLabel, optInCheckBox, optInRow, optInLabel,
          TextInputFormBinding.bind(firstCard), TextInputFormBinding.bind(secondCard),
          TextInputFormBinding.bind(thirdCard), primaryButton, secondaryButton, spinnerLayout,
          tertiaryButton, notifyCheckBox, footerText);
    }
    // Reached only through a break. For example, if registration_login_pin is missing, id still
    // holds that value and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
