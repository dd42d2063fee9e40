/*
 * Carries out a pending UiState event: for OpenJourneyLocationPicker it navigates to the location
 * picker route with the DTO's string form, then calls action so the caller can clear the event;
 * null and other events do nothing.
 */
package app.ondemand.servicearea

import androidx.navigation.NavController
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

class ShowLocationPickerCoroutine(private val state: UiState,
                                  private val navController: NavController,
                                  private val action: () -> Unit,
                                  )
{
    suspend operator fun invoke() {
        when( state.uiEvents){
            is UiEvent.OpenJourneyLocationPicker ->
            {
                navController.navigate("ondemand_trip_journey_location_picker_screen/ ${state.uiEvents.onDemandServiceAreaDto}")
                action()
            }
            else -> {}
        }
    }

}
