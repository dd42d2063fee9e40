/*
 * Handles a failed trip move: reports the error with a TripPlannerMoveRunnable carrying the same
 * target, anchor and highlight flag, so the retry calls moveTrip again with identical arguments.
 */
package tripplanner.callback

import app.cyrarix.Trip2
import au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner.TripPlannerPresenter
import io.reactivex.rxjava3.functions.Consumer

class TripPlannerMoveErrorConsumer<T : Any>(
    @JvmField val presenter: TripPlannerPresenter,
    @JvmField val target: Trip2,
    @JvmField val anchor: Trip2,
    @JvmField val highlight: Boolean
) : Consumer<T> {
    override fun accept(value: T) {
        val error = value as Throwable
        presenter.errors.reportError(
            error,
            TripPlannerMoveRunnable(
                presenter = presenter,
                target = target,
                anchor = anchor,
                highlight = highlight
            )
        )
    }
}
