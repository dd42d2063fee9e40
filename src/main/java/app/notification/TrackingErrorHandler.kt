/*
 * An RxJava error consumer that passes each Throwable to the tracking presenter's errors
 * component, with a new NoOpRunnable as the second argument.
 */
package app.notification

import app.feedback4.NoOpRunnable
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.TrackingPresenter

internal class TrackingErrorHandler(val tracking: TrackingPresenter) : io.reactivex.rxjava3.functions.Consumer<Throwable> {

    override fun accept(e: Throwable) {
        tracking.errorsComponent.reportError(e, NoOpRunnable())
    }
}
