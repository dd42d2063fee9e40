/*
 * Binds the entitlement details form, whose root must be a LinearLayout, holding every input,
 * picker, spinner, checkbox and button the form shows. inflate builds the tree and hands it to
 * bind, which casts the root and lets the private constructor resolve each child through find.
 * bind can also wrap a tree inflated elsewhere. Lookups run once, in field order, and the first
 * missing view ends construction with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView;
import au.com.calvelix.travel.application.presentation.help.feedback.details.PickerLayoutView;

/** Views of the entitlement details form (layout entitlement_details_form). */
public final class EntitlementDetailsBinding implements ViewBinding {
  /**
   * The root comes from bind rather than from a lookup, and getRoot returns it.
   */
  @NonNull public final LinearLayout rootView;
  @NonNull public final TextView titleText;
  @NonNull public final TextInputLayout inputCardNumber;
  @NonNull public final EditText editCardNumber;
  @NonNull public final TextInputLayout inputFirstName;
  @NonNull public final EditText editFirstName;
  @NonNull public final TextInputLayout inputLastName;
  @NonNull public final EditText editLastName;
  @NonNull public final PickerLayoutView pickerLayout;
  @NonNull public final SpinnerInputLayoutView entitlementDetailsFirstIssuerSpinner;
  @NonNull public final SpinnerInputLayoutView entitlementDetailsSecondIssuerSpinner;
  @NonNull public final LinearLayout confirmCheckBoxHolder;
  @NonNull public final LinearLayout secondLinearLayout;
  @NonNull public final CheckBox checkBox;
  @NonNull public final TextView confirmCheckBoxError;
  @NonNull public final Button firstButton;
  @NonNull public final LinearLayout firstLinearLayout;
  @NonNull public final Button secondButton;

  /**
   * Private, so bind is the only way in and every binding has all its children resolved.
   */
  private EntitlementDetailsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // find takes its type from the field, so a child of another class fails with a
    // ClassCastException at this assignment.
    titleText = find(rootView, R.id.entitlement_details_title);
    inputCardNumber = find(rootView, R.id.entitlement_details_input_card_number);
    editCardNumber = find(rootView, R.id.entitlement_details_edit_card_number);
    inputFirstName = find(rootView, R.id.entitlement_details_input_first_name);
    editFirstName = find(rootView, R.id.entitlement_details_edit_first_name);
    inputLastName = find(rootView, R.id.entitlement_details_input_last_name);
    editLastName = find(rootView, R.id.entitlement_details_edit_last_name);
    // pickerLayout is the view carrying the date-of-birth id, which its field name does not show.
    pickerLayout = find(rootView, R.id.entitlement_details_date_of_birth);
    entitlementDetailsFirstIssuerSpinner = find(rootView, R.id.entitlement_details_first_issuer_spinner);
    entitlementDetailsSecondIssuerSpinner = find(rootView, R.id.entitlement_details_second_issuer_spinner);
    confirmCheckBoxHolder = find(rootView, R.id.entitlement_details_confirm_holder);
    // secondLinearLayout is bound from the confirm-row id, and checkBox from the confirm-check id.
    secondLinearLayout = find(rootView, R.id.entitlement_details_confirm_row);
    checkBox = find(rootView, R.id.entitlement_details_confirm_check);
    confirmCheckBoxError = find(rootView, R.id.entitlement_details_confirm_error);
    firstButton = find(rootView, R.id.entitlement_details_first_button);
    firstLinearLayout = find(rootView, R.id.entitlement_details_first_layout);
    secondButton = find(rootView, R.id.entitlement_details_second_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntitlementDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without being attached, and the call returns the form's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.entitlement_details_form, parent, false);
    // With a null parent nothing is attached, even when attachToParent is true.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntitlementDetailsBinding bind(@NonNull View rootView) {
    // Throws a ClassCastException when the view is not a LinearLayout, before any child is looked
    // up.
    return new EntitlementDetailsBinding((LinearLayout) rootView);
  }

  // A missing view fails here with its resource name, as generated bindings do.
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // findChildViewById returns null when no child carries this id.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The cast is unchecked and cannot fail here, so the real class check happens at the caller's
    // field assignment.
    return (T) view;
  }
}
