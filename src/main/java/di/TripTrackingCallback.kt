package di

import app.tracking.journey.ActiveJourney
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber
import java.util.Optional

/**
 * Receives the journey being tracked when the app starts; it is logged so a tracking session that
 * survived a restart can be followed.
 */
enum class TripTrackingCallback : Consumer<Optional<ActiveJourney>> {
    INSTANCE;

    override fun accept(journey: Optional<ActiveJourney>) {
        if (journey.isPresent) {
            Timber.d("Tracking journey: %s", journey.get())
        } else {
            Timber.d("No journey is being tracked")
        }
    }
}
