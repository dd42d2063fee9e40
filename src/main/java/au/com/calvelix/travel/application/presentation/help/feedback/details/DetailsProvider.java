/*
 * Dagger factory that returns the details view stored in a DetailsHolder and throws a
 * NullPointerException from get if that view is null. DetailsFactory wraps it in DoubleCheck, so
 * this lookup runs only once.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.details;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DetailsProvider implements Factory<FeedbackDetailsPresenter.FeedbackDetailsView> {
  public final DetailsHolder holder;

  public DetailsProvider(DetailsHolder holder) {
    this.holder = holder;
  }

  @Override
  public FeedbackDetailsPresenter.FeedbackDetailsView get() {
    FeedbackDetailsPresenter.FeedbackDetailsView view = holder.view;
    Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
