package app.notification

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.TrackingPresenter

internal class DisableTrackingTask(val tracking: TrackingPresenter) : Runnable {

    /**
     * Only calls showProgress(false); tracking state is left unchanged.
     */
    override fun run() {
        tracking.showProgress(false)
    }
}
