/*
 * Deferred request that scrolls mView's ancestors to show mRect, allowing animated rather than
 * immediate scrolling.
 */
package app.onboarding.handlers

import android.graphics.Rect
import android.view.View

class RequestRectangleOnScreenRunnable(
    val mView: View,
    val mRect: Rect
) : Runnable {
    override fun run() {
        mView.requestRectangleOnScreen(mRect, false)
    }
}
