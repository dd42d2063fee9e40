package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details

import uc.d_2

public class ErrorConsumer(val presenter: TripDetailsPresenter) : d_2<Throwable> {
  /**
   * Every error leads to the same generic error view; the throwable is not inspected.
   */
  override fun accept(error: Throwable) {
    presenter.viewSurface.showError()
  }
}
