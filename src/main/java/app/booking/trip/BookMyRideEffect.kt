/*
 * Routes the pending event in the UI state to its handler: cancel and dismiss call their own
 * callbacks, and a null event does nothing.
 */
package app.booking.trip

import androidx.compose.runtime.State
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmDTO

suspend fun BookMyRideEffect(
    uiState: BookMyRideUiState,
    onConfirmed: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit,
    confirmCallback: State<(BookingConfirmDTO) -> Unit>,
) {
    val event = uiState.uiEvents
    when (event != null) {
        true -> {
            when (event) {
                is BookingUiEvent.Confirm -> {
                    // The callback is read from the State when the event fires, so the newest
                    // lambda gets the DTO, and it runs before onConfirmed.
                    confirmCallback.value.invoke(event.bookingConfirmDTO)
                    onConfirmed()
                }

                is BookingUiEvent.Cancel -> onCancel()
                is BookingUiEvent.Dismiss -> onDismiss()
                else -> Unit
            }
        }

        else -> Unit
    }
}
