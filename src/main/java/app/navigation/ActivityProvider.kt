package app.navigation

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import widgets.DefaultLoadingView

/**
 * Gives presenters the activity they run in and its soft keyboard: show opens the keyboard, hide
 * closes it, for instance before a loading overlay blocks the screen.
 */
class ActivityProvider(val activity: Activity) : DefaultLoadingView {

    private val inputMethodManager: InputMethodManager
        get() = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Opens the keyboard for the focused view; does nothing when no view has focus. */
    override fun show() {
        val focused = activity.currentFocus ?: return
        inputMethodManager.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Closes the keyboard of the activity's window. */
    override fun hide() {
        val view = activity.currentFocus ?: activity.window.decorView
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The keyboard does not follow the sign-in state, so there is nothing to bind. */
    override fun bind(handler: (Boolean) -> Unit) {
    }
}
