/*
 * Domain result of a booking cancellation, holding a single success flag.
 */
package au.com.lansaria.ondemand.domain.model.trip.booking

data class BookingCancelResponse(
    val success: Boolean
)
