/*
 * Error display for a secret question field that calls showNetworkError on the activity after the
 * base class shows the formatted error.
 */
package app.callbacks.lorvario;

import androidx.annotation.NonNull;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity;

import com.google.android.material.textfield.TextInputLayout;

import app.validation.FormattedErrorDisplay;

public final class SecretQuestionErrorDisplay extends FormattedErrorDisplay {

  public final SecretQuestionActivity activity;

  public SecretQuestionErrorDisplay(SecretQuestionActivity secretQuestionActivity, TextInputLayout textInputLayout, String str) {
    super(textInputLayout, str);
    // The layout and string go to the base class; only the activity is kept, for the follow-up
    // call.
    this.activity = secretQuestionActivity;
  }

  @Override
  public final void showError(@NonNull CharSequence charSequence) {
    // The base error is shown first; only then is the password check icon hidden.
    super.showError(charSequence);
    this.activity.showNetworkError();
  }
}
