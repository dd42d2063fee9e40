/*
 * Reports a trip error through the presenter's error handler, pairing it with a RetryMoveAction
 * made from the constant 1, the presenter and the target trip.
 */
package tripplanner.callback

import actions.RetryMoveAction
import app.cyrarix.Trip2
import au.com.calvelix.travel.application.presentation.managesavedtrips.tripplanner.TripPlannerPresenter
import io.reactivex.rxjava3.functions.Consumer

class TripPlannerErrorConsumer<T : Any>(
    @JvmField val presenter: TripPlannerPresenter,
    @JvmField val target: Trip2
) : Consumer<T> {
    override fun accept(value: T) {
        val error = value as Throwable
        presenter.errors.reportError(
            error,
            RetryMoveAction(
                1,
                presenter,
                target
            )
        )
    }
}
