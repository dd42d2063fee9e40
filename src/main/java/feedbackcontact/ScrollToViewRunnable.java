/*
 * Runnable that asks a view's parents to scroll so that the given rectangle, in the view's own
 * coordinates, becomes visible.
 */
package feedbackcontact;

import android.graphics.Rect;
import android.view.View;

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;

public final class ScrollToViewRunnable implements Runnable {
    public final View view;
    public final Rect bounds;

    public ScrollToViewRunnable(View view, Rect rect) {
        this.view = view;
        this.bounds = rect;
    }

    @Override
    public final void run() {
        int i = FeedbackContactActivity.REQUEST_CODE_START;
        // Passing false lets the scroll animate instead of jumping immediately.
        view.requestRectangleOnScreen(this.bounds, false);
    }
}
