/*
 * Dialog button listener whose behaviour is picked by the action code given at construction rather
 * than by the pressed button, so one class serves the add-card screen and other toolbar screens.
 */
package app.callbacks.lorvario;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.help.feedback.opalservice.FeedbackOpalServiceActivity;
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity;

import toolbar.BaseToolbarActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

  public final int action;
  public final BaseToolbarActivity host;

  public DialogClickListener(BaseToolbarActivity baseToolbarActivity, int action) {
    this.action = action;
    this.host = baseToolbarActivity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    // 0 needs the add-card activity as host and confirms with false. Any other value confirms
    // leaving the host screen.
    switch (this.action) {
      // The cast throws ClassCastException if action 0 is paired with a host of another type; the
      // default branch works with any BaseToolbarActivity.
      case 0: {
        ((AddLorvaRioActivity) this.host).presenter.onDialogConfirmed(false);
        break;
      }
      default: {
        this.host.finish();
        break;
      }
    }
  }
}
