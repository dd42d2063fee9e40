/*
 * Runs a text search for locations and drops any result equal to the excluded location, which may
 * be null.
 */
package app.tripplanner

import app.domain.LocationService
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import java.util.concurrent.Callable

class LocationExcludingSearch(
    private val searchQuery: String,
    private val tripPlannerRepository: LocationService,
    private val excludedLocation: OpalLocation?
) : Callable<List<OpalLocation>> {
    override fun call(): List<OpalLocation> {
        val locations = tripPlannerRepository.searchLocations(searchQuery)
        val result = locations.filter { excludedLocation != it }
        // When nothing matched the exclusion, such as with a null exclusion, the unfiltered list
        // is returned.
        return if (result.size < locations.size) {
            result
        } else {
            locations
        }
    }
}
