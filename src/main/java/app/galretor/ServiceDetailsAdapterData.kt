/*
 * Holds what the service details stop list shows; the defaults together describe an empty list
 * with unknown transport mode, no car data and nothing skipped.
 */
package app.galretor

import au.com.calvelix.travel.application.domain.models.TransportMode
import app.location4.Location2
import app.location4.TravelInCars

data class ServiceDetailsAdapterData(
    val stops: List<Location2> = emptyList(),
    val visitedStops: List<Location2> = emptyList(),
    val transportMode: TransportMode = TransportMode.UNKNOWN,
    val travelInCars: TravelInCars? = null,
    val isOriginOrDestinationSkipped: Boolean = false,
)
