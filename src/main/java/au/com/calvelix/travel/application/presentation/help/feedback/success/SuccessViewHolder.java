/*
 * Carries the success screen's view so SuccessViewProvider can hand it out.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.success;

public final class SuccessViewHolder {
  public final SuccessPresenter.SuccessView view;

  public SuccessViewHolder(SuccessPresenter.SuccessView view) {
    this.view = view;
  }
}
