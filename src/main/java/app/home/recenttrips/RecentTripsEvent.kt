/*
 * Events sent up by the recent trips view. TripSelected carries the tapped carousel item.
 */
package app.home.recenttrips

import app.trips.items.TripListItem

internal sealed class RecentTripsEvent {
    class TripSelected(val trip: TripListItem) : RecentTripsEvent()
}
