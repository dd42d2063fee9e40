/*
 * Checks one ui state for a pending LocationSelected event; null or any other event does nothing.
 */
package locationpicker

import androidx.compose.runtime.State
import app.ui.events.ReloadServiceAreaReference
import au.com.lansaria.ondemand.ui.lanveno.dto.SelectedJourneyLocationsDTO

// Forwards a pending location selection, then dismisses the picker.
internal suspend fun SelectedLocationEffect(
    uiState: LocationPickerUiState,
    onDismiss: ReloadServiceAreaReference,
    onLocationSelected: State<(SelectedJourneyLocationsDTO) -> Unit>,
) {
    when (val event = uiState.uiEvents) {
        is LocationPickerEvent.LocationSelected -> {
            // Reading value at call time uses whatever callback the State currently holds, not one
            // captured earlier.
            onLocationSelected.value.invoke(event.selectedJourneyLocationsDTO)
            // Dismissal runs only after the selection has been handed on, so the locations reach
            // the caller first.
            onDismiss()
        }

        else -> Unit
    }
}
