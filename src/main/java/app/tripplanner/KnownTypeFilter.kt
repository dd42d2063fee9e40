/*
 * Predicate used to filter trip lists, keeping every trip except those whose journey type is
 * UNKNOWN.
 */
package app.tripplanner

import au.com.calvelix.travel.application.domain.tripplanner.models.JourneyType
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

object KnownTypeFilter : (Trip) -> Boolean {
    override fun invoke(trip: Trip): Boolean {
        return trip.type != JourneyType.UNKNOWN
    }
}
