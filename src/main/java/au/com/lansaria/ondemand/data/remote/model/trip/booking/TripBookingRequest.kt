/*
 * Groups the tripId, proposalId and tpaId strings into one immutable request value.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.booking

data class TripBookingRequest(
    val tripId: String,
    val proposalId: String,
    val tpaId: String
)
