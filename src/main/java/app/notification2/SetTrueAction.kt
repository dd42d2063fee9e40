/*
 * Sets the given Boolean state to true on every call.
 */
package app.notification2

import androidx.compose.runtime.MutableState

class SetTrueAction(private val state: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        state.value = true
    }
}
