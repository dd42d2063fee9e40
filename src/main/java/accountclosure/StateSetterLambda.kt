/*
 * Callback that writes each received string into the given mutable state.
 */
package accountclosure

import androidx.compose.runtime.MutableState

internal class StateSetterLambda(private val valueState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        valueState.value = it
    }
}
