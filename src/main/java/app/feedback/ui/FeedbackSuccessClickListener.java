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
    // Any click passes result code 1 and no message back to the main screen.
    this.activity.presenter.dateFormatter.showErrorCode(1, null);
  }
}
