/*
 * On any click, asks the activity to show the keyboard; the clicked view is ignored.
 */
package app.feedback.details;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;

public final class ClosePageClickListener implements View.OnClickListener {

	public final FeedbackDetailsActivity activity;

	public ClosePageClickListener(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {

		activity.showKeyboard();
	}
}
