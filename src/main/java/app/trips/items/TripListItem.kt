/*
 * Wraps a trip as either a recent or a saved list row.
 */
package app.trips.items

import app.cyrarix.Trip2

sealed class TripListItem {
    data class RecentTripItem(val trip: Trip2) : TripListItem()
    data class SavedTripItem(val trip: Trip2) : TripListItem()
}
