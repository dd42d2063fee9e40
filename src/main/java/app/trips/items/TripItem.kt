/*
 * Derives display text and transport modes for trip list rows. Both list item variants wrap a
 * trip, so each extension reads the same fields in either branch, and the label functions pass the
 * trip's origin or destination point to getPointLabel.
 */
package app.trips.items

import android.content.Context
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.filterByLocationModes
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint

fun TripListItem.getOriginLabel(context: Context): String {
    // The when covers every TripListItem subclass, so a new subclass needs a branch here.
    return when (this) {
        is TripListItem.SavedTripItem -> getPointLabel(trip.origin, context)
        is TripListItem.RecentTripItem -> getPointLabel(trip.origin, context)
    }
}

fun TripListItem.getDestinationLabel(context: Context): String {
    return when (this) {
        is TripListItem.SavedTripItem -> getPointLabel(trip.destination, context)
        is TripListItem.RecentTripItem -> getPointLabel(trip.destination, context)
    }
}

/**
 * The trip's searched modes are narrowed by the checked locations of both its origin and
 * destination.
 */
fun TripListItem.getTransportModes(): Set<TransportMode> {
    return when (this) {
        is TripListItem.SavedTripItem -> trip.searchTransportModes.filterByLocationModes(
            origin = trip.origin.tripPointLocation.checkedOpalLocation,
            destination = trip.destination.tripPointLocation.checkedOpalLocation
        )

        is TripListItem.RecentTripItem -> trip.searchTransportModes.filterByLocationModes(
            origin = trip.origin.tripPointLocation.checkedOpalLocation,
            destination = trip.destination.tripPointLocation.checkedOpalLocation
        )
    }
}

fun getPointLabel(point: TripPoint, context: Context): String {
    // A stop's name wins; otherwise the label depends on the kind of location
    (point.tripPointLocation as? TripPoint.TripPointLocation.StopLocation)?.opalLocation?.name?.let {
        return it
    }

    // A stop reaches this when only if the lookup above gave no name, so it falls back to its
    // locality; for example, an unnamed stop shows its locality.
    return when (val location = point.tripPointLocation) {
        is TripPoint.TripPointLocation.StopLocation -> location.opalLocation.locality
        is TripPoint.TripPointLocation.CurrentLocation -> context.getString(R.string.current_location)
        is TripPoint.TripPointLocation.Placeholder -> context.getString(R.string.not_set)
    }
}
