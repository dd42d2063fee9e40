/*
 * Suspends on recentSearchFactory.searchLocations for one query, passing the view model's trip
 * point locations, an empty set and a result limit. The result is stored in favorites, which is
 * one of the flows combined by ResultsCollect.
 */
package app.search.ui

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel

internal class LocationFetchCoroutine(
    private val viewModel: LocationSearchViewModel,
    private val query: String,
    private val maxResults: Int,
) {
    suspend operator fun invoke() {
        with(viewModel) {
            viewModel.placeholderState.favorites.value =
                recentSearchFactory.searchLocations(
                    LocationSearchViewModel.tripPointLocations(viewModel),
                    query,
                    emptySet(),
                    maxResults,
                )
        }
    }

}
