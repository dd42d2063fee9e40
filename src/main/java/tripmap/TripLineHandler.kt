package tripmap

import app.ui.ResourceProvider
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

/**
 * Draws the legs of a trip on the trip details map: public transport legs in the route colour,
 * the other legs (walking, cycling, driving) in grey. Legs without coordinates are skipped.
 */
class TripLineHandler(private val resources: ResourceProvider) {

    fun drawTrip(map: GoogleMap, trip: Trip): List<Polyline> =
        trip.legs.filter { it.geoCoordinates.isNotEmpty() }.map { leg ->
            val colour = if (leg.isPublicTransport) R.color.default_route_colour else R.color.grey_route_background
            map.addPolyline(
                PolylineOptions()
                    .addAll(leg.geoCoordinates.map { LatLng(it.latitude, it.longitude) })
                    .color(resources.getColor(colour))
            )
        }
}
