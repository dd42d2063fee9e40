/*
 * Recent trips UI state: either empty, or a list of items for the view to show.
 */
package app.home.recenttrips

import app.trips.items.TripListItem

internal sealed class RecentTripsState {
    object RecentTripsEmpty : RecentTripsState()
    data class RecentTrips(
        val trips: List<TripListItem>
    ) : RecentTripsState()
}
