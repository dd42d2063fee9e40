/*
 * Callback that sends TripEvent.Close to the view model when invoked.
 */
package app.booking.trip

class ShowErrorLambda(
    val viewModel: BookMyRideViewModel
) : Function0<Unit> {
    override fun invoke(): Unit = viewModel.onUserEvent(
        TripEvent.Close
    )
}
