package app.functional

import android.widget.EditText
import androidx.core.view.ViewCompat

/**
 * A view function that sets a custom accessibility label on an [EditText].
 *
 * When invoked with a non-null string, it attaches a [LabelAccessibilityDelegate]
 * built from that string to [editText].
 *
 * @param editText The view to set the accessibility description on.
 */
class AccessibilityLabelSetter(private val editText: EditText): (String?) -> Unit {
	override fun invoke(label: String?) {
		// A null label leaves any earlier delegate in place; each non-null label replaces it.
		label?.let {
			ViewCompat.setAccessibilityDelegate(editText, LabelAccessibilityDelegate(it))
		}
	}
}
