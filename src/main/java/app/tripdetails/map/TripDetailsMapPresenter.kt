package app.tripdetails.map

import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsMarkerController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polyline
import tripmap.TripLineHandler

/**
 * Shows a trip on the trip details map: [tripMarkerController] draws its legs and [mapPresenter]
 * puts the marker, with its mode pop-over, at the start of the first leg.
 */
class TripDetailsMapPresenter(
    val mapPresenter: TripDetailsMarkerController,
    val tripMarkerController: TripLineHandler,
    val resourcesProvider: ResourceProvider,
) {
    private var map: GoogleMap? = null

    /** Lines of the trip shown now; removed when another trip is shown. */
    private var lines: List<Polyline> = emptyList()

    /** Markers added from now on use the trip pop-over; a tap on one only shows its pop-over. */
    fun attachMap(googleMap: GoogleMap) {
        map = googleMap
        mapPresenter.mapMarkerHandler.attachMap(googleMap, mapPresenter.infoWindowAdapter, {}, null)
    }

    /** Does nothing until a map is attached. */
    fun showTrip(trip: Trip) {
        val googleMap = map ?: return
        lines.forEach { it.remove() }
        lines = tripMarkerController.drawTrip(googleMap, trip)
        val leg = trip.legs.firstOrNull() ?: return
        val mode = leg.transportation?.mode
        val coordinate = leg.origin?.geoCoordinate ?: leg.geoCoordinates.firstOrNull()
        val infoWindow = mapPresenter.createTripInfoWindow(leg.origin?.bestName, mode?.standardIconResId?.takeIf { it != -1 }, coordinate)
        mapPresenter.updateMarker(coordinate, mode?.pinResId?.takeIf { it != -1 }, infoWindow)
    }
}
