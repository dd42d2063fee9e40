/*
 * Shared click listener whose id picks the screen: 0 asks the secret question presenter to
 * continue, and any other id disables search on the feedback address screen.
 */
package app.callbacks.lorvario;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.feedback.address.FeedbackAddressActivity;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivityPresenter;

import toolbar.BaseActivity;

public final class SecretQuestionClickListener2 implements View.OnClickListener {

  public final int id;
  public final BaseActivity host;

  public SecretQuestionClickListener2(BaseActivity baseActivity, int id) {
    this.id = id;
    this.host = baseActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.id) {
      case 0: {
        SecretQuestionActivityPresenter secretQuestionActivityPresenter = ((SecretQuestionActivity) this.host).presenter;
        // updateContinue runs only when the presenter's validation passes; with an invalid form
        // the click does nothing.
        if (secretQuestionActivityPresenter.validation.isValid()) {
          secretQuestionActivityPresenter.updateContinue();
        }
        break;
      }
      // The opposite of id 1 in SecretQuestionClickListener, which passes true.
      default: {
        ((FeedbackAddressActivity) this.host).presenter.view.setSearchEnabled(false);
        break;
      }
    }
  }
}
