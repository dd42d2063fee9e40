package app.functional

import android.view.View

/**
 * A focus change listener that invokes [onFocused] only when the view
 * gains focus, ignoring focus-loss events.
 *
 * @param onFocused The callback to run when focus is gained.
 */
class FocusChangeListener(private val onFocused: () -> Unit) : View.OnFocusChangeListener {
	override fun onFocusChange(view: View?, hasFocus: Boolean) {
		// Focus loss is ignored; each time the view regains focus, onFocused runs again.
		if (hasFocus) {
			onFocused()
		}
	}
}
