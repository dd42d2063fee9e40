/*
 * Callback that clears the alert dialog and emits BookingUiEvent.Dismiss in a single state update.
 */
package app.booking.trip

class ShowLoadingLambda(
    val viewModel: BookMyRideViewModel
) : Function0<Unit> {

    override fun invoke(): Unit =
        viewModel.updateState(
            alertDialogData = null,
            uiEvents = BookingUiEvent.Dismiss
        )
}
