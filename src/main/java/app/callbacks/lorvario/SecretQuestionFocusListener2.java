/*
 * Focus listener for the answer field: it copies the second edit text to the presenter, runs the
 * answer checker, records focus and, when focus leaves, tells the view whether the answer is
 * invalid or changed before refreshing the form.
 */
package app.callbacks.lorvario;

import android.view.View;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivityPresenter;

public final class SecretQuestionFocusListener2 implements View.OnFocusChangeListener {

  public final SecretQuestionActivity activity;

  public SecretQuestionFocusListener2(SecretQuestionActivity secretQuestionActivity) {
    this.activity = secretQuestionActivity;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    SecretQuestionActivity secretQuestionActivity = this.activity;
    String answer = secretQuestionActivity.binding.secondEditText.getText().toString();
    SecretQuestionActivityPresenter secretQuestionActivityPresenter = secretQuestionActivity.presenter;
    secretQuestionActivityPresenter.answerField.setText(answer);
    secretQuestionActivityPresenter.answerChecker.check(answer);
    secretQuestionActivityPresenter.answerField.setFocused(hasFocus);
    // Gaining focus sends no verdict to the view; only leaving the field does.
    if (!hasFocus) {
      // Read after check(answer) has run on the same text.
      boolean valid = secretQuestionActivityPresenter.answerField.valid;
      SecretQuestionActivityPresenter.SecretQuestionView questionView = secretQuestionActivityPresenter.view;
      if (!valid) {
        questionView.onAnswerInvalid();
      } else {
        questionView.onAnswerChanged();
      }
    }
    // Refresh runs on both gain and loss of focus.
    secretQuestionActivity.refreshForm();
  }
}
