/*
 * When run, asks the view to bring rect on screen, with immediate false.
 */
package app.cpc.reimbursement2

import android.graphics.Rect
import android.view.View

class ScrollToRectRunnable(private val view: View, private val rect: Rect) : Runnable {
    override fun run() {
        view.requestRectangleOnScreen(rect, false)
    }
}
