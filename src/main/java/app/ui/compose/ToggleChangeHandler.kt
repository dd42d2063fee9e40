/*
 * A toggle callback object: it stores the new value in the shared checked state, then calls the
 * current onCheckedChange lambda.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ToggleChangeHandler(
    checked: MutableState<Boolean>,
    onCheckedChange: State<(Boolean) -> Unit>
) : (Boolean) -> Unit { // kotlin.jvm.functions.Function1
    private val checked: MutableState<Boolean> = checked
    private val onCheckedChange: State<(Boolean) -> Unit> = onCheckedChange
    override fun invoke(newChecked: Boolean) {
        // Writing the state first means the callback already sees the new value.
        checked.value = newChecked
        onCheckedChange.value.invoke(newChecked)
    }
}
