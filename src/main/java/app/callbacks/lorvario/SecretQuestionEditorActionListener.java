/*
 * Keyboard action listener for the secret question form: on Done or enter it hides the keyboard
 * and, when the action button is enabled and validation passes, asks the presenter to continue.
 */
package app.callbacks.lorvario;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.KeyboardUtils;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivityPresenter;

public final class SecretQuestionEditorActionListener implements TextView.OnEditorActionListener {

  public final SecretQuestionActivity activity;

  public SecretQuestionEditorActionListener(SecretQuestionActivity secretQuestionActivity) {
    this.activity = secretQuestionActivity;
  }

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    int mode = SecretQuestionActivity.DEFAULT_MODE;
    SecretQuestionActivity secretQuestionActivity = this.activity;
    boolean handled = false;
    // IME_NULL is the action id sent for enter from a hardware key; both cases report handled,
    // while other ids return false so default handling still runs.
    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
      KeyboardUtils.hideKeyboard(secretQuestionActivity);
      // A disabled button blocks continuing even if validation would pass.
      if (secretQuestionActivity.binding.actionButton.isEnabled()) {
        SecretQuestionActivityPresenter presenter = secretQuestionActivity.presenter;
        if (presenter.validation.isValid()) {
          presenter.updateContinue();
        }
      }
      handled = true;
    }
    return handled;
  }
}
