/*
 * An RxJava Action that starts tracking on the presenter. It shows the STARTED state, starts the
 * trip notification service in the foreground, and enables location tracking. It then logs the
 * journey start, shows a message and invokes the onTrackingStarted callback.
 */
package app.notification

import android.content.Intent
import androidx.core.content.ContextCompat
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.ActiveTripNotificationService
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.TrackingPresenter

internal class StartTrackingTask(val tracking: TrackingPresenter) : io.reactivex.rxjava3.functions.Action {

    override fun run() {
        with(tracking) {
            showState(TrackingPresenter.TrackingState.STARTED)
            val activity = trackingNotificationHandler.activity
            // On Android 8 and later, a service started this way must call startForeground soon
            // after it starts.
            ContextCompat.startForegroundService(activity, Intent(activity, ActiveTripNotificationService::class.java))
            locationTracker.state = ToggleState.ENABLED
            analyticsComponent.logCurrentJourneyStarted()
            promptsComponent.showMessage(resourcesSurface.getString(R.string.start_tracking_view))
            // The callback runs last, after all the tracking steps above.
            onTrackingStarted.invoke()
        }
    }
}
