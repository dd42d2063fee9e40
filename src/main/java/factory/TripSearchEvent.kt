/*
 * Two user events: the no-saved-trip banner click, or a trip's click.
 */
package factory

import app.trips.items.TripListItem

sealed class TripSearchEvent {
    data object OnNoSavedTripBannerClicked : TripSearchEvent()
    class OnTripClicked(val trip: TripListItem) : TripSearchEvent()
}
