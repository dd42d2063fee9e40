/*
 * Answers a search with either bus routes or bus stops, chosen by the searchRoutes flag, and wraps
 * the list in a sealed result type so callers can tell which kind they got. The route branch does
 * not call the route callable; it repeats that callable's query through its repository, limit,
 * query text and sort order.
 */
package app.bussearch

import app.domain.galretor.StopSearchCallable
import app.domain.galretor.toBusStop
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import java.util.concurrent.Callable

class BusSearchResultsCallable(
    val searchRoutes: Boolean,
    val busRoutesUseCase: BusSearchQueryCallable,
    val searchStopsUseCase: StopSearchCallable
) : Callable<BusSearchResultsCallable.SearchResult> {

    override fun call(): SearchResult {
        return if (searchRoutes) {
            val repo = busRoutesUseCase.repository
            @Suppress("UNCHECKED_CAST")
            val r = repo.listResults(
                busRoutesUseCase.maxResults,
                busRoutesUseCase.query,
                busRoutesUseCase.sortResults,
            ) as List<BusRoute>
            SearchResult.Routes(r)

        }else{
            // Stops come from the stop search callable and are converted one by one, keeping their
            // order.
            val r = searchStopsUseCase.call().map { it.toBusStop() }
            SearchResult.Stops(r)
        }
    }

    /**
     * Each subclass overrides data so it carries its element type, while the base type exposes it
     * as List<Any>.
     */
    sealed class SearchResult(open val data: List<Any>) {
        data class Stops(override val data: List<BusStop>) : SearchResult(data)

        data class Routes(override val data: List<BusRoute>) : SearchResult(data)
    }
}
