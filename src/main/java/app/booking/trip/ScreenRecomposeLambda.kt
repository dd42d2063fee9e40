/*
 * Holds the screen's inputs and, when invoked during composition, hands them to
 * BookMyRideScreenContent under that function's parameter names: wheelchairAccessible becomes
 * showLoading, uiState becomes alertDialogData, and the back, cancel and trip-selected callbacks
 * become backAction, closeAction and ctaAction.
 */
package app.booking.trip

import androidx.compose.runtime.Composable
import app.ui.compose.AlertDialogData
import au.com.lansaria.ondemand.domain.model.trip.request.TripsDTO
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO

internal class ScreenRecomposeLambda(
    private val wheelchairAccessible: Boolean,
    private val bookingRequest: BookingRequestDTO,
    private val uiState: AlertDialogData?,
    private val onBackClick: () -> Unit,
    private val onCancel: () -> Unit,
    private val onTripSelected: (TripsDTO) -> Unit
) {

    @Composable
    operator fun invoke() {
        val wheelchairAccessible = wheelchairAccessible
        val bookingRequest = bookingRequest
        val uiState = uiState
        val onBackClick = onBackClick
        val onCancel = onCancel
        val onTripSelected = onTripSelected
        BookMyRideScreenContent(
            showLoading = wheelchairAccessible,
            bookingRequest = bookingRequest,
            alertDialogData = uiState,
            backAction = onBackClick,
            closeAction = onCancel,
            ctaAction = onTripSelected
        )
    }
}
