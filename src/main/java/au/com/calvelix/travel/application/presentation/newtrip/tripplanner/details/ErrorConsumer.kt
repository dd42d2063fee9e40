/*
 * Turns any error delivered to it into one showError call on the presenter's view, without looking
 * at the error itself.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details

import io.reactivex.rxjava3.functions.Consumer

public class ErrorConsumer(val presenter: TripDetailsPresenter) : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    presenter.viewSurface.showError()
  }
}
