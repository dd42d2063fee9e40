/*
 * Shows the stops from a finished search: after an accessibility announcement it hides progress
 * and any old error, clears the list, then shows either the mapped stops or a no-results message.
 */
package stopsearch.callback

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import app.domain.galretor.toBusStop
import au.com.calvelix.travel.application.presentation.bussearch.stopsearch.StopSearchPresenter
import io.reactivex.rxjava3.functions.Consumer

/**
 * Handles a finished stop search. The value must be a List of GalreTorStop, or the cast
 * throws.
 */
class StopSearchResultsConsumer<T : Any>(@JvmField val presenter: StopSearchPresenter) : Consumer<T> {
    override fun accept(value: T) {
        val stops = value as List<GalreTorStop>
        presenter.accessibilityComponent.announce(presenter.resourcesSurface.getString(R.string.DEPARTURE_RETREIVING_DATA))
        val view = presenter.viewSurface
        view.hideProgress()
        view.hideErrorMessage()
        view.clearStops()
        // An empty list is reported as an error message rather than shown as an empty list; three
        // GalreTorStops become three bus stops via toBusStop.
        if (stops.isNotEmpty()) {
            view.showStops(stops.map { it.toBusStop() })
        } else {
            view.showError(presenter.resourcesSurface.getString(R.string.BUS_SEARCH_NO_RESULTS))
        }
    }
}
