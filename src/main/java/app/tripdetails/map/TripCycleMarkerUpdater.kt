/*
 * Handles the choice of a trip on the trip-details map. For a TripCycle, it replaces the marker of
 * the previously selected trip with a new marker carrying the cycle profile's icon and ride-level
 * text. The marker state it reads and writes is shared through presenter.markerHandler.tripMarker.
 */
package app.tripdetails.map

import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.domain.tripplanner.models.TripCycle
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripMarkerHandler
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import com.google.android.gms.maps.model.LatLng

class TripCycleMarkerUpdater(private val presenter: TripDetailsMapPresenter) :
    Function2<Trip, LatLng?, Unit> {

    override fun invoke(trip: Trip, latLng: LatLng?) {
        (trip as? TripCycle)?.run {
            val markerHandler = presenter.markerHandler
            val coordinate = latLng?.let { GeoCoordinate(it.latitude, it.longitude) }
            val icon = cycleProfile.iconResId
            val description = presenter.resourcesSurface.getString(cycleProfile.rideLevelResId)
            val markerManager = markerHandler.markerManager
            // Drop the marker shown for the previously selected trip
            markerHandler.tripMarker?.let { previous ->
                previous.remove()
                // The old marker is taken off both the map and the manager's markerInfos, so
                // neither keeps a stale entry.
                markerManager.markerInfos.remove(previous)
            }
            val markerInfo = TripMarkerHandler.createMarkerInfo(description, icon, coordinate)
            // If latLng is null, no marker is added and tripMarker becomes null, so the previous
            // marker stays removed.
            val marker = coordinate?.let {
                markerManager.addMarker(
                    markerHandler.markerOptionsFactory.create(it, R.drawable.trip_cycle_marker_updater_model_class),
                    markerInfo,
                    false
                )
            }
            marker?.showInfoWindow()
            markerHandler.tripMarker = marker
        }
        // This call sits outside the TripCycle check, so every trip is passed to the view, not
        // only cycle trips.
        presenter.viewSurface.onTripClicked(trip)
    }
}
