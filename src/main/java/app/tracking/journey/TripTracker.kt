/*
 * Wraps the geofence repository to read the active journey and to stop tracking.
 */
package app.tracking.journey

import java.util.Optional
import javax.inject.Inject
import kotlin.jvm.optionals.getOrNull
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable

class TripTracker @Inject constructor(
    val tripTrackingRepository: GeofenceRepository
) {
    /**
     * Completable that runs StopTrackingTask on the io scheduler, clearing and removing every
     * geofence.
     */
    fun observeJourneys(): Completable {
        return io.reactivex.rxjava3.core.Completable.fromAction(StopTrackingTask(this))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    fun getCurrentJourney(): ActiveJourney? {
        // Blocks the caller until the first value arrives, giving null when empty.
        return tripTrackingRepository.observeActiveGeofence().first(Optional.empty<ActiveJourney>()).blockingGet().getOrNull()
    }

    /**
     * Emits the first active journey, or an empty Optional if none is emitted.
     */
    val activeJourneyFlow: Single<Optional<ActiveJourney>> =
        tripTrackingRepository.observeActiveGeofence().first(Optional.empty<ActiveJourney>())
}
