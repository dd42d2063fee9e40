/*
 * Declares the user action that asks to open a booking by trip id.
 */
package app.ondemand.home

sealed class UiAction {
    class OpenBooking(val bookingTripId: String) : UiAction()
}
