package app.callbacks.lorvario;

import android.view.View;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivityPresenter;

public final class SecretQuestionFocusListener2 implements View.OnFocusChangeListener {

  public final SecretQuestionActivity activity;

  public SecretQuestionFocusListener2(SecretQuestionActivity secretQuestionActivity) {
    this.activity = secretQuestionActivity;
  }

  /**
   * Text is stored and checked on every focus change, but validity is reported only when focus
   * leaves.
   */
  @Override
  public final void onFocusChange(View view, boolean z) {
    SecretQuestionActivity secretQuestionActivity = this.activity;
    String obj = secretQuestionActivity.binding.secondEditText.getText().toString();
    SecretQuestionActivityPresenter secretQuestionActivityPresenter = secretQuestionActivity.presenter;
    secretQuestionActivityPresenter.answerField.setText(obj);
    secretQuestionActivityPresenter.answerChecker.check(obj);
    secretQuestionActivityPresenter.answerField.setFocused(z);
    if (!z) {
      // Read after check(obj) has run on the same text.
      boolean valid = secretQuestionActivityPresenter.answerField.valid;
      SecretQuestionActivityPresenter.SecretQuestionView questionView = secretQuestionActivityPresenter.view;
      if (!valid) {
        questionView.onAnswerInvalid();
      } else {
        questionView.onAnswerChanged();
      }
    }
    // The form refreshes whether focus was gained or lost.
    secretQuestionActivity.refreshForm();
  }
}
