/*
 * Sends the same back event as CancelEventAction; the retry dialog uses it for its dismiss button.
 */
package app.lanveno.findmyride

class DismissEventAction(private val viewModel: FindMyRideViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.onUserEvent(FindMyRideAction.BackClicked)
    }
}
