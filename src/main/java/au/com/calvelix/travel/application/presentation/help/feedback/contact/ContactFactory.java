package au.com.calvelix.travel.application.presentation.help.feedback.contact;

import Lb.d_2;
import Lb.e;

/**
 * Supplies the contact view from the holder. Every call returns the same instance.
 */
public final class ContactFactory implements e<FeedbackContactPresenter.FeedbackContactView> {
  public final ContactHolder holder;

  public ContactFactory(ContactHolder holder) {
    this.holder = holder;
  }

  @Override
  public FeedbackContactPresenter.FeedbackContactView get() {
    FeedbackContactPresenter.FeedbackContactView view = holder.view;
    d_2.d(view);
    return view;
  }
}
