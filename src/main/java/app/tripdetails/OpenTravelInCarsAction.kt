/*
 * Click action that launches the travel-in-cars screen through its launcher. It passes the from,
 * to and destination short name of the stored Trip.TravelInCars, with the trip planner as origin.
 */
package app.tripdetails

import android.view.View
import android.widget.TextView
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.presentation.newtrip.travelincars.TravelInCarsActivity

internal class OpenTravelInCarsAction(
    private val view: TextView,
    private val cars: Trip.TravelInCars
) : (View) -> Unit {
    override fun invoke(v: View) {
        // The context comes from the stored view, not from the clicked one.
        TravelInCarsActivity.Launcher.start(
            view.context,
            cars.from,
            cars.to,
            cars.destinationShortName,
            TravelInCarsActivity.TravelInCars.Origin.TRIP_PLANNER
        )
    }
}
