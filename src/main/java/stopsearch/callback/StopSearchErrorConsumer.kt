/*
 * Handles a failed stop search: announces a string for accessibility, resets the view's progress,
 * error and stop list, shows the search error, then ends the pending search.
 */
package stopsearch.callback

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.bussearch.stopsearch.StopSearchPresenter
import io.reactivex.rxjava3.functions.Consumer

class StopSearchErrorConsumer<T : Any>(@JvmField val presenter: StopSearchPresenter) : Consumer<T> {
    override fun accept(value: T) {
        val error = value as Throwable
        presenter.accessibilityComponent.announce(presenter.resourcesSurface.getString(R.string.DEPARTURE_RETREIVING_DATA))
        val view = presenter.viewSurface
        view.hideProgress()
        view.hideErrorMessage()
        view.clearStops()
        view.showError(presenter.resourcesSurface.getString(R.string.BUS_SEARCH_ERROR))
        // Disposes the outstanding search, if any, and nulls the field so no finished subscription
        // stays referenced.
        presenter.pendingSearch?.let { it.dispose() }
        presenter.pendingSearch = null
    }
}
