/*
 * Click listener that hands its single trip to the adapter's openTripDetails when the view is
 * clicked.
 */
package app.tripplanner.fares

import android.view.View
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

class TripActionClickListener(private val owner: TripSummaryAdapter, val trip: Trip) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        owner.openTripDetails(trip)
    }
}
