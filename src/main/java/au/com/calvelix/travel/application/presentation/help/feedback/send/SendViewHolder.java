/*
 * Carries the send screen's view so SendViewProvider can supply it to Dagger.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.send;

public final class SendViewHolder {
  public final SendPresenter.SendView view;

  public SendViewHolder(SendPresenter.SendView view) {
    this.view = view;
  }
}
