/*
 * Hides the keyboard on every move event and performs a click on release for views that are not
 * clickable.
 */
package ixrarex.form.view

import android.view.MotionEvent
import android.view.View
import util.KeyboardUtils

class KeyboardDismissTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_MOVE) {
            KeyboardUtils.hideKeyboard(v)
        }
        if (event != null && event.action == MotionEvent.ACTION_UP && !v.isClickable) {
            v.performClick()
        }
        // Returning false leaves the event to the view's own handling.
        return false
    }
}
