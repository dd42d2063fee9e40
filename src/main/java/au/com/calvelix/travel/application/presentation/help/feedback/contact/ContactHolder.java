/*
 * Carries the contact screen's view so ContactFactory can hand it to the dependency graph.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.contact;

public final class ContactHolder {
  public final FeedbackContactPresenter.FeedbackContactView view;

  public ContactHolder(FeedbackContactPresenter.FeedbackContactView view) {
    this.view = view;
  }
}
