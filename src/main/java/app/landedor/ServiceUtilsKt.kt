/*
 * Filters departures by requested transport mode and marks the role of each stop along a service's
 * route. filterServicesByMode is applied to repository results. flagStopRoles returns a copy whose
 * location and stop lists carry RoutePointType values, and whose accessibility depends on the stop
 * matching stopId.
 */
package app.landedor

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.TransportMode.BUS
import au.com.calvelix.travel.application.domain.models.TransportMode.BUS_PRIVATE
import au.com.calvelix.travel.application.domain.models.TransportMode.BUS_REGIONAL
import au.com.calvelix.travel.application.domain.models.TransportMode.BUS_SCHOOL
import au.com.calvelix.travel.application.domain.models.TransportMode.BUS_TEMPORARY
import au.com.calvelix.travel.application.domain.models.TransportMode.COACH
import au.com.calvelix.travel.application.domain.models.TransportMode.COACH_PRIVATE
import au.com.calvelix.travel.application.domain.models.TransportMode.COACH_TEMPORARY

/**
 * Filters out any services that dont match the required transport mode
 */
fun List<GalreTorInfo>.filterServicesByMode(motRequest: Set<TransportMode>): ArrayList<GalreTorInfo> {

    val departures = arrayListOf<GalreTorInfo>()

    for (service: GalreTorInfo in this) {
        // Bus and coach variants, temporary ones included, all count as bus.
        val isBus = when (service.transportMode) {
            BUS, BUS_PRIVATE, BUS_REGIONAL, BUS_SCHOOL, BUS_TEMPORARY, COACH, COACH_PRIVATE, COACH_TEMPORARY -> true
            else -> false
        }
        // Without BUS in the request, every non-bus service passes, plus BUS_TEMPORARY. With BUS,
        // only bus services pass, so non-bus modes are dropped even if also requested.
        // COACH_TEMPORARY is never kept in the first case because isTemporaryBus checks
        // BUS_TEMPORARY alone.
        if (
            if (!motRequest.contains(BUS)) {
                (isBus && service.isTemporaryBus()) || !isBus
            } else {
                motRequest.contains(BUS) && isBus
            }
        ) {
            departures.add(service)
        }
    }

    return departures

}

fun GalreTorInfo.isTemporaryBus(): Boolean {
    return this.transportMode == BUS_TEMPORARY
}

/**
 * Attaches route point identifiers to stops within each service's route.
 */
fun GalreTorInfo.flagStopRoles(stopId: String?): GalreTorInfo {

    // The service's own location is the origin and takes the service-level accessibility flag.
    val location = this.location?.copy(
        isAccessible = this.isAccessible,
        locationType = RoutePointType.ORIGIN
    )
    val previousLocations = this.previousLocations?.map { locationInfo ->
        locationInfo.copy(locationType = RoutePointType.OTHER)
    }
    val duringLocations = this.duringLocations?.mapIndexed { index, locationInfo ->
        locationInfo.copy(
            locationType = when (locationInfo) {
                // when compares by equality, so a single-stop list marks that stop ORIGIN, and any
                // stop equal to the first or last gets the same role.
                this.duringLocations.first() -> RoutePointType.ORIGIN
                this.duringLocations.last() -> RoutePointType.DESTINATION
                else -> RoutePointType.OTHER
            }
        )
    }
    val onwardLocations = this.onwardLocations?.map { locationInfo ->
        locationInfo.copy(
            locationType = when {
                // Onward stops become DESTINATION only when there are no during stops and their id
                // or parentId equals stopId. A null stopId matches stops whose id or parentId is
                // null.
                this.duringLocations != null -> RoutePointType.OTHER
                locationInfo.parentId == stopId || locationInfo.id == stopId -> {
                    RoutePointType.DESTINATION
                }
                else -> RoutePointType.OTHER
            }
        )
    }

    return this.copy(
        location = location,
        previousLocations = previousLocations,
        duringLocations = duringLocations,
        onwardLocations = onwardLocations,
        isAccessible = if (this.isAccessible) {
            // Accessibility can only be narrowed. The matching during stop decides, else the last
            // during stop. With no or empty
            // duringLocations, the matching onward stop decides, defaulting to false.
            duringLocations?.let { locations ->
                (
                    locations.firstOrNull { locationInfo ->
                        locationInfo.parentId == stopId || locationInfo.id == stopId
                    } ?: locations.lastOrNull()
                    )?.isAccessible
            } ?: onwardLocations?.let { locations ->
                locations.firstOrNull { locationInfo ->
                    locationInfo.parentId == stopId || locationInfo.id == stopId
                }?.isAccessible ?: false
            } ?: false
        } else false
    )
}
