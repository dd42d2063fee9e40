package app.ui.widgets2

import android.view.View

/**
 * On view click listener
 *
 * @property callback invoked on every click, ignoring the clicked view
 */
class ViewClickAdapter(private val callback: () -> Unit) : (View) -> Unit {

    override fun invoke(view: View) {
        // The clicked view is ignored, so one callback can serve any view.
        callback()
    }
}
