/*
 * When run, moves accessibility focus to the activity's description input.
 */
package app.feedback.details;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity;

public final class ErrorFocusRunnable implements Runnable {

	public final FeedbackDetailsActivity activity;

	public ErrorFocusRunnable(final FeedbackDetailsActivity activity) {

		super();

		this.activity = activity;
	}

	@Override
	public final void run() {

		// The binding is read at run time rather than at construction, so it must be set before
		// this runs.
		final View view = activity.binding.descriptionInput;
		ViewCompat.performAccessibilityAction(view, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
	}
}
