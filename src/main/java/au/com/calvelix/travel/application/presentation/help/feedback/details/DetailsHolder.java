/*
 * Carries the feedback details view so DetailsProvider can supply it to the dependency graph.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.details;

public final class DetailsHolder {
  public final FeedbackDetailsPresenter.FeedbackDetailsView view;

  public DetailsHolder(FeedbackDetailsPresenter.FeedbackDetailsView view) {
    this.view = view;
  }
}
