/*
 * Runs the dismiss callback first, then closes the drop-down by setting expanded to false.
 */
package app.notification2

import androidx.compose.runtime.MutableState

class DismissMenuAction(
    private val onDismiss: DismissCallback,
    private val expanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        onDismiss.invoke()
        expanded.value = false
    }
}
