package views

import android.view.View
import app.functional.hide
import app.functional.show

/**
 * Static-style access to the view helpers of [app.functional].
 */
object ViewUtils {
    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    /** Removes the view's top padding and keeps the other sides. */
    fun resetTopPadding(view: View) {
        view.setPaddingRelative(view.paddingStart, 0, view.paddingEnd, view.paddingBottom)
    }
}
