/*
 * Wraps the single tripId string carried by a cancel-booking request.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.booking

data class TripCancelBookingRequest(
    val tripId: String
)
