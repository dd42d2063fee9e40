/*
 * Holds an immutable snapshot of what the booking-confirmation screen shows, so an update means
 * copying it with changed fields. The defaults describe the screen before any trip arrives:
 * nothing loading, no dialog, no event or trip, and cancel shown.
 */
package bookingconfirm.map

import app.ui.compose.AlertDialogData
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmScreenTripDTO
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingState

data class BookingConfirmUiState(
    val showLoading: Boolean = false,
    val alertDialogData: AlertDialogData? = null,
    val uiEvents: BookingState? = null,
    val tripDetails: BookingConfirmScreenTripDTO? = null,
    val lastUpdated: String = "",
    val lastUpdatedContentDescription: String = "",
    val pollingInterval: Int = 30000,
    val showTracking: Boolean = false,
    val bottomContentHeight: Int = 308,
    val showCancel: Boolean = true
)
{
    /**
     * Keeps the generated field list and order but uses the label UiState, so update it by hand
     * whenever fields change.
     */
    override fun toString(): String {
        return "UiState(showLoading=$showLoading, alertDialogData=$alertDialogData, uiEvents=$uiEvents, tripDetails=$tripDetails, lastUpdated=$lastUpdated, lastUpdatedContentDescription=$lastUpdatedContentDescription, pollingInterval=$pollingInterval, showTracking=$showTracking, bottomContentHeight=$bottomContentHeight, showCancel=$showCancel)"
    }
}
