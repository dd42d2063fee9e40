package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import app.ui.compose.AlertDialogData
import au.com.lansaria.ondemand.domain.model.trip.booking.BookingCancelRequest

internal suspend fun BookingConfirmViewModel.cancelBookingEffect() {
    try {
        // Loading is shown before the cancel call, and both the success and failure paths turn it
        // off.
        updateState(uiState, isLoading = true)
        val cancelBooking = BookingCancelRequest(bookingConfirm.tripId)
        cancelTripBookingUseCase.cancelBooking(cancelBooking)
        updateState(
            uiState,
            isLoading = false,
            uiEvent = BookingState.DetailsState(
                resources.getString(R.string.ondemand_cancel_booking_alert_title_success),
                resources.getString(R.string.ondemand_cancel_booking_alert_message_success))
        )
    } catch (e: Exception) {
        // Any exception from the cancel shows the failure dialog. Pressing OK sends
        // CancelledEvent.
        updateState(
            uiState, isLoading = false, alertDialogData = AlertDialogData(
                title = resources.getString(R.string.ondemand_cancel_booking_alert_title_failure),
                message = resources.getString(R.string.ondemand_cancel_booking_alert_message_failure),
                showDialog = true,
                showColumnCta = false,
                confirmButtonText = resources.getString(R.string.alert_dialog_ok_button_text),
                confirmButtonAction = {
                    onUserEvent(BookingEvent.CancelledEvent)
                }
            )
        )
    }
}
