/*
 * Runs a route search on the trip search API when called, asking for at most twenty results sorted
 * by ascending number. The untyped result is cast to a list of bus routes.
 */
package app.bussearch

import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import au.com.calvelix.travel.application.domain.models.TransportMode
import java.util.concurrent.Callable

class BusSearchQueryCallable(
    val repository: TripSearchApi,
    val query: String
) : Callable<List<BusRoute>> {
    companion object {
        @JvmField
        val SUPPORTED_MODES = setOf(TransportMode.BUS, TransportMode.BUS_SCHOOL, TransportMode.COACH)
    }

    val maxResults = 20
    val sortResults = "number:asc"

    @Suppress("UNCHECKED_CAST")
    override fun call(): List<BusRoute> {
        // The cast is not checked against the element type at runtime; each element is only
        // checked when it is read as a BusRoute.
        return repository.listResults(maxResults, query, sortResults) as List<BusRoute>
    }
}
