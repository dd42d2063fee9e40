/*
 * Asks the view's parents to scroll rect, in view coordinates, on screen, allowing animation.
 */
package app.onboarding.handlers

import android.graphics.Rect
import android.view.View

class ScrollToRectRunnable(
    val view: View,
    val rect: Rect
) : Runnable {

    override fun run() {
        view.requestRectangleOnScreen(rect, false)
    }
}
