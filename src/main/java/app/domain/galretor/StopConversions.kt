/*
 * Converts between GalreTorStop, BusStop and TripPoint. A trip point becomes a stop only when it
 * holds a stop location, and otherwise yields null. A null stop becomes a placeholder trip point.
 * When transportModes is non-null, it replaces the stop's own modes before the conversion to
 * OpalLocation.
 */
package app.domain.galretor

import app.cyrarix.toGalreTorStop
import app.cyrarix.toOpalLocation
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint

fun GalreTorStop.toBusStop(): BusStop {
    // stopId fills both of the first two BusStop arguments.
    return BusStop(
        stopId,
        stopId,
        colourRes,
        name,
        geoCoordinate,
        locality,
        isGlobalId,
        transportModes
    )
}

fun TripPoint.toGalreTorStop(): GalreTorStop? {
    return when (tripPointLocation) {
        is TripPoint.TripPointLocation.StopLocation ->
            tripPointLocation.opalLocation.toGalreTorStop()
        else -> null
    }
}

fun GalreTorStop?.toTripPoint(transportModes: Set<TransportMode>?): TripPoint {
    return if (this != null) {
        val opalLocation = if (transportModes == null) {
            toOpalLocation()
        } else {
            // A copy of this stop in which only transportModes differs. A non-null empty set is
            // passed through as given.
            val altStop = GalreTorStop(
                stopId,
                colourRes,
                name,
                locality,
                transportModes,
                geoCoordinate,
                isGlobalId
            )
            altStop.toOpalLocation()
        }
        TripPoint(TripPoint.TripPointLocation.StopLocation(opalLocation))
    } else {
        TripPoint(TripPoint.TripPointLocation.Placeholder)
    }
}
