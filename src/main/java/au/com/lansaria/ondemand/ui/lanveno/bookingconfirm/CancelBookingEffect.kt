/*
 * Cancels the current booking as an extension of BookingConfirmViewModel, driving the screen
 * through updateState. It shows loading, then sends a cancel request for the DTO's trip id. On
 * success it emits a DetailsState with the success title and message, which the screen turns into
 * navigation to MainActivity. On any exception it hides loading and shows a failure dialog
 * instead.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import app.ui.compose.AlertDialogData
import au.com.lansaria.ondemand.domain.model.trip.booking.BookingCancelRequest

internal suspend fun BookingConfirmViewModel.cancelBookingEffect() {
    try {
        updateState(showLoading = true)
        val cancelBooking = BookingCancelRequest(bookingConfirmDTO.tripId)
        cancelTripBookingUseCase.cancelBooking(cancelBooking)
        updateState(
            showLoading = false,
            bookingState = BookingState.DetailsState(
                resourcesSurface.format2(R.string.ondemand_cancel_booking_alert_title_success),
                resourcesSurface.format2(R.string.ondemand_cancel_booking_alert_message_success))
        )
    } catch (e: Exception) {
        updateState(
            showLoading = false, alertDialogData = AlertDialogData(
                title = resourcesSurface.format2(R.string.ondemand_cancel_booking_alert_title_failure),
                message = resourcesSurface.format2(R.string.ondemand_cancel_booking_alert_message_failure),
                showDialog = true,
                showColumnCta = false,
                confirmButtonText = resourcesSurface.format2(R.string.alert_dialog_ok_button_text),
                confirmButtonAction = {
                    onUserEvent(BookingEvent.CancelledEvent.INSTANCE)
                }
            )
        )
    }
}
