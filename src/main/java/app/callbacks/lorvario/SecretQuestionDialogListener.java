/*
 * Dialog listener that, for any button, hands the stored secret question activity to its static
 * superBackPress helper.
 */
package app.callbacks.lorvario;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity;

public final class SecretQuestionDialogListener implements DialogInterface.OnClickListener {

  public final SecretQuestionActivity activity;

  public SecretQuestionDialogListener(SecretQuestionActivity secretQuestionActivity) {
    this.activity = secretQuestionActivity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    SecretQuestionActivity.superBackPress(this.activity);
  }
}
