package stopsearch.callback

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.bussearch.stopsearch.StopSearchPresenter
import uc.d_2
import vc.a_2

/**
 * Handles a failed stop search. The value must be a Throwable.
 */
class StopSearchErrorConsumer<T>(@JvmField val presenter: StopSearchPresenter) : d_2<T> {
    override fun accept(value: T) {
        val error = value as Throwable
        presenter.accessibility.announce(presenter.resources.getString(R.string.DEPARTURE_RETREIVING_DATA))
        val view = presenter.view
        view.hideProgress()
        view.hideErrorMessage()
        view.clearStops()
        view.showError(presenter.resources.getString(R.string.BUS_SEARCH_ERROR))
        // Releases and clears the pending search so it is not held after the failure. A null one
        // is skipped.
        presenter.pendingSearch?.let { a_2.dispose(it) }
        presenter.pendingSearch = null
    }
}
