/*
 * Forwards each location update to its owner's map listener as a new GeoCoordinate with the same
 * latitude and longitude.
 */
package app.notification

import au.com.lansaria.core.platform.domain.model.GeoCoordinate

internal class LocationUpdateHandler(val owner: LocationTrackingController) : (GeoCoordinate) -> Unit {

    override fun invoke(location: GeoCoordinate) {
        owner.mapInteraction.onLocationChanged(GeoCoordinate(location.latitude, location.longitude))
    }
}
