/*
 * Adapts a view model back click into a no-argument callback that closes the dialog.
 */
package app.lanveno.findmyride

class CancelEventAction(private val viewModel: FindMyRideViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.onUserEvent(FindMyRideAction.BackClicked)
    }
}
