/*
 * Turns the TravelInCars launch data into the title, label and description text for the screen,
 * and logs which origin opened it. bind is the single entry point. It closes the view when there
 * is no data; otherwise it builds the strings from the resource provider, passes them to
 * View.showDetails, and then logs one analytics event.
 */
package au.com.calvelix.travel.application.presentation.newtrip.travelincars

import app.contracts.AnalyticsComponent
import app.navigation.AppNavigator
import app.occupancy.SeatCountLabels
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.newtrip.travelincars.TravelInCarsActivity.TravelInCars
import javax.inject.Inject
import mvp.BasePresenter

class TravelInCarsPresenter @Inject internal constructor(
    val viewSurface: View,
    val analyticsComponent: AnalyticsComponent,
    navigationSurface: AppNavigator,
    val resourcesSurface: ResourceProvider,
    val travelInCars: TravelInCars?
) : BasePresenter() {

    /**
     * The activity reads this and calls showDialog on it when the button is tapped.
     */
    val navigationSurface: NavigationSurface = navigationSurface

    override fun bind() {
        // With no launch data, close is called and bind returns, so nothing is shown or logged.
        val viewState = travelInCars
            ?: return viewSurface.close()

        val title = with(resourcesSurface) {
            // Equal values choose the single-value format: from=3, to=3 formats 3 once, while
            // from=2, to=4 uses the journey format with both 2 and 4.
            if (viewState.from == viewState.to) getString(R.string.travellingincars_confirmationTitle_fmt_string, viewState.from)
            else getString(R.string.travellingincars_confirmationTitle_journey_fmt_string, viewState.from, viewState.to)
        }

        // This lookup's result is not used.
        with(resourcesSurface) {
            if (viewState.from == viewState.to) getString(R.string.travellingincars_confirmationLabel_fmt_string, viewState.from)
            else getString(R.string.travellingincars_confirmationLabel_journey_fmt_string, viewState.from, viewState.to)
        }

        val description = with(resourcesSurface) {
            if(viewState.from == viewState.to) getString(
                R.string.travellingincars_confirmationDescription_fmt_string,
                viewState.from,
                viewState.destinationName ?: getString(R.string.stateNames_nsw)
            )
            else getString(
                R.string.travellingincars_confirmationDescription_journey_fmt_string,
                viewState.from,
                viewState.to,
                viewState.destinationName ?: getString(R.string.stateNames_nsw)
            )
        }

        // A null label becomes an empty string, so showDetails always receives non-null text.
        val travelInCarsLabel = SeatCountLabels.seatCountLabels(resourcesSurface, viewState.from, viewState.to).label ?: ""


        viewSurface.showDetails(title,travelInCarsLabel,description)

        // Logging happens after showDetails and exactly once per bind, chosen by origin.
        when (viewState.origin) {
            TravelInCars.Origin.TRIP_PLANNER -> analyticsComponent.logTpInfoTapped()
            TravelInCars.Origin.DEPARTURE_BOARD -> analyticsComponent.logDepbInfoTapped()
        }
    }

    interface View {
        fun showDetails(title: String, travelInCarsLabel: String, description: String)
        fun close()
    }
}
