package app.galretor.internal

import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorActivity
import org.joda.time.DateTime

/** Updates the departure board view with the given time and flags. */
class DepartureTimeUpdater(
    @JvmField val activity: GalreTorActivity,
    @JvmField val time: DateTime,
    @JvmField val flagOne: Boolean,
    @JvmField val flagTwo: Boolean,
    @JvmField val flagThree: Boolean,
) : Runnable {
    /**
     * The three flags go to showLastUpdated unchanged and in order. Swapping constructor arguments
     * silently changes their meaning.
     */
    override fun run() {
        activity.binding
            .refreshView.showLastUpdated(
                time,
                flagOne,
                flagTwo,
                flagThree,
            )
    }
}
