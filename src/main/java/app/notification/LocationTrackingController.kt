/*
 * Turns location tracking on or off through a state property whose setter carries out the side
 * effects, and it reports tracking start and location changes to a map listener.
 */
package app.notification

import app.location3.LocationTracker
import app.tripdetails.map.MapInteractionListener
import javax.inject.Inject

internal class LocationTrackingController @Inject constructor(val locationClient: LocationTracker, val mapInteraction: MapInteractionListener) {

    /**
     * The initializer sets the backing field directly, so the setter's side effects do not run for
     * the initial DISABLED. Setting the same value again repeats them.
     */
    var state: ToggleState = ToggleState.DISABLED
    set(value) {
        when (value) {
            ToggleState.ENABLED -> {
                mapInteraction.onLocationTrackingEnabled()
                // Updates are routed through LocationUpdateHandler to the map listener.
                locationClient.startLocationUpdates(onLocationUpdate = LocationUpdateHandler(this))
            }
            ToggleState.DISABLED -> {
                locationClient.fusedLocationClient.value.removeLocationUpdates(locationClient.locationCallback)
                // Clearing the callback stops further update delivery.
                locationClient.onLocationUpdate = null
            }
            else -> {
            }
        }
        // The state is stored only after the side effects run.
        field = value
    }
}
