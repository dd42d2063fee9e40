/*
 * Forwards a search error to the view model's error reporter together with a FilterRunnable, so a
 * retry reruns the same filter text.
 */
package app.search.ui

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import io.reactivex.rxjava3.functions.Consumer

internal class SearchErrorHandler(
    private val viewModel: LocationSearchViewModel,
    private val filterString: String,
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        viewModel.errors.reportError(e, FilterRunnable(viewModel, filterString))
    }
}
