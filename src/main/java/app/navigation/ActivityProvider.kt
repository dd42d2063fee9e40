package app.navigation

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import surfaces.KeyboardSurface

/**
 * Gives presenters the activity they run in and its soft keyboard.
 */
class ActivityProvider(val activity: Activity) : KeyboardSurface {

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
}
