/*
 * Wraps a selected booking trip id into a ViewBooking event stored in the view model's UI state.
 */
package app.ondemand.home

public class SelectEventHandler(
    public val viewModel: TripsViewModel,
) : (String) -> Unit {

    public override operator fun invoke(bookingTripId: String) {
        val userEvents = UiAction.OpenBooking(bookingTripId)
        viewModel.updateState(uiEvents = UiEvent.ViewBooking(userEvents.bookingTripId))
    }
}
