package app.cyrarix

import app.domain.galretor.toGalreTorStop
import collections.toPersistentSet
import logging.AppLogger
import app.trips.GalreTorWidgetConfig
import app.cyrarix.TripSearchState.GalreTorState.BusSearchKind
import au.com.calvelix.travel.application.presentation.newtrip.common.toSearchKind

internal fun Trip.toTripDto(): GalreTorWidgetConfig {
    AppLogger.v(">>> mapToGalreTorTripDTO - $searchTransportModes")
    val originStop = origin.toGalreTorStop()
    val destinationStop = destination.toGalreTorStop()
    // Appending the current time makes tripUniqueId differ on every call, e.g. trip 42 gives
    // "42_1234567890".
    val timestamp = System.currentTimeMillis()

    // Endpoints that cannot convert to stops leave empty names and ids rather than failing.
    return GalreTorWidgetConfig(
        tripUniqueId = "${this.tripDbId}_$timestamp",
        tripId = this.tripDbId,
        originStopName = originStop?.stopName ?: "",
        destinationStopName = destinationStop?.stopName ?: "",
        originStopId = originStop?.stopId ?: "",
        destinationStopId = destinationStop?.stopId ?: "",
        transportModes = searchTransportModes.map { mode -> mode.name }.toPersistentSet(),
        lineIdentifier = when (toSearchKind(toSearchType())) {
            // Indexing assumes at least one line number. An empty list throws here.
            BusSearchKind.BUS_ROUTE -> lineNumbers[0]
            else -> lineDescription ?: ""
        },
        searchType = toSearchKind(toSearchType()).name
    )
}
