/*
 * Runs an empty-query fetch once the search configuration refreshes. The refreshed value goes to
 * SearchSubscriber and any error goes to SearchConfigErrorConsumer.
 */
package app.search.ui

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import handlers.SearchConfigErrorConsumer

internal class EmptySearchRunnable(private val viewModel: LocationSearchViewModel) : Runnable {
    override fun run() {
        viewModel.searchConfigFactory.observeConfigRefresh().subscribe(SearchSubscriber(viewModel, ""), SearchConfigErrorConsumer(viewModel))
    }
}
