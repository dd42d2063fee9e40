/*
 * Runs the confirm callback first, then closes the drop-down by setting expanded to false.
 */
package app.notification2

import androidx.compose.runtime.MutableState

class ConfirmMenuAction(
    private val onConfirm: ConfirmCallback,
    private val expanded: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        onConfirm.invoke()
        expanded.value = false
    }
}
