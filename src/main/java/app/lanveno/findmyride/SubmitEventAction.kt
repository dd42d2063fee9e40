/*
 * Callback that resends its stored screen data as ContinueClicked, closing the dialog and
 * resubmitting the booking.
 */
package app.lanveno.findmyride

class SubmitEventAction(
    private val viewModel: FindMyRideViewModel,
    private val request: FindMyRideScreenDTO
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onUserEvent(FindMyRideAction.ContinueClicked(request))
    }
}
