/*
 * An RxJava Action that reverses StartTrackingTask in the same order. It shows ENDED, stops the
 * notification service, disables location tracking, logs the journey stop, shows a message and
 * invokes the onTrackingStopped callback.
 */
package app.notification

import android.content.Intent
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.ActiveTripNotificationService
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.TrackingPresenter

internal class StopTrackingTask(val tracking: TrackingPresenter) : io.reactivex.rxjava3.functions.Action {

    override fun run() {
        with(tracking) {
            showState(TrackingPresenter.TrackingState.ENDED)
            val activity = trackingNotificationHandler.activity
            activity.stopService(Intent(activity, ActiveTripNotificationService::class.java))
            // Setting DISABLED removes the location updates and clears their callback.
            locationTracker.state = ToggleState.DISABLED
            analyticsComponent.logCurrentJourneyStopped()
            promptsComponent.showMessage(resourcesSurface.getString(R.string.stop_tracking_view))
            onTrackingStopped.invoke()
        }
    }
}
