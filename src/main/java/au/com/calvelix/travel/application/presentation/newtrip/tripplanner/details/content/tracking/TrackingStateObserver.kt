/*
 * Turns each emitted tracked journey into a button state. It shows STARTED when the journey equals
 * one built from the presenter's trip and fare category, and ENDED when the value is empty or
 * different.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking

import java.util.Optional
import app.tracking.journey.ActiveJourney
import kotlin.jvm.optionals.getOrNull

class TrackingStateObserver<T : Optional<ActiveJourney>>(private val presenter: TrackingPresenter) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(optionalJourney: T) = presenter.showState(
        if (optionalJourney.getOrNull() == ActiveJourney(presenter.trip, presenter.fareCategory)) TrackingPresenter.TrackingState.STARTED
        else TrackingPresenter.TrackingState.ENDED
    )
}
