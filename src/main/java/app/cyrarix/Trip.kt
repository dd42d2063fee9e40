/*
 * Holds a saved trip and derives two search views from it. galreTorSearch converts both endpoints
 * to stops and yields a GalreTorState only when every input is present; otherwise it yields
 * EmptyState. toSearchType maps the stored bus search kind to a SearchType and turns a route with
 * missing details into a stop search.
 */
package app.cyrarix

import app.cyrarix.TripSearchState.GalreTorState.BusSearchKind
import app.domain.galretor.toGalreTorStop
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType

data class Trip(
    val tripDbId: Long,
    val origin: TripPoint,
    val destination: TripPoint,
    val searchTransportModes: Set<TransportMode>,
    val lineNumbers: List<String>,
    val divaId: String?,
    val lineDescription: String?,
    val colour: String?,
    val searchType: BusSearchKind?,
) {
    /**
     * Computed on first access and then cached. An empty mode set, a null searchType, or an
     * endpoint that fails to convert gives EmptyState.
     */
    val galreTorSearch: TripSearchState by lazy {
        val originStop = origin.toGalreTorStop()
        val destinationStop = destination.toGalreTorStop()

        when {
            searchTransportModes.isNotEmpty() &&
                    originStop != null &&
                    destinationStop != null &&
                    searchType != null -> {
                TripSearchState.GalreTorState(originStop, destinationStop, lineNumbers, searchType, divaId, lineDescription)
            }
            else -> TripSearchState.EmptyState
        }
    }

    fun toSearchType(): SearchType {
        return when (searchType) {
            // A missing search kind is handled the same way as a non-bus search.
            null,
            BusSearchKind.NON_BUS -> SearchType.NonBus
            BusSearchKind.BUS_STOP -> SearchType.BusSearchType.Stop
            BusSearchKind.BUS_ROUTE -> {
                // singleOrNull is null for zero or several line numbers. For example, ["333",
                // "M30"] falls back to Stop, and so does a single number that has no divaId or
                // description.
                val routeNumber = lineNumbers.singleOrNull()
                val lineCode = divaId
                val description = lineDescription

                if (lineCode === null || description === null || routeNumber === null) {
                    // Fallback to "Stop" when the route details are incomplete
                    SearchType.BusSearchType.Stop
                } else {
                    SearchType.BusSearchType.Route(
                        BusRoute(lineCode, routeNumber, description, colour)
                    )
                }
            }
        }
    }
}

/** The saved-trip model under the name its list, repository and saved-tab callers use. */
typealias Trip2 = Trip

/** The same saved trip as the saved-trip repository names it. */
typealias SavedTrip = Trip
