/*
 * Casts an untyped value to TripPlannerSearchResponse?, the reply type of planTrip; other types
 * throw ClassCastException.
 */
package app.factory

import au.com.calvelix.travel.application.data.api.transportnswinfo.models.TripPlannerSearchResponse

object TripPlannerSearchResponseCast : (Any?) -> TripPlannerSearchResponse? {
    override fun invoke(p1: Any?): TripPlannerSearchResponse? {
        return p1 as TripPlannerSearchResponse?
    }
}
