/*
 * Dagger factory that returns the success view stored in a SuccessViewHolder. get throws a
 * NullPointerException if that view is null, and FeedbackSuccessActivity calls it once while
 * building its presenter.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.success;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SuccessViewProvider implements Factory<SuccessPresenter.SuccessView> {
  public final SuccessViewHolder holder;

  public SuccessViewProvider(SuccessViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public SuccessPresenter.SuccessView get() {
    SuccessPresenter.SuccessView view = holder.view;
    Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
