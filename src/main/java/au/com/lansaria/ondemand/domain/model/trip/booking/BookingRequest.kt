/*
 * Domain booking request naming a trip, a proposal and a tpaId, converted into the data-layer
 * TripBookingRequest.
 */
package au.com.lansaria.ondemand.domain.model.trip.booking

import au.com.lansaria.ondemand.data.remote.model.trip.booking.TripBookingRequest

data class BookingRequest(
    val tripId: String,
    val proposalId: String,
    val tpaId: String
) {
    fun mapToTripBooking(): TripBookingRequest {
        // All three values are Strings, so this positional order must match TripBookingRequest's
        // parameters; a swap would still compile.
        return TripBookingRequest(tripId, proposalId, tpaId)
    }
}
