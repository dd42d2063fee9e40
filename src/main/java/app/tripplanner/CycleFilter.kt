/*
 * Predicate used to filter trip lists, keeping only trips whose journey type is CYCLE.
 */
package app.tripplanner

import au.com.calvelix.travel.application.domain.tripplanner.models.JourneyType
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

object CycleFilter : (Trip) -> Boolean {
    override fun invoke(trip: Trip): Boolean {
        return trip.type == JourneyType.CYCLE
    }
}
