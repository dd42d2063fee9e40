/*
 * Click listener that passes its trip to the adapter's openTripDetails, the same call that
 * TripActionClickListener makes.
 */
package app.tripplanner.fares

import android.view.View
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

class TripDeleteClickListener(private val owner: TripSummaryAdapter, val trip: Trip) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.openTripDetails(trip)
    }
}
