package app.notification

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.TrackingPresenter

internal class DisableTrackingTask(val tracking: TrackingPresenter) : Runnable {

    /**
     * Only puts the tracking button back in its ended state; the journey is left unchanged.
     */
    override fun run() {
        tracking.showState(TrackingPresenter.TrackingState.ENDED)
    }
}
