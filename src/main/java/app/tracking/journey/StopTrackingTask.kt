package app.tracking.journey

import io.reactivex.rxjava3.functions.Action

// Clears the active journey and stops geofencing.
class StopTrackingTask(private val tracker: TripTracker) : Action {
    override fun run() {
        // Null clears the stored journey; geofencing is stopped afterwards regardless.
        tracker.tripTrackingRepository.publishActiveGeofence(null)
        tracker.tripTrackingRepository.removeAllGeofences()
    }
}
