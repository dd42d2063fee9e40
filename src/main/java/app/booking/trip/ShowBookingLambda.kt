/*
 * Callback that puts BookingUiEvent.Cancel into the view model's UI state when invoked.
 */
package app.booking.trip

class ShowBookingLambda(
    val viewModel: BookMyRideViewModel
) : Function0<Unit> {

    override fun invoke(): Unit =
        viewModel.updateState(
            uiEvents = BookingUiEvent.Cancel
        )
}
