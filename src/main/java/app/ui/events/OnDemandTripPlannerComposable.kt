/*
 * Renders the user verification screen from a view model handed in by the caller, not one scoped
 * to the back-stack entry. Its collected UI state, two sign-in result callbacks and the nav
 * controller are passed to OnDemandUserVerifyScreen.
 */
package app.ui.events

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import origin.AuthOrigin
import app.servicearea.ServiceAreaRefresh
import app.journey.OnDemandUserVerifyScreen
import app.journey.OnDemandUserVerifyViewModel
import au.com.lansaria.ondemand.ui.OnDemandTripPlannerActivity

class OnDemandTripPlannerComposable(
    private val viewModel: OnDemandUserVerifyViewModel,
    private val navController: NavHostController,
    private val activity: OnDemandTripPlannerActivity
) {

    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        OnDemandUserVerifyScreen(
            uiState = uiState,
            handleUserSignInSuccessResult = ResetLambda(viewModel),
            handleUserSignInFailedResult = ServiceAreaRefresh(viewModel, 1),
            navController = navController,
            origin = if(activity.getBookingOrigin() == BookingOrigin.ON_DEMAND_FLOW) AuthOrigin.ON_DEMAND_FLOW else AuthOrigin.TRIP_PLANNER_FLOW
        )
    }
}
