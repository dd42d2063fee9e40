/*
 * Maps a SearchType to its matching BusSearchKind and reads the route number of a bus route
 * search, giving null for any other kind or an absent route.
 */
package au.com.calvelix.travel.application.presentation.newtrip.common

import app.cyrarix.TripSearchState.GalreTorState.BusSearchKind

val SearchType.busRouteName : String?
    get() = (this as? SearchType.BusSearchType.Route)?.busRoute?.routeNumber

fun SearchType.toSearchKind(): BusSearchKind {
    return when (this) {
        is SearchType.BusSearchType.Route -> BusSearchKind.BUS_ROUTE
        is SearchType.BusSearchType.Stop -> BusSearchKind.BUS_STOP
        is SearchType.NonBus -> BusSearchKind.NON_BUS
    }
}
