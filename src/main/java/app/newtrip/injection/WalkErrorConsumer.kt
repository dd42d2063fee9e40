/*
 * Sends an emitted value to handleFailure as a walking failure with dismissOnError. A value that
 * is not a Throwable makes the cast throw.
 */
package app.newtrip.injection

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2
import journey.JourneyMode
import app.functions.Consumer2

internal class WalkErrorConsumer<T>(
    private val presenter: TripPlannerPresenter2,
    private val dismissOnError: Boolean,
) : Consumer2<T> {
    override fun accept(t: T) {
        presenter.handleFailure(t as Throwable, JourneyMode.WALK, dismissOnError)
    }
}
