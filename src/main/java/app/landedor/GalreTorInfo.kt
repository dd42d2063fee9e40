/*
 * Holds one trip's times, platform, route, alerts and stop locations, and derives display values
 * from them. Estimated times override planned ones. The four location fields are merged into one
 * ordered list, and origin and destination are found in it by locationType.
 */
package app.landedor

import app.location4.Location2
import app.location4.PunctualityStatus
import app.location4.TravelInCars
import au.com.calvelix.travel.application.domain.models.TransportMode
import org.joda.time.DateTime

data class GalreTorInfo(
    val id: String?,
    val lineName: String?,
    val destinationName: String?,

    val arrivalTimePlanned: DateTime?,
    val departureTimePlanned: DateTime?,
    val departureTimeEstimated: DateTime?,
    val arrivalTimeEstimated: DateTime?,

    val platform: String?,
    val isAccessible: Boolean,

    val isRealtimeControlled: Boolean,
    val realTimeStatus: PunctualityStatus,
    val isBookingRequired: Boolean,
    val bookingUrl: String?,
    val location: Location2?,
    val colour: Colour?,
    val routeId: String?,
    val transportMode: TransportMode,

    val duringLocations: List<Location2>?,
    val previousLocations: List<Location2>?,
    val onwardLocations: List<Location2>?,

    val isCancelled: Boolean,

    val alerts: List<GalreTorAlert>,
    val travelInCars: TravelInCars?
) {
    /**
     * Null only when both the estimated and the planned time are null.
     */
    val arrivalTime: DateTime? get() = arrivalTimeEstimated ?: arrivalTimePlanned
    val departureTime: DateTime? get() = departureTimeEstimated ?: departureTimePlanned
    
    val allLocations: List<Location2> get() {
        val previous = previousLocations ?: emptyList()
        val main = listOfNotNull(location)
        val during = duringLocations ?: emptyList()
        val onward = onwardLocations ?: emptyList()
        
        // Locations sharing an id are kept once, the first one wins
        val unique = (main + during).distinctBy { it.id }
        
        // Order is previous, then location plus during with duplicate ids removed, then onward;
        // previous and onward are not deduplicated. Example: location id A and during [A, B] give
        // [A, B] in the middle.
        return previous + unique + onward
    }
    
    /**
     * Stored once at construction, whereas the getters below rebuild allLocations on every access.
     */
    val isOriginRealtime: Boolean = originLocation?.isSkipped ?: false
    val isDestinationRealtime: Boolean = destinationLocation?.isSkipped ?: false
    val hasRealtimeEndpoint: Boolean = isOriginRealtime || isDestinationRealtime
    
    val destinationLocation: Location2? get() = allLocations.firstOrNull { it.locationType == RoutePointType.DESTINATION }
    val originLocation: Location2? get() = allLocations.firstOrNull { it.locationType == RoutePointType.ORIGIN }
    
    /**
     * Builds a new list on each call, so changing it leaves alerts untouched.
     */
    val highPriorityAlerts: ArrayList<GalreTorAlert> get() = ArrayList(alerts.filter { it.isHighPriority })

    data class Colour(val background: String?, val foreground: String?, val text: String?)
}
