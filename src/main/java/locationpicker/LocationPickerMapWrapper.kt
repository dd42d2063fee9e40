package locationpicker

import androidx.compose.runtime.Composable
import app.ui.events.LocationChangedHandler
import app.ui.events.ResolveLocationsAction
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import com.google.android.gms.maps.model.LatLng

/**
 * Draws only the map view, with no back or close buttons. showHubs maps to showOnlyHubs, as in
 * LocationPickerContentLayout.
 */
@Composable
fun LocationPickerMapWrapper(
    pickerState: ServiceAreaData,
    showHubs: Boolean,
    sheetContent: LocationSheetContent,
    locationInfo: LocationInfoDTO?,
    mapCenter: LatLng?,
    markerTitle: String,
    onMapClick: LocationChangedHandler,
    onCameraMoved: ResolveLocationsAction
) {
    LocationSelectionView(
        pickerState = pickerState,
        showOnlyHubs = showHubs,
        locationSheetContent = sheetContent,
        locationInfo = locationInfo,
        mapCenter = mapCenter,
        markerTitle = markerTitle,
        onMapClick = onMapClick,
        onCameraMoved = onCameraMoved
    )
}
