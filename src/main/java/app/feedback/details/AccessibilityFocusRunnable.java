/*
 * Moves accessibility focus onto the view given at construction each time it runs.
 */
package app.feedback.details;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityFocusRunnable implements Runnable {

	public final View view;

	public AccessibilityFocusRunnable(final View view) {

		super();

		this.view = view;
	}

	@Override
	public final void run() {

		// A null arguments bundle is passed because the accessibility-focus action takes no
		// arguments.
		ViewCompat.performAccessibilityAction(view, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
	}
}
