package app.tripplanner

import au.com.calvelix.travel.application.domain.tripplanner.models.JourneyType
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

object WalkFilter : (Trip) -> Boolean {
    /**
     * Chosen for TransportType.WALK; keeps only trips whose journey type is WALK.
     */
    override fun invoke(trip: Trip): Boolean {
        return trip.type == JourneyType.WALK
    }
}
