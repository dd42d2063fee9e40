/*
 * On click, removes focus from whichever view in the activity holds it, then asks the activity to
 * show its loading state.
 */
package app.feedback.details;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;

public final class ClearFocusClickListener implements View.OnClickListener {

	public final FeedbackDetailsActivity activity;

	public ClearFocusClickListener(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {

		final FeedbackDetailsActivity activity = this.activity;
        
		{
			final View currentFocus = activity.getCurrentFocus();

			// getCurrentFocus returns null when nothing is focused, and the clear is then skipped.
			if (currentFocus != null) {
				currentFocus.clearFocus();
			}
		}

		activity.showLoading();
	}
}
