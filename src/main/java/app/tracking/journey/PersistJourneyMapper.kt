/*
 * Mapper that ignores its input and collects stop coordinates for the held journey's trip.
 */
package app.tracking.journey

import app.trip.tracking.TripStopsCollector
import java.util.Optional
import io.reactivex.rxjava3.functions.Function

class PersistJourneyMapper(
    private val tracker: TripTracker,
    private val journey: ActiveJourney
) : Function<Optional<*>, Unit> {
    override fun apply(activeJourney: Optional<*>) {
        // A null trip is passed on as an empty Optional.
        TripStopsCollector(tracker.tripTrackingRepository).collectStopCoordinates(Optional.ofNullable(this.journey.trip))
    }
}
