/*
 * Thin composable wrapper that passes its state, navigation controller and origin unchanged to
 * OnDemandUserVerifyScreen, wiring onSuccess as the sign-in success handler and onCancel as the
 * failed-result handler.
 */
package app.journey

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import origin.AuthOrigin
import app.servicearea.ServiceAreaRefresh
import app.ui.events.ResetLambda

@Composable
fun VerifyScreenContent(
    uiState: UiState,
    onSuccess: ResetLambda,
    onCancel: ServiceAreaRefresh,
    navController: NavController,
    origin: AuthOrigin
) {
    OnDemandUserVerifyScreen(
        uiState = uiState,
        handleUserSignInSuccessResult = onSuccess,
        handleUserSignInFailedResult = onCancel,
        navController = navController,
        origin = origin
    )
}
