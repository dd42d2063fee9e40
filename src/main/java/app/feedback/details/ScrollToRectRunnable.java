/*
 * When run, asks the view's parents to scroll so that the given rectangle, in the view's own
 * coordinates, becomes visible, without forcing an immediate jump.
 */
package app.feedback.details;

import android.graphics.Rect;
import android.view.View;

public final class ScrollToRectRunnable implements Runnable {

	public final View view;
	public final Rect rect;

	public ScrollToRectRunnable(
		final View view,
		final Rect rect
	) {

		super();

		this.view = view;
		this.rect = rect;
	}

	@Override
	public final void run() {

		view.requestRectangleOnScreen(rect, false);
	}
}
