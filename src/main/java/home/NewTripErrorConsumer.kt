package home

import au.com.calvelix.travel.application.presentation.HomePresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs a failed saved trip load; the home screen then treats trip tracking as off.
 */
class NewTripErrorConsumer(private val presenter: HomePresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        timber.log.Timber.e(throwable)
        presenter.tripTrackingEnabled = false
    }
}
