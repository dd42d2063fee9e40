/*
 * Suspending callback that sets the given boolean state to true and ignores the scope it receives.
 */
package locationpicker

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the flag to true.
 */
class SetFlagTrueLambda(
    private val state: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.value = true
    }
}
