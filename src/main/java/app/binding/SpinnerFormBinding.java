package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Form with first name, last name and email. Each edit text pairs with the TextInputLayout of the
 * same name, where hints and errors are shown.
 */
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

  @NonNull
  public final SpinnerInputLayoutView userSpinnerInputLayout;

  /**
   * Edit texts and input layouts both come in the order email, first, last. A swapped pair still
   * compiles, so keep this order at call sites.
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

}
