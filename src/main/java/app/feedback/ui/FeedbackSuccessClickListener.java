package app.feedback.ui;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.feedback.success.FeedbackSuccessActivity;

public final class FeedbackSuccessClickListener implements View.OnClickListener {
  public final FeedbackSuccessActivity activity;

  public FeedbackSuccessClickListener(FeedbackSuccessActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Any click passes result code 1 and null data to finishWithResult.
    this.activity.presenter.view.finishWithResult(1, null);
  }
}
