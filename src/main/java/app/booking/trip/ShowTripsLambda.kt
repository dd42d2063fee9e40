/*
 * Callback that sends TripEvent.Dismissed to the view model when invoked.
 */
package app.booking.trip

class ShowTripsLambda(
    val viewModel: BookMyRideViewModel
) : Function0<Unit> {
    override fun invoke(): Unit =
        viewModel.onUserEvent(TripEvent.Dismissed)
}
