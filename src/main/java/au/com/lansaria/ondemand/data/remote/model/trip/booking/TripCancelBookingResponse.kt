/*
 * Holds one success flag; mapToDomain passes it as the sole argument of a domain
 * BookingCancelResponse.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.booking

import au.com.lansaria.ondemand.domain.model.trip.booking.BookingCancelResponse

data class TripCancelBookingResponse(
    val success: Boolean
) {
    fun mapToDomain(): BookingCancelResponse {
        return BookingCancelResponse(
            success
        )
    }
}
