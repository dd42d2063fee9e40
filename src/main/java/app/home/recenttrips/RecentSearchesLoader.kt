/*
 * Fetches recent searches with the given limit, wraps each one as a recent-trip list item and
 * publishes the list as view model state.
 */
package app.home.recenttrips

import app.trips.items.TripListItem
import app.home.recenttrips.RecentTripsState.RecentTrips as RecentTripsLoaded

class RecentSearchesLoader(
    private val viewModel: SearchViewModel,
    private val limit: Int
) {

    suspend fun run() {
        viewModel.recentSearchManager.fetchRecentSearches(limit)
            .map { TripListItem.RecentTripItem(it) }
            .also {
                // This sets the loaded state even when the fetched list is empty.
                viewModel.mutableState.value = RecentTripsLoaded(it)
            }
    }
}
