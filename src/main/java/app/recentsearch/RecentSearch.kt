/*
 * Holds one remembered trip search: its endpoints, the chosen transport modes, the line details
 * and the kind of search. As a data class, entries with equal fields compare equal.
 */
package app.recentsearch

import app.cyrarix.TripSearchState
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint

data class RecentSearch(
    val origin: TripPoint,
    val destination: TripPoint,
    val searchTransportModes: Set<TransportMode>,
    val lineNumbers: List<String>,
    val divaId: String?,
    val lineDescription: String?,
    val colour: String?,
    val searchType: TripSearchState.GalreTorState.BusSearchKind
)
