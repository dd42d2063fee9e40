/*
 * Launches the booking confirmation screen when the observed UI state holds a ViewBooking event,
 * passing its trip id as the "bookingTripId" extra, then clears the event through the view model
 * so it fires once.
 */
package app.ondemand.home

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.State
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.OnDemandBookingConfirmActivity

public class BookingConfirmNavigator(
    public val bookingState: State<UiState>,
    public val previousActivity: Activity?,
    public val viewModel: TripsViewModel,
) {

    public fun navigate() {
        val uiEvents = bookingState.value.uiEvents
        if (uiEvents is UiEvent.ViewBooking) {
            val activity = previousActivity
            // Without an activity nothing happens and the event stays pending.
            if (activity != null) {
                val intent = Intent(activity, OnDemandBookingConfirmActivity::class.java)
                intent.putExtra("bookingTripId", uiEvents.bookingTripId)
                activity.startActivity(intent)
                // The event has been handled, so clear it.
                viewModel.updateState(uiEvents = null)
            }
        }
    }
}
