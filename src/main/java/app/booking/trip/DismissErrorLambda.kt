/*
 * Callback that sends TripEvent.Retry to the view model when invoked.
 */
package app.booking.trip

class DismissErrorLambda(
    val viewModel: BookMyRideViewModel
) : Function0<Unit> {
    override fun invoke(): Unit = viewModel.onUserEvent(TripEvent.Retry)
}
