package transportinfo

import au.com.calvelix.travel.application.data.galretor.models.DepartureDetailsResponse

/**
 * Casts the body of the departure details call to its response.
 */
object DepartureDetailsCast : (Any?) -> DepartureDetailsResponse? {
    override fun invoke(p1: Any?): DepartureDetailsResponse? {
        // Null passes through as null; any other type throws ClassCastException.
        return p1 as DepartureDetailsResponse?
    }
}
