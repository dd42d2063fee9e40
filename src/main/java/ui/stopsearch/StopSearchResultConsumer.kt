/*
 * Handles the result of a stop search. A non-empty list is passed to the presenter's view surface,
 * and an empty one is shown as a no-results error. After that, in order, it makes an accessibility
 * announcement, disposes and clears presenter.job, and runs the hide-results action.
 */
package ui.stopsearch

import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.presentation.stopsearch.HideResultsAction
import au.com.calvelix.travel.application.presentation.stopsearch.result.StopSearchResultPresenter

import app.functions.Consumer2

import disposal.Disposals as Disposables
import au.com.calvelix.travel.R

class StopSearchResultConsumer<T>(
    private val presenter: StopSearchResultPresenter,
    onComplete: HideResultsAction
) : Consumer2<Any?> {

    private val onComplete: () -> Unit = onComplete

    /**
     * t must be a List of GalreTorStop. The cast is unchecked, so wrong element types only fail
     * later, when the elements are used.
     */
    override fun accept(t: Any?) {
        @Suppress("UNCHECKED_CAST")
        val stops = t as List<GalreTorStop>

        val res = if (stops.isNotEmpty()) {
            presenter.resourcesSurface to presenter.viewSurface.showStops(stops)
        } else {
            presenter.resourcesSurface to presenter.viewSurface.showError(
                presenter.resourcesSurface.getString(R.string.error_stop_service_no_search_results)
            )
        }

        val (resources, _) = res
        val action = onComplete as HideResultsAction

        // The same announcement is made whether stops were found or the error was shown.
        presenter.accessibilityComponent.announce(
            resources.getString(R.string.stop_location_filled_search_results_announce)
        )

        // Setting job to null after disposing it means a later call finds nothing left to dispose.
        presenter.job?.let(Disposables::dispose)
        presenter.job = null

        action()
    }
}
