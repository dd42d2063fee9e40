/*
 * Immutable booking screen state: each field defaults to false or null, and uiEvents holds the
 * single pending event that BookMyRideEffect dispatches.
 */
package app.booking.trip

import app.ui.compose.AlertDialogData
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO

data class BookMyRideUiState(
    val showLoading: Boolean = false,
    val alertDialogData: AlertDialogData? = null,
    val uiEvents: BookingUiEvent? = null,
    val bookingRequest: BookingRequestDTO? = null,
)
