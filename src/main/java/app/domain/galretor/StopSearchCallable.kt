/*
 * A Callable that runs a repository search by query, modes and feature, then drops excluded ids.
 * When filterFlagged is set, it keeps only the stops whose isGlobalId is true. The search runs on
 * whichever thread calls call().
 */
package app.domain.galretor

import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import repository.DepartureBoardRepository
import app.cyrarix.AppFeature
import java.util.concurrent.Callable

class StopSearchCallable(
        private val query: String,
        private val transportModes: Set<TransportMode>,
        private val excludedIds: List<String>,
        private val feature: AppFeature,
        private val galreTorRepository: DepartureBoardRepository,
        private val filterFlagged: Boolean
) : Callable<List<GalreTorStop>> {
    /**
     * The return type narrows the interface's List to ArrayList, which both branches produce:
     * excludeStopsById returns one, and so does filterTo(ArrayList()).
     */
    override fun call(): ArrayList<GalreTorStop> {
        return galreTorRepository.searchStopsByModes(query, transportModes, feature)
                .excludeStopsById(excludedIds)
                .let { searchResults ->
                    if(filterFlagged) {
                        searchResults.filterTo(ArrayList()) { it.isGlobalId }
                    } else {
                        searchResults
                    }
                }
    }
}
