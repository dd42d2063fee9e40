/*
 * Opens the travel-in-cars screen from the departure summary, using the summary presenter's router
 * activity and the current trip state. It passes the trip's from and to values, a shortened
 * destination name and a departure-board origin. It expects travel-in-cars info to be present on
 * the trip.
 */
package actions2

import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.DepartureSummaryPresenter
import au.com.calvelix.travel.application.presentation.newtrip.travelincars.TravelInCarsActivity
import app.landedor.GalreTorInfo

class OpenTravelInCarsAction(
    private val summaryScreen: DepartureSummaryPresenter,
    private val tripState: GalreTorInfo,
) : () -> Unit {

    override fun invoke() {
        val router = summaryScreen.router
        // Only built for a departure that has travel-in-cars info.
        val trip = tripState.travelInCars!!
        // Takes the text before the first comma, so "Central, Sydney" becomes "Central". It
        // prefers name, then fullName, and is null when neither exists.
        val destinationName = tripState.destinationLocation?.name?.substringBefore(',')
            ?: tripState.destinationLocation?.fullName?.substringBefore(',')

        TravelInCarsActivity.Launcher.start(
            router.activity,
            trip.from,
            trip.to,
            destinationName,
            TravelInCarsActivity.TravelInCars.Origin.DEPARTURE_BOARD,
        )
    }

}
