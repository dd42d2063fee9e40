/*
 * Holds the trip strings of a response; mapToDomain passes that same list into a domain
 * BookingResponse.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.booking

import au.com.lansaria.ondemand.domain.model.trip.booking.BookingResponse

data class TripBookingResponse(
    val trips: List<String>
) {
    fun mapToDomain(): BookingResponse {
        return BookingResponse(
            trips,
        )
    }
}
