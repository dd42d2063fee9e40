/*
 * A Runnable that records a retry in the tracking presenter's analytics and then runs the given
 * retry action.
 */
package app.notification

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.TrackingPresenter

internal class RetryTask(val tracking: TrackingPresenter, val retryAction: () -> Unit) : Runnable {

    override fun run() {
        with(tracking) {
            analyticsComponent.trackRetry()
            retryAction.invoke()
        }
    }
}
