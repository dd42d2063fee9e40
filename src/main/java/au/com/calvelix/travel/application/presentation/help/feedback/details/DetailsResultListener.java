/*
 * Handles a hint tap from HintItemAdapter by telling the details view which FeedbackIdType was
 * chosen, then logging a screen view under the details_result_screen_name string. A null type is
 * ignored, so nothing is selected or logged.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.details;

import org.jetbrains.annotations.Nullable;

import app.feedback.details.FeedbackIdType;

public final class DetailsResultListener implements HintItemAdapter.HintClickHandler {
  public final FeedbackDetailsPresenter detailsPresenter;

  public DetailsResultListener(FeedbackDetailsPresenter detailsPresenter) {
    this.detailsPresenter = detailsPresenter;
  }

  @Override
  public void onHintClicked(@Nullable FeedbackIdType searchType) {
    if (searchType != null) {
      FeedbackDetailsPresenter presenter = detailsPresenter;
      presenter.mViewSurface.selectSearchType(searchType);
      String screenName = presenter.resourcesSurface.getString(R.string.details_result_screen_name);
      presenter.mAnalyticsComponent.logScreenView(screenName);
    }
  }
}
