/*
 * Public pass-through that renames its parameters and forwards every one unchanged to
 * LocationPickerScreenContent. Because onBack is a ModeToggleAction, going back picks the
 * destination or origin handler from the mode held in that action's own state.
 */
package locationpicker

import androidx.compose.runtime.Composable
import app.ui.events.LocationChangedHandler
import app.ui.events.ResolveLocationsAction
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import com.google.android.gms.maps.model.LatLng

@Composable
fun LocationPickerContentWrapper(
    pickerState: OnDemandServiceAreaData?,
    showHubs: Boolean,
    sheetContent: LocationSheetContentDTO,
    locationInfo: LocationInfoDTO,
    mapCenter: LatLng?,
    markerTitle: String,
    onBack: ModeToggleAction,
    onDismiss: () -> Unit,
    onMapClick: LocationChangedHandler,
    onCameraMoved: ResolveLocationsAction
) {
    // onDismiss lands on closeFlowAction, onMapClick on updateMapDragCoordinates and onCameraMoved
    // on onDemandLanveNoCTAAction.
    LocationPickerScreenContent(
        serviceAreaData = pickerState,
        showOnlyHubs = showHubs,
        locationSheetContentDTO = sheetContent,
        locationInfo = locationInfo,
        mapCenter = mapCenter,
        markerTitle = markerTitle,
        goBackAction = onBack,
        closeFlowAction = onDismiss,
        updateMapDragCoordinates = onMapClick,
        onDemandLanveNoCTAAction = onCameraMoved
    )
}
