/*
 * Asks the view's parents to scroll the given rectangle onto the screen when run, with immediate
 * set to false so the scroll may animate.
 */
package app.callbacks.lorvario

import android.graphics.Rect
import android.view.View

class RectScrollRunnable(private val view: View, private val rect: Rect) : Runnable {
    override fun run() {
        view.requestRectangleOnScreen(rect, false)
    }
}
