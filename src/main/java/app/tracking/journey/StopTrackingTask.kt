package app.tracking.journey

import uc.a_2

// Clears the active journey and stops geofencing.
class StopTrackingTask(private val tracker: TripTracker) : a_2 {
    override fun run() {
        // Null clears the stored journey; geofencing is stopped afterwards regardless.
        tracker.tripTrackingRepository.updateActiveJourney(null)
        tracker.tripTrackingRepository.stopGeofencing()
    }
}
