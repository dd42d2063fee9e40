/*
 * Fetches the stops of one line as of the current Sydney time and keeps only the stops flagged
 * isGlobalId.
 */
package app.bussearch

import app.datetime.TimeFormatter
import bussearch.stops.BusStopSelection
import java.util.concurrent.Callable
import org.joda.time.DateTime

class LineStopsCallable(
    val busSearchRepository: TripSearchApi,
    val dateUtils: TimeFormatter,
    val lineId: String
) : Callable<BusStopSelection> {

    override fun call(): BusStopSelection {
        val now: DateTime = TimeFormatter.nowInSydney()
        val stopSelection = busSearchRepository.search(lineId, now)

        val selected = stopSelection.busStops.filter { it.isGlobalId }

        // Builds a new selection from the filtered stops and carries the start and end indices
        // over unchanged.
        return BusStopSelection(
            busStops = selected,
            startIndex = stopSelection.startIndex,
            endIndex = stopSelection.endIndex
        )
    }
}
