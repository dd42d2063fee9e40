package au.com.calvelix.travel.application.presentation.newtrip.common

/**
 * The line a search is limited to: the route number of a bus route search, or null (all lines)
 * for a stop search or a search of other modes.
 */
fun getBusRouteName(searchType: SearchType): String? =
    (searchType as? SearchType.BusSearchType.Route)?.busRoute?.routeNumber

/**
 * The line filter sent with a departures request; see [getBusRouteName].
 */
fun searchTypeParameter(searchType: SearchType): String? = getBusRouteName(searchType)
