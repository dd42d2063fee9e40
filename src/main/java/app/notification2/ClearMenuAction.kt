/*
 * Runs the clear callback, then collapses the drop-down menu by setting expanded to false.
 */
package app.notification2

import androidx.compose.runtime.MutableState

class ClearMenuAction(
    private val onClear: ClearCallback,
    private val expanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        onClear.invoke()
        expanded.value = false
    }
}
