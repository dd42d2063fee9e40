/*
 * Declares the one-off UI event that carries a trip id to view.
 */
package app.ondemand.home

sealed class UiEvent {
    class ViewBooking(val bookingTripId: String) : UiEvent()
}
