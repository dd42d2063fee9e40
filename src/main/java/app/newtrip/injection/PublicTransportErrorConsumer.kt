/*
 * Routes a failed public transport search to handleFailure with JourneyMode.PUBLIC_TRANSPORT and a
 * showError flag fixed at construction.
 */
package app.newtrip.injection

import app.functions.Consumer2
import journey.JourneyMode
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2

class PublicTransportErrorConsumer<T : Throwable>(
    private val tripPlanner: TripPlannerPresenter2,
    private val showError: Boolean
) : Consumer2<T> {
    override fun accept(error: T) =
        tripPlanner.handleFailure(error, JourneyMode.PUBLIC_TRANSPORT, showError)
}
