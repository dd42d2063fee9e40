/*
 * Calls the presenter's startJourney with restartEnded true; the timeout dialog's retry wraps it.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking

class StartTrackingAction(private val trackingPresenter: TrackingPresenter) : () -> Unit {
    override fun invoke() = trackingPresenter.startJourney(true)
}
