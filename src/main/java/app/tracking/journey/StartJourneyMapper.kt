/*
 * Mapper that starts tracking a journey, refusing when one is already active unless concurrency is
 * allowed.
 */
package app.tracking.journey

import app.error.RequestTimeoutException
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import java.util.Optional
import io.reactivex.rxjava3.functions.Function

internal class StartJourneyMapper(
    private val allowConcurrent: Boolean,
    private val tracker: TripTracker,
    private val journey: ActiveJourney
) : Function<Optional<*>, Optional<Trip>> {
    override fun apply(activeJourney: Optional<*>): Optional<Trip> {
        // Throwing here ends the Rx stream with an error, so nothing is published.
        if (activeJourney.isPresent && !this.allowConcurrent) {
            throw RequestTimeoutException(53, "A journey is already being tracked")
        }
        // The new journey replaces any active one when concurrent tracking is allowed.
        tracker.tripTrackingRepository.publishActiveGeofence(this.journey)
        return Optional.ofNullable(this.journey.trip)
    }
}
