/*
 * Dialog action that clears the current feedback's reset flag, starts submission through the
 * presenter's submission helper, then dismisses the dialog and returns null for Unit.
 */
package app.feedback.details;

import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import au.com.calvelix.travel.application.domain.models.Feedback;
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResetDialogAction implements Function2<AlertDialog, Button, Unit> {

	public final FeedbackDetailsActivity activity;

	public ResetDialogAction(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final Unit invoke(final AlertDialog dialog, final Button button) {

		final FeedbackDetailsPresenter presenter = activity.presenter;
		final Feedback feedback = presenter.journey;
		// With no current feedback, submission still starts; only the flag update is skipped.
		if (feedback != null) {
			feedback.reset = false;
		}
		// Submission is started before dismissal, so it begins while the dialog is still showing.
		presenter.feedbackSubmissionHelper.startSubmission();
		dialog.dismiss();
		return null;
	}
}
