package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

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
   * The two Buttons come pay-now then make-payment, and the two TextInputLayouts come account
   * number then amount. Swapping either pair still compiles. The two inner bindings come last and
   * have different types from each other.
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

}
