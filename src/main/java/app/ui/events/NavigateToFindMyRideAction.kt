/*
 * Navigation action that opens the find-my-ride screen for the chosen journey locations.
 */
package app.ui.events

import androidx.navigation.NavHostController
import au.com.lansaria.ondemand.ui.lanveno.dto.SelectedJourneyLocationsDTO
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

@Instrumented
class NavigateToFindMyRideAction(val navController: NavHostController) :
    Function1<SelectedJourneyLocationsDTO, Unit> {
    override fun invoke(dto: SelectedJourneyLocationsDTO) {
        // The DTO is placed into the route through its string form.
        navController.navigate("ondemand_trip_journey_find_my_ride_screen/${dto}")
    }
}
