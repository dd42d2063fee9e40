/*
 * Error display for a secret question field that shows the error through the base class and then
 * calls hideLoading on the activity.
 */
package app.callbacks.lorvario;

import androidx.annotation.NonNull;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity;

import com.google.android.material.textfield.TextInputLayout;

import app.validation.FormattedErrorDisplay;

public final class SecretQuestionErrorDisplay2 extends FormattedErrorDisplay {

  public final SecretQuestionActivity activity;

  public SecretQuestionErrorDisplay2(SecretQuestionActivity secretQuestionActivity, TextInputLayout textInputLayout, String str) {
    super(textInputLayout, str);
    this.activity = secretQuestionActivity;
  }

  @Override
  public final void showError(@NonNull CharSequence charSequence) {
    // The base error goes out first, so the activity's hook runs with the error already shown.
    super.showError(charSequence);
    this.activity.hideLoading();
  }
}
