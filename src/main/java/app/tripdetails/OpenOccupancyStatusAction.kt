/*
 * Click action that starts the occupancy status screen with an extra naming the trip planner as
 * its origin.
 */
package app.tripdetails

import android.content.Intent
import android.view.View
import android.widget.TextView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.occupancy.OccupancyStatusActivity

internal class OpenOccupancyStatusAction(private val view: TextView) : (View) -> Unit {
    override fun invoke(v: View) {
        // The context comes from the view stored at construction, not from the clicked view v.
        view.context.startActivity(
            Intent(view.context, OccupancyStatusActivity::class.java)
                .putExtra(
                    "ORIGIN_EXTRA",
                    OccupancyStatusActivity.Origin.TRIP_PLANNER
                )
        )
    }
}
