package locationpicker

import androidx.compose.runtime.Composable
import app.ui.events.LocationChangedHandler
import app.ui.events.ResolveLocationsAction
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import com.google.android.gms.maps.model.LatLng

/**
 * Forwards every argument unchanged. onBack is a ModeToggleAction, so back runs the callback
 * chosen by the mode in that action's UiState.
 */
@Composable
fun LocationPickerContentWrapper(
    pickerState: ServiceAreaData,
    showHubs: Boolean,
    sheetContent: LocationSheetContent,
    locationInfo: LocationInfoDTO?,
    mapCenter: LatLng?,
    markerTitle: String,
    onBack: ModeToggleAction,
    onDismiss: () -> Unit,
    onMapClick: LocationChangedHandler,
    onCameraMoved: ResolveLocationsAction
) {
    LocationPickerScreenContent(
        pickerState = pickerState,
        showHubs = showHubs,
        sheetContent = sheetContent,
        locationInfo = locationInfo,
        mapCenter = mapCenter,
        markerTitle = markerTitle,
        onBack = onBack,
        onDismiss = onDismiss,
        onMapClick = onMapClick,
        onCameraMoved = onCameraMoved
    )
}
