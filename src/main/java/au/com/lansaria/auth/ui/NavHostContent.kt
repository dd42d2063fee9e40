/*
 * Builds the auth flow's Compose navigation graph, mapping each route string to its screen and
 * starting at the sign-up welcome route. View models come from the activity's viewModelFactory,
 * and the activity's origin value feeds both the sign-in view model and the analytics screen name.
 * Route strings used in navigate calls must match these exactly.
 */
package au.com.lansaria.auth.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.auth.signin.SignInMoreInfoScreen
import app.auth.signin.SignInViewModel2
import signin.transportConnectSignInScreen
import app.error.compose.ErrorScreenDtoNavType
import app.renreto.AccountErrorViewModel
import app.renreto.RenreToAccountMissingFirstNameLastNameErrorScreen
import origin.AuthOrigin
import auth.compose.AuthComposables

class NavHostContent(val navController: NavHostController, val authActivity: LansaRiaAuthActivity, val context: Context, val activity: Activity,) {

    /**
     * The operator invoke lets callers use an instance like a composable function, as content().
     */
    @Composable
    operator fun invoke() {
        NavHost(
            navController = navController,
            startDestination = "transport_connect_sign_up_welcome_screen"
        ) {
            composable("transport_connect_sign_up_welcome_screen") {
                NavGraphContent2(activity, context, navController,authActivity)
            }

            composable("transport_connect_sign_in_screen") {
                // viewModel() scopes the instance to this destination's back stack entry, so it
                // lives until the destination is popped.
                val viewModel: SignInViewModel2 = viewModel(factory = authActivity.viewModelFactory)

                // Runs on every recomposition, so the view model picks up the activity's current
                // origin each time.
                viewModel.origin = authActivity.origin.value


                val uiState = viewModel.uiState.collectAsStateWithLifecycle()

                // rememberSaveable keeps these values across recomposition and configuration
                // change; state3 starts as null rather than an empty string.
                val state1 = rememberSaveable { mutableStateOf("") }
                val state2 = rememberSaveable { mutableStateOf("") }
                val state3 = rememberSaveable { mutableStateOf<String?>(null) }

                // The same state3 holder goes to the navigate-up, login, more-info and
                // dismiss-error actions, so a change made by one is seen by the others.
                transportConnectSignInScreen(uiState.value,
                    state1,
                    state2,
                    state3,
                    navigateUpAction(navController, viewModel, state3),
                    DispatchEventAction(viewModel),
                    CopyCodeAction(context, viewModel, uiState),
                    LoginAction(viewModel, state3),
                    navigateToMoreInfoAction(navController, viewModel, state3, authActivity),
                    dismissErrorAction(viewModel, state3))
            }

            composable("transport_connect_sign_in_more_info_screen") {
                SignInMoreInfoScreen { navController.popBackStack() }
            }

            composable("service_nsw_account_missing_first_name_last_name_screen") {

                val viewModel: AccountErrorViewModel = viewModel(factory = authActivity.viewModelFactory)

                // Both callbacks choose the analytics screen name the same way: "on_demand" for
                // ON_DEMAND_FLOW, otherwise "on_demand_trip_planner". They differ only in the
                // event value, and each tracks before finishing the activity.
                RenreToAccountMissingFirstNameLastNameErrorScreen (
                    closeAction = {
                        var callingScreen = "on_demand_trip_planner"
                        if (authActivity.origin.value == AuthOrigin.ON_DEMAND_FLOW) {
                            callingScreen = "on_demand"
                        }
                        viewModel.analyticsComponent.track(callingScreen, mapOf("name_missing_details_error" to "dropoff_exit"))
                        authActivity.finish()
                    }, onOpenLansaRiaWebPageAnalytics = {
                        var callingScreen = "on_demand_trip_planner"
                        if (authActivity.origin.value == AuthOrigin.ON_DEMAND_FLOW) {
                            callingScreen = "on_demand"
                        }
                        viewModel.analyticsComponent.track(callingScreen, mapOf("name_missing_details_error" to "update_details_website_redirection"))
                        authActivity.finish()
                    })
            }

            // The errorData path argument is parsed by ErrorScreenDtoNavType, so callers must
            // encode it in the form that type reads.
            composable(
                route ="show_error_screen/{errorData}",
                arguments = listOf(navArgument("errorData") { type = ErrorScreenDtoNavType(false) })
            ) { backStackEntry ->
                AuthComposables.errorScreenComposable(this, backStackEntry)
            }
        }
    }
}
