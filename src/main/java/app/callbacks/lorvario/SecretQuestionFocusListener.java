/*
 * Focus listener for the question field that, on gaining or losing focus, copies the third edit
 * text into the presenter's question field, records the focus state and refreshes the form.
 */
package app.callbacks.lorvario;

import android.view.View;

import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivityPresenter;

public final class SecretQuestionFocusListener implements View.OnFocusChangeListener {

  public final SecretQuestionActivity activity;

  public SecretQuestionFocusListener(SecretQuestionActivity secretQuestionActivity) {
    this.activity = secretQuestionActivity;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    SecretQuestionActivity secretQuestionActivity = this.activity;
    String question = secretQuestionActivity.binding.thirdEditText.getText().toString();
    SecretQuestionActivityPresenter presenter = secretQuestionActivity.presenter;
    presenter.questionField.setText(question);
    presenter.questionField.setFocused(hasFocus);
    // Refresh comes last so the form sees the updated text and focus flag.
    secretQuestionActivity.refreshForm();
  }
}
