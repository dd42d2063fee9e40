/*
 * Wraps a BooleanFlow as a callback that writes each passed value into it.
 */
package app.ui.compose

import app.flow.BooleanFlow

class BooleanStateSetter(
    private val state: BooleanFlow<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
