package au.com.lansaria.ondemand.ui

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.journey.OnDemandUserVerifyViewModel
import app.lanveno.findmyride.FindMyRideViewModel
import app.ui.events.TripPlannerNavGraphBuilder

/**
 * The on-demand trip planner's navigation host. It starts on the user check and holds every
 * destination of [TripPlannerNavGraphBuilder]; the find-my-ride view model is scoped to the
 * activity so the service-area and find-my-ride screens share it.
 */
@Composable
fun VerifyUserScreen(
    activity: OnDemandTripPlannerActivity,
    navController: NavHostController,
    viewModel: OnDemandUserVerifyViewModel,
    testTag: String,
) {
    val findMyRideViewModel = remember(activity) {
        activity.viewModels<FindMyRideViewModel>(factoryProducer = { activity.viewModelFactory })
    }
    NavHost(
        navController = navController,
        startDestination = "ondemand_tripplanner_user_verify_screen",
        modifier = Modifier.testTag(testTag),
        builder = remember(viewModel, navController, activity) {
            TripPlannerNavGraphBuilder(viewModel, navController, activity, findMyRideViewModel)
        },
    )
}
