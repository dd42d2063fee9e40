/*
 * Binds a form rooted in a NestedScrollView with a submit Button, three TextInputEditText fields,
 * their three TextInputLayouts and a SpinnerInputLayoutView. bind looks up eight children by id in
 * a labelled block and stops at the first one that is missing, throwing a NullPointerException
 * that names it. Otherwise it passes the views to the constructor in parameter order. Field names
 * do not follow the ids: edit_address goes into userEmailAddress, edit_suburb into userFirstName
 * and edit_postcode into userLastName, and the input layouts map the same way.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SpinnerFormBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Button submitCta;

  @NonNull
  public final TextInputEditText userEmailAddress;

  @NonNull
  public final TextInputEditText userFirstName;

  @NonNull
  public final TextInputEditText userLastName;

  @NonNull
  public final TextInputLayout userEmailInputLayout;

  @NonNull
  public final TextInputLayout userFirstNameInputLayout;

  @NonNull
  public final TextInputLayout userLastNameInputLayout;

  /**
   * userSpinnerInputLayout is bound to spinner_input_layout, the last view bind looks up.
   */
  @NonNull
  public final SpinnerInputLayoutView userSpinnerInputLayout;

  /**
   * Three TextInputEditText and three TextInputLayout parameters share types, so their order alone
   * decides which field each view fills.
   */
  public SpinnerFormBinding(@NonNull NestedScrollView rootView, @NonNull Button submitCta,
      @NonNull TextInputEditText userEmailAddress,
      @NonNull TextInputEditText userFirstName,
      @NonNull TextInputEditText userLastName,
      @NonNull TextInputLayout userEmailInputLayout,
      @NonNull TextInputLayout userFirstNameInputLayout,
      @NonNull TextInputLayout userLastNameInputLayout,
      @NonNull SpinnerInputLayoutView userSpinnerInputLayout) {
    this.rootView = rootView;
    this.submitCta = submitCta;
    this.userEmailAddress = userEmailAddress;
    this.userFirstName = userFirstName;
    this.userLastName = userLastName;
    this.userEmailInputLayout = userEmailInputLayout;
    this.userFirstNameInputLayout = userFirstNameInputLayout;
    this.userLastNameInputLayout = userLastNameInputLayout;
    this.userSpinnerInputLayout = userSpinnerInputLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


  /**
   * Binds the views of the spinner_form layout: address, suburb and postcode fields in that order,
   * then the state spinner and the done button. Fails on the first view that is missing.
   */
  @NonNull
  public static SpinnerFormBinding bind(@NonNull View rootView) {
    // id sits outside the block so the throw can report whichever lookup failed.
    int id;
    // Lookups run in this order: the done button, then the address, suburb and postcode edits,
    // then their three layouts, then the spinner. For example, if edit_postcode is absent, the
    // first three lookups succeed and the exception names edit_postcode without reaching the
    // layouts.
    missingId: {
      id = R.id.btn_feedback_address_details_done;
      Button submitCta = ViewBindings.findChildViewById(rootView, id);
      if (submitCta == null) {
        break missingId;
      }
      id = R.id.edit_address;
      TextInputEditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }
      id = R.id.edit_suburb;
      TextInputEditText suburbEdit = ViewBindings.findChildViewById(rootView, id);
      if (suburbEdit == null) {
        break missingId;
      }
      id = R.id.edit_postcode;
      TextInputEditText postcodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (postcodeEdit == null) {
        break missingId;
      }
      id = R.id.input_address;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }
      id = R.id.input_suburb;
      TextInputLayout suburbLayout = ViewBindings.findChildViewById(rootView, id);
      if (suburbLayout == null) {
        break missingId;
      }
      id = R.id.input_postcode;
      TextInputLayout postcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (postcodeLayout == null) {
        break missingId;
      }
      id = R.id.spinner_input_layout;
      SpinnerInputLayoutView spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The cast requires the root to be a NestedScrollView; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new SpinnerFormBinding((NestedScrollView) rootView, submitCta, addressEdit, suburbEdit,
          postcodeEdit, addressLayout, suburbLayout, postcodeLayout, spinnerLayout);
    }
    // getResourceName yields the full package:type/entry name and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
