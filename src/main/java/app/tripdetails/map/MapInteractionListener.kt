package app.tripdetails.map

import au.com.lansaria.core.platform.domain.model.GeoCoordinate

/** What the trip map screen does when location tracking starts and when the position moves. */
interface MapInteractionListener {
    fun onLocationTrackingEnabled()

    fun onLocationChanged(geoCoordinate: GeoCoordinate)
}
