/*
 * On click, clears the presenter's refresh flag first and then asks the activity to show its
 * no-permission state.
 */
package app.feedback.details;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;

public final class DismissPendingClickListener implements View.OnClickListener {

	public final FeedbackDetailsActivity activity;

	public DismissPendingClickListener(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {

		activity.presenter.shouldRefresh = false;
		activity.showNoPermission();
	}
}
