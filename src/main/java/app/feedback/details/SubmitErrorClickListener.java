/*
 * Responds to a press on the submit-error dialog in two steps: it asks the submission helper to
 * retry, then shows a message built from a string resource through the presenter's view.
 */
package app.feedback.details;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsPresenter;

/**
 * Click listener for submit error alert dialog.
 */
public final class SubmitErrorClickListener implements DialogInterface.OnClickListener {

	public final FeedbackDetailsActivity activity;

	public SubmitErrorClickListener(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		final FeedbackDetailsPresenter presenter = activity.presenter;
		presenter.feedbackSubmissionHelper.retrySubmit();
		// No format arguments are supplied, so the resource string must not contain placeholders
		// that need values.
		final Object[] formatArgs = new Object[0];
		// The message is resolved through the presenter's resource surface rather than the
		// activity.
		final String message = presenter.resourcesSurface.getString(R.string.submit_error_click_message, formatArgs);
		presenter.mViewSurface.showMessage(message);
	}
}
