/*
 * Searches locations by stop name and returns the first result whose type is STOP.
 */
package app.tripplanner

import app.domain.LocationService
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import java.util.concurrent.Callable

class StopLocationFinder(
    private val tripPlannerRepository: LocationService,
    private val stopName: String
) : Callable<OpalLocation> {
    override fun call(): OpalLocation {
        // first throws NoSuchElementException when no result is a stop, so callers never get null.
        return tripPlannerRepository.searchLocations(stopName).first { it.type == LocationType.STOP }
    }
}
