/*
 * Captures a booking request, a flag and a trip-selection callback, and when invoked renders
 * BookingView with them; the wheelchairAccessible flag is passed as BookingView's showLoading
 * argument and the callback as ctaAction.
 */
package app.booking.trip

import androidx.compose.runtime.Composable
import au.com.lansaria.ondemand.domain.model.trip.request.TripsDTO
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO

internal class BookingRecomposeLambda(
    private val bookingRequest: BookingRequestDTO,
    private val wheelchairAccessible: Boolean,
    private val onTripSelected: (TripsDTO) -> Unit
) {

    @Composable
    operator fun invoke() {
        val bookingRequest = bookingRequest
        val wheelchairAccessible = wheelchairAccessible
        val onTripSelected = onTripSelected
        BookingView(
            bookingRequest = bookingRequest,
            showLoading = wheelchairAccessible,
            ctaAction = onTripSelected
        )
    }
}
