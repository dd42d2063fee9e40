/*
 * Builds the widget configuration for a saved trip. The endpoints are converted to stops again,
 * and a missing stop leaves empty names and ids. The line name and search kind come from
 * toSearchType.
 */
package app.cyrarix

import app.domain.galretor.toGalreTorStop
import app.collections.persistent.toPersistentSet
import logging.AppLogger
import app.trips.GalreTorWidgetConfigDTO as GalreTorWidgetConfig
import app.cyrarix.TripSearchState.GalreTorState.BusSearchKind
import au.com.calvelix.travel.application.presentation.newtrip.common.toSearchKind

internal fun Trip.toTripDto(): GalreTorWidgetConfig {
    AppLogger.v(">>> mapToGalreTorTripDTO - $searchTransportModes")
    val originStop = origin.toGalreTorStop()
    val destinationStop = destination.toGalreTorStop()
    val timestamp = System.currentTimeMillis()

    // The id joins the trip id and the current time: trip 42 at 1000 ms gives "42_1000", so
    // repeated calls for one trip differ.
    return GalreTorWidgetConfig(
        widgetUniqueId = "${this.tripDbId}_$timestamp",
        tripDbId = this.tripDbId,
        originStopName = originStop?.name ?: "",
        destinationStopName = destinationStop?.name ?: "",
        originId = originStop?.id ?: "",
        destinationId = destinationStop?.id ?: "",
        transportModes = searchTransportModes.map { mode -> mode.name }.toPersistentSet(),
        lineName = when (toSearchType().toSearchKind()) {
            // This reads the first line number. When toSearchType gave a Route, lineNumbers held
            // exactly one entry.
            BusSearchKind.BUS_ROUTE -> lineNumbers[0]
            else -> lineDescription ?: ""
        },
        searchType = toSearchType().toSearchKind().name
    )
}

/** The widget configuration of a saved trip (call form of [toTripDto]). */
internal fun toWidgetConfig(trip: Trip): GalreTorWidgetConfig = trip.toTripDto()
