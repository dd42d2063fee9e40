/*
 * Dialog button handler that starts feedback submission through the presenter's submission helper,
 * whichever button was pressed.
 */
package app.feedback.details;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;

/**
 * Click listener for stop dialog.
 */
public final class StopDialogClickListener implements DialogInterface.OnClickListener {

	public final FeedbackDetailsActivity activity;

	public StopDialogClickListener(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		// The activity's presenter must already be set when the button is clicked.
		activity.presenter.feedbackSubmissionHelper.startSubmission();
	}
}
