/*
 * Dialog button handler that clears the presenter's refresh flag and then asks the activity to
 * show its permission rationale, whichever button was pressed.
 */
package app.feedback.details;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsPresenter;

public final class DiscardClickListener implements DialogInterface.OnClickListener {

	public final FeedbackDetailsActivity activity;

	public DiscardClickListener(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		final FeedbackDetailsPresenter presenter = activity.presenter;
		// The flag is cleared before the activity call, so anything that reads it during that call
		// sees false.
		presenter.shouldRefresh = false;
		activity.showPermissionRationale();
	}
}
