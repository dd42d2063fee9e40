/*
 * Composable for the trip-planner verification route that shows an error screen driven by the
 * user-verify view model's UI state and wires its actions.
 */
package app.ui.events

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.journey.OnDemandUserVerifyViewModel
import app.journey.UiEvent
import app.journey.fetchServiceAreas
import app.util.openUrl
import au.com.lansaria.ondemand.ui.OnDemandTripPlannerActivity
import kotlinx.coroutines.launch
import ondemand.ui.errorScreen

@Composable
fun TripPlannerNavContent(
    entry: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    viewModel: OnDemandUserVerifyViewModel,
    activity: OnDemandTripPlannerActivity,
    navController: NavHostController
) {
    // Collecting with the lifecycle stops state updates while the screen is not at least started.
    val stateValue = viewModel.uiState.collectAsStateWithLifecycle()

    // Close just finishes the activity. Missing details tracks a redirect event, finishes, then
    // opens the state's login URL. Retry first navigates back to the verify screen and emits
    // Finish, then re-runs whichever check failed, as given by verifyStatus.
    errorScreen(
        state = stateValue.value,
        onEvent = { activity.finish() },
        onMissingDetails = {
            val page = if (viewModel.origin == BookingOrigin.ON_DEMAND_FLOW) "on_demand" else "on_demand_trip_planner"
            viewModel.analytics.track(
                page,
                mapOf("missing_details_error" to "update_details_website_redirection")
            )
            activity.finish()
            activity.openUrl(stateValue.value.loginUrl)
        },
        onRetry = {
            navController.navigate("ondemand_tripplanner_user_verify_screen")
            viewModel.updateUiState(viewModel.uiStateFlow, UiEvent.Finish)
            when (viewModel.verifyStatus) {
                // A failed service-area check is retried by fetching service areas in a coroutine
                // on the view model scope.
                ErrorType.SERVICE_AREA_CHECK -> {
                    viewModel.viewModelScope.launch { viewModel.fetchServiceAreas() }
                }

                // A failed profile check is retried by verifying the user again. Any other status
                // only navigates and resets the state.
                ErrorType.USER_PROFILE_CHECK -> {
                    viewModel.verifyUser()
                }

                else -> Unit
            }

        },
        currentErrorType = viewModel.verifyStatus
    )
}
