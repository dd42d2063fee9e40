package newtrip

import app.newtrip.tasks.TripPlanner
import io.reactivex.rxjava3.core.Observable

/**
 * The saved trips as the home screen reads them: the store and its change stream.
 */
class NewTripUseCaseFactory(val tripPlanner: TripPlanner) {

    val savedTripRepository: TripPlanner
        get() = tripPlanner

    /** Emits at once, then each time a saved trip is added, changed or removed. */
    @Suppress("UNCHECKED_CAST")
    fun savedTripChanges(): Observable<Unit> = (tripPlanner.getOptions() as Observable<Unit>).startWithItem(Unit)
}
