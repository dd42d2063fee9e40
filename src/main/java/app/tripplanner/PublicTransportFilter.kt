/*
 * Predicate used to filter trip lists, keeping only trips whose journey type is PUBLIC_TRANSPORT.
 */
package app.tripplanner

import au.com.calvelix.travel.application.domain.tripplanner.models.JourneyType
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

object PublicTransportFilter : (Trip) -> Boolean {
    override fun invoke(trip: Trip): Boolean {
        return trip.type == JourneyType.PUBLIC_TRANSPORT
    }
}
