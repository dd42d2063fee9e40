package locationpicker

import app.ui.compose.AlertDialogData
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import com.google.android.gms.maps.model.LatLng

/**
 * SelectedLocationEffect reads uiEvents, and only LocationSelected triggers it.
 */
data class UiState(
    val alertDialogData: AlertDialogData?,
    val lanveNoMode: JourneyEndpoint,
    val locationInfo: LocationInfoDTO,
    val markerTitle: String,
    val uiEvents: LocationPickerEvent?,
    val serviceAreaData: ServiceAreaData?,
    val locationSheetContentDTO: LocationSheetContent,
    val showOnlyHubs: Boolean,
    val mapCenter: LatLng?,
)
