/*
 * Binds a sign-in screen whose root is a NestedScrollView. bind looks up two buttons, two text
 * input layouts and two banner includes by id, wraps each banner in its own nested binding, and
 * passes everything to the constructor. The fields keep billing-style names, and the getters
 * return the same objects under sign-in names. Lookup is all-or-nothing: any missing view ends
 * bind with an exception naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding2 implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final NestedFormBinding formInnerBinding;

  @NonNull
  public final InnerFormBinding formInnerBindingAgain;

  @NonNull
  public final TextInputLayout formInputBillingAccountNumber;

  @NonNull
  public final TextInputLayout formInputBillingAmount;

  @NonNull
  public final Button formPayNowButton;

  @NonNull
  public final Button makePaymentButton;

  /**
   * Parameter order differs from field order; the two Buttons and the two TextInputLayouts are
   * each adjacent and same-typed, so a swapped pair compiles and crosses the references.
   */
  public FormBinding2(@NonNull NestedScrollView rootView,
      @NonNull Button formPayNowButton, @NonNull Button makePaymentButton,
      @NonNull TextInputLayout formInputBillingAccountNumber,
      @NonNull TextInputLayout formInputBillingAmount,
      @NonNull NestedFormBinding formInnerBinding,
      @NonNull InnerFormBinding formInnerBindingAgain) {
    this.rootView = rootView;
    this.formInnerBinding = formInnerBinding;
    this.formInnerBindingAgain = formInnerBindingAgain;
    this.formInputBillingAccountNumber = formInputBillingAccountNumber;
    this.formInputBillingAmount = formInputBillingAmount;
    this.formPayNowButton = formPayNowButton;
    this.makePaymentButton = makePaymentButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  // The contactless card account sign-in form reads the views under these names.
  @NonNull
  public final Button getLanteRoSignInBtn() {
    return formPayNowButton;
  }

  /**
   * Returns makePaymentButton, the second button bind passes in, which is looked up by the
   * forgot-password id.
   */
  @NonNull
  public final Button getLanteRoSignInForgotPasswordBtn() {
    return makePaymentButton;
  }

  @NonNull
  public final TextInputLayout getLanteRoSignInInputEmail() {
    return formInputBillingAccountNumber;
  }

  @NonNull
  public final TextInputLayout getLanteRoSignInInputPassword() {
    return formInputBillingAmount;
  }

  @NonNull
  public final NestedFormBinding getSnswLanteRoInfoBanner() {
    return formInnerBinding;
  }

  @NonNull
  public final InnerFormBinding getSnswLanteRoErrorBanner() {
    return formInnerBindingAgain;
  }

  /** Binds activity_opal_connect_sign_in; a missing view throws naming its id. */
  @NonNull
  public static FormBinding2 bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a check fails, control falls through to the
    // throw with that id still set. For example, if both buttons are found but the email input is
    // missing, the message names the email input id.
    int id = R.id.lante_ro_sign_in_btn;
    Button signInButton = ViewBindings.findChildViewById(rootView, id);
    if (signInButton != null) {
      id = R.id.lante_ro_sign_in_forgot_password_btn;
      Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton != null) {
        id = R.id.lante_ro_sign_in_input_email;
        TextInputLayout emailInput = ViewBindings.findChildViewById(rootView, id);
        if (emailInput != null) {
          id = R.id.lante_ro_sign_in_input_password;
          TextInputLayout passwordInput = ViewBindings.findChildViewById(rootView, id);
          if (passwordInput != null) {
            id = R.id.snsw_lante_ro_info_banner;
            View infoBanner = ViewBindings.findChildViewById(rootView, id);
            if (infoBanner != null) {
              // The info banner is wrapped as soon as it is found, before the error banner is
              // looked up.
              NestedFormBinding infoBannerBinding = NestedFormBinding.bind(infoBanner);
              id = R.id.snsw_lante_ro_error_banner;
              View errorBanner = ViewBindings.findChildViewById(rootView, id);
              if (errorBanner != null) {
                // The cast needs the passed root to be a NestedScrollView; any other root type
                // throws ClassCastException here.
                return new FormBinding2((NestedScrollView) rootView, signInButton, forgotPasswordButton,
                    emailInput, passwordInput, infoBannerBinding, InnerFormBinding.bind(errorBanner));
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
