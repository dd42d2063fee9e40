package au.com.calvelix.travel.application.presentation.help.feedback.send;

import Lb.d_2;
import Lb.e;

/**
 * Supplies the held send view. Every call returns the same instance.
 */
public final class SendViewProvider implements e<SendPresenter.SendView> {
  public final SendViewHolder holder;

  public SendViewProvider(SendViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public SendPresenter.SendView get() {
    SendPresenter.SendView view = holder.view;
    d_2.d(view);
    return view;
  }
}
