/*
 * Wraps the trips returned for a trip request. The list itself is non-null.
 */
package au.com.lansaria.ondemand.domain.model.trip.request

data class TripRequestResponseDTO(
    val trips: List<TripsDTO>
)
