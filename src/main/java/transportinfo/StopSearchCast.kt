package transportinfo

import au.com.calvelix.travel.application.data.api.transportnswinfo.models.FindDepartureStopResponse

/**
 * Casts the body of the departure stop search call to its response list.
 */
object StopSearchCast : (Any?) -> List<FindDepartureStopResponse>? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): List<FindDepartureStopResponse>? {
        // Null passes through as null; any other type throws ClassCastException.
        return p1 as List<FindDepartureStopResponse>?
    }
}
