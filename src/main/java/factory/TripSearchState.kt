/*
 * View model states; it starts at MigrationInProgress, set again whenever the migration check
 * reports false.
 */
package factory

import app.trips.items.TripListItem

sealed class TripSearchState {
    data object MigrationInProgress : TripSearchState()
    data object NoSavedTrips : TripSearchState()
    data class SavedTrips(val trips: List<TripListItem>) : TripSearchState()
}
