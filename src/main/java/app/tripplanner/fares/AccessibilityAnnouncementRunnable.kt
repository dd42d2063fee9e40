/*
 * Runnable that makes the owning fragment's accessibility component announce the trip summary
 * title string.
 */
package app.tripplanner.fares

import au.com.calvelix.travel.R

class AccessibilityAnnouncementRunnable(val owner: TripSearchResultsFragment) : Runnable {
    override fun run() {
        owner.accessibilityComponent.announce(owner.resourcesSurface.getString(R.string.trip_summary_announcement_title))
    }

}
