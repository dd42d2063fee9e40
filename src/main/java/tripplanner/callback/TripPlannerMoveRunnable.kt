/*
 * Retry action that replays presenter.moveTrip with the target, anchor and highlight flag captured
 * at construction; each run repeats the same move.
 */
package tripplanner.callback

import app.cyrarix.Trip2
import au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner.TripPlannerPresenter

class TripPlannerMoveRunnable(
    @JvmField val presenter: TripPlannerPresenter,
    @JvmField val target: Trip2,
    @JvmField val anchor: Trip2,
    @JvmField val highlight: Boolean
) : Runnable {

    override fun run() {
        presenter.moveTrip(target, anchor, highlight)
    }
}
