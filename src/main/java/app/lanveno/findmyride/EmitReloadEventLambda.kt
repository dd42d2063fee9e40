package app.lanveno.findmyride

import userevents.ReloadEvent

/**
 * Sends a reload event carrying the form state captured at construction.
 */
internal class EmitReloadEventLambda(
    private val viewModel: FindMyRideViewModel,
    private val uiState: FindMyRideScreenDTO,
) : () -> Unit {
    override fun invoke() {
        viewModel.onUserEvent(ReloadEvent(uiState = uiState))
    }
}
