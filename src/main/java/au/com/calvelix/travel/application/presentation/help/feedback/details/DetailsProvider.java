package au.com.calvelix.travel.application.presentation.help.feedback.details;

import Lb.d_2;
import Lb.e;

/**
 * Supplies the held details view. Every call returns the same instance.
 */
public final class DetailsProvider implements e<FeedbackDetailsPresenter.FeedbackDetailsView> {
  public final DetailsHolder holder;

  public DetailsProvider(DetailsHolder holder) {
    this.holder = holder;
  }

  @Override
  public FeedbackDetailsPresenter.FeedbackDetailsView get() {
    FeedbackDetailsPresenter.FeedbackDetailsView view = holder.view;
    d_2.d(view);
    return view;
  }
}
