package app.tracking.journey

import app.trip.tracking.LocationFix
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Optional

/**
 * Holds the active journey and the geofences registered along its stops.
 */
interface GeofenceRepository {

    /**
     * Publishes the active journey; null clears it.
     */
    fun publishActiveGeofence(activeJourney: ActiveJourney?)

    fun observeActiveGeofence(): BehaviorSubject<Optional<ActiveJourney>>

    fun addGeofences(geofences: ArrayList<LocationFix>)

    fun removeAllGeofences()
}
