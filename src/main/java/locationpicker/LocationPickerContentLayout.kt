/*
 * Builds the picker's screen body from the map selection view plus two overlay buttons, a back
 * button at the top-left and a close button at the top-right. Picker state, map center and marker
 * data go straight into LocationSelectionView, with onMapClick and onCameraMoved passed on under
 * that view's own parameter names. The back handler comes from centerState.value, so reading it
 * here re-runs this layout whenever a new handler is stored in that State.
 */
package locationpicker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.BackButton
import app.ui.compose.CloseButton
import app.ui.events.LocationChangedHandler
import app.ui.events.ResolveLocationsAction
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import com.google.android.gms.maps.model.LatLng

@Composable
internal fun LocationPickerContentLayout(
    values: PaddingValues,
    pickerState: OnDemandServiceAreaData?,
    showHubs: Boolean,
    sheetContent: LocationSheetContentDTO,
    locationInfo: LocationInfoDTO,
    mapCenter: LatLng?,
    markerTitle: String,
    onMapClick: LocationChangedHandler,
    onCameraMoved: ResolveLocationsAction,
    centerState: State<() -> Unit>,
    onConfirm: () -> Unit,
) {
    // onMapClick becomes updateMapDragCoordinates and onCameraMoved becomes onLanveNoCTA.
    LocationSelectionView(
        serviceAreaData = pickerState,
        showOnlyHubs = showHubs,
        locationSheetContentDTO = sheetContent,
        locationInfo = locationInfo,
        mapCenter = mapCenter,
        markerTitle = markerTitle,
        updateMapDragCoordinates = onMapClick,
        onLanveNoCTA = onCameraMoved,
    )

    // Offset moves the button 16.dp right and 32.dp down from the position its parent gives it.
    BackButton(
        modifier = Modifier.offset(16.dp, 32.dp),
        onClick = centerState.value
    )

    // Filling the whole size is what lets TopEnd pin the close button to the right edge rather
    // than to a wrap-content box.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopEnd,
    ) {
        // The negative x offset pulls the button 16.dp inward from the right edge, mirroring the
        // back button's 16.dp inset on the left.
        CloseButton(
            modifier = Modifier.offset((-16).dp, 32.dp),
            onClick = onConfirm
        )
    }
}
