/*
 * Looks up one location by a name that may be null, and wraps the repository's nullable answer in
 * an Optional that is empty when nothing is found.
 */
package app.tripplanner

import app.domain.LocationService
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import java.util.Optional
import java.util.concurrent.Callable

class NullableLocationLookup(
    private val tripPlannerRepository: LocationService,
    private val locationName: String?,
) : Callable<Optional<OpalLocation>> {
    override fun call(): Optional<OpalLocation> {
        return Optional.ofNullable(tripPlannerRepository.findLocation(locationName))
    }
}
