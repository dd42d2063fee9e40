/*
 * Domain request to cancel a booking by trip id, converted into the data-layer
 * TripCancelBookingRequest with the same id.
 */
package au.com.lansaria.ondemand.domain.model.trip.booking

import au.com.lansaria.ondemand.data.remote.model.trip.booking.TripCancelBookingRequest

data class BookingCancelRequest(
    val tripId: String
) {
    fun mapToTripBookingCancelRequest(): TripCancelBookingRequest {
        return TripCancelBookingRequest(tripId)
    }
}
