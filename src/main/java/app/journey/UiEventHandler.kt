/*
 * Handles the event with a when over UiEvent. NavigateServiceArea and ShowError go through the
 * NavController, and LaunchAuth starts the auth activity through the result launcher. Finish or a
 * null event does nothing.
 */
package app.journey

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.navigation.NavController
import origin.AuthOrigin
import logging.Logger2
import au.com.lansaria.auth.ui.LansaRiaAuthActivity

// Reacts to the pending one-off event of the state: opens sign-in or navigates.
fun UiEventHandler(
    uiState: app.journey.UiState,
    activity: Activity?,
    navController: NavController,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    origin: AuthOrigin
) {
    val uiEvent = uiState.uiEvents
    uiEvent?.let {
        when (uiEvent) {
            is UiEvent.NavigateServiceArea ->
                {
                    Logger2.log(uiEvent.onDemandServiceAreaList.toString())
                    // The DTO's toString() text, the same text logged above, is placed in the
                    // route as its path argument.
                    navController.navigate("ondemand_tripplanner_service_area_screen/${uiEvent.onDemandServiceAreaList}")
                }
            UiEvent.ShowError -> {
                navController.navigate("ondemand_tripplanner_error_screen")
            }
            UiEvent.LaunchAuth ->
                activity?.apply {
                    launcher.launch(
                        Intent(
                            this,
                            LansaRiaAuthActivity::class.java
                        ).apply {
                            // Passes the origin to the auth activity under the key ORIGIN_EXTRA.
                            putExtra("ORIGIN_EXTRA", origin)
                        }
                    )
                }
            else -> Unit
        }
    }
}
