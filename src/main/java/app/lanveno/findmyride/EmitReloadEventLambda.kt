/*
 * When invoked, sends the view model a ContinueClicked action that carries the screen state
 * captured at construction.
 */
package app.lanveno.findmyride


internal class EmitReloadEventLambda(
    private val viewModel: FindMyRideViewModel,
    private val uiState: FindMyRideScreenDTO,
) : () -> Unit {
    override fun invoke() {
        viewModel.onUserEvent(FindMyRideAction.ContinueClicked(uiState))
    }
}
