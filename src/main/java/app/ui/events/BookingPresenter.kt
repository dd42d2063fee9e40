/*
 * Reads the service areas from the route's arguments, builds a ServiceAreaViewModel for them and
 * draws ServiceAreaScreen from its state. The screen gets two handlers bound to that view model,
 * and the selection handler also gets the activity and the lazy FindMyRideViewModel.
 */
package app.ui.events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.lanveno.findmyride.FindMyRideViewModel
import app.ondemand.servicearea.ServiceAreaScreen
import app.ondemand.servicearea.ServiceAreaViewModel
import app.ondemand.servicearea.ServiceAreaViewModelFactory
import au.com.lansaria.ondemand.ui.OnDemandTripPlannerActivity
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreasDTO

/**
 * Destination content of the service-area list (`ondemand_tripplanner_service_area_screen`): the
 * areas come from the route's serviceAreas argument; nothing is drawn without it. The view model
 * is scoped to the back stack entry.
 */
@Composable
fun BookingPresenter(
    backStackEntry: NavBackStackEntry,
    viewModelLazy: Lazy<FindMyRideViewModel>,
    navController: NavHostController,
    activity: OnDemandTripPlannerActivity,
) {
    val serviceAreas = backStackEntry.arguments?.getParcelable<OnDemandServiceAreasDTO>("serviceAreas") ?: return
    // The back stack entry is the owner, so every recomposition gets the same ServiceAreaViewModel
    // until the entry is popped. The factory is rebuilt each time but is used only on the first
    // call, so the view model keeps the areas it first got.
    val viewModel = ViewModelProvider(
        backStackEntry,
        ServiceAreaViewModelFactory(
            activity.assistedFactoryServiceAreaViewModel,
            ArrayList(serviceAreas.serviceAreas)
        )
    )[ServiceAreaViewModel::class.java]
    // Collects only while the lifecycle is at least started, and each new state recomposes the
    // screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Handlers are rebuilt on every recomposition around the same view model.
    ServiceAreaScreen(
        uiState = uiState,
        consumeUiEvent = ServiceAreaFunction(viewModel),
        navController = navController,
        onDemandServiceAreaCtaAction = ServiceAreaSelectedHandler(viewModel, activity, viewModelLazy),
    )
}
