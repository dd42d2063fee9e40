/*
 * Receives the nearby-search results from the debounced pipeline. It announces an accessibility
 * message and publishes the list as results, which ResultsCollect merges into the recent items.
 */
package app.search.ui

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import io.reactivex.rxjava3.functions.Consumer

internal class LocationsConsumer(private val viewModel: LocationSearchViewModel) :
    Consumer<List<OpalLocation>> {
    override fun accept(locations: List<OpalLocation>) {
        viewModel
            .accessibility
            .announce(
                viewModel.resources.getString(
                    R.string.stop_search_error_view_model
                )
            )
        with(viewModel.placeholderState) {
            results.value = locations
            // The query text is replaced only when both the new results and the current recent
            // items are empty. Otherwise the placeholder views are hidden.
            if (locations.isEmpty() && recentItems.value.isEmpty())
                viewModel.searchQueryChanged(
                    viewModel.resources.getString(
                        R.string.locations_query
                    )
                )
            else {
                // 8 hides the views
                padding.value = 8
                spacing.value = 8
            }
        }
    }
}
