/*
 * One-shot events that the screen emits; a booking request pairs the booking data with a trip
 * request.
 */
package app.lanveno.findmyride

import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTO
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO

sealed class FindMyRideEvent {
    class BookingRequested(
        val bookingRequestDTO: BookingRequestDTO,
        val tripRequestDTO: TripRequestDTO,
    ) : FindMyRideEvent()
}
