package app.tracking.journey

import app.trip.tracking.TripStopsCollector
import java.util.Optional
import uc.f

class PersistJourneyMapper(
    private val tracker: TripTracker,
    private val journey: ActiveJourney
) : f<Optional<*>, Unit> {
    override fun apply(activeJourney: Optional<*>) {
        // Input is ignored; stops are collected from this journey's trip, or from an empty
        // Optional.
        TripStopsCollector(tracker.tripTrackingRepository).collectStopCoordinates(Optional.ofNullable(this.journey.trip))
    }
}
