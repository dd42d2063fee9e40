/*
 * Wraps an action callback so that calling it with no arguments passes along the current screen
 * state.
 */
package app.lanveno.findmyride

import androidx.compose.runtime.MutableState

private class ActionDispatchLambda(
    private val onAction: (FindMyRideScreenDTO) -> Unit,
    private val state: MutableState<FindMyRideScreenDTO>,
) : Function0<Unit> {
    override fun invoke() {
        onAction(state.value)
    }
}
