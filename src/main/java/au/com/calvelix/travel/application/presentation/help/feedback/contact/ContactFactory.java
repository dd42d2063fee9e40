/*
 * Supplies the contact screen's view to Dagger by reading it from a ContactHolder. get throws a
 * NullPointerException if the holder's view is null, so the holder must be built with a non-null
 * view.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.contact;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ContactFactory implements Factory<FeedbackContactPresenter.FeedbackContactView> {
  public final ContactHolder holder;

  public ContactFactory(ContactHolder holder) {
    this.holder = holder;
  }

  @Override
  public FeedbackContactPresenter.FeedbackContactView get() {
    FeedbackContactPresenter.FeedbackContactView view = holder.view;
    Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
