/*
 * Either starts a suggestion search once the search configuration has loaded, or announces a
 * search message for accessibility on the trip results fragment.
 */
package app.di.factories

import app.tripplanner.fares.TripSearchResultsFragment
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchViewModel
import home.SignInResultConsumer

/**
 * Two actions share this class, chosen by marker: 0 expects a GalreTorSearchViewModel and
 * any other value a TripSearchResultsFragment. A mismatched dependency throws ClassCastException
 * on run.
 */
class SearchActionRunnable(
    private val dependency: Any,
    private val marker: Int
) : Runnable {
    override fun run() {
        when (marker) {
            0 -> {
                val viewModel = dependency as GalreTorSearchViewModel
                // Only the first emitted config value is used, and an empty stream becomes an
                // error. The Int it yields becomes the last argument of the suggestion search,
                // which runs with an empty query.
                val useCase = viewModel.searchConfigUseCaseFactory.loadConfig().firstOrError()
                val searchConsumer = SearchDebounceConsumer(viewModel, "")
                val errorConsumer = SignInResultConsumer(viewModel, 1)
                val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(searchConsumer, errorConsumer)
                useCase.subscribe(observer)
            }
            else -> {
                val fragment = dependency as TripSearchResultsFragment
                val component = fragment.accessibilityComponent
                val label = fragment.resourcesSurface
                val string = label.getString(R.string.search_string)
                component.announce(string)
            }
        }
    }
}
