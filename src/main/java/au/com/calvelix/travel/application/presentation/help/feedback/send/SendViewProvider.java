/*
 * Dagger factory that returns the send view from a SendViewHolder; get throws a
 * NullPointerException if that view is null.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.send;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SendViewProvider implements Factory<SendPresenter.SendView> {
  public final SendViewHolder holder;

  public SendViewProvider(SendViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public SendPresenter.SendView get() {
    SendPresenter.SendView view = holder.view;
    Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
