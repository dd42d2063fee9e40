/*
 * Draws just the map selection view, forwarding all eight arguments to LocationSelectionView under
 * its names. onMapClick becomes updateMapDragCoordinates and onCameraMoved becomes onLanveNoCTA.
 * Unlike LocationPickerContentLayout, it adds no back or close buttons.
 */
package locationpicker

import androidx.compose.runtime.Composable
import app.ui.events.LocationChangedHandler
import app.ui.events.ResolveLocationsAction
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import com.google.android.gms.maps.model.LatLng

@Composable
fun LocationPickerMapWrapper(
    pickerState: OnDemandServiceAreaData?,
    showHubs: Boolean,
    sheetContent: LocationSheetContentDTO,
    locationInfo: LocationInfoDTO,
    mapCenter: LatLng?,
    markerTitle: String,
    onMapClick: LocationChangedHandler,
    onCameraMoved: ResolveLocationsAction
) {
    LocationSelectionView(
        serviceAreaData = pickerState,
        showOnlyHubs = showHubs,
        locationSheetContentDTO = sheetContent,
        locationInfo = locationInfo,
        mapCenter = mapCenter,
        markerTitle = markerTitle,
        updateMapDragCoordinates = onMapClick,
        onLanveNoCTA = onCameraMoved
    )
}
