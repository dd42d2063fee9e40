/*
 * Immutable snapshot of everything the picker screen draws, where copying or comparing covers all
 * nine properties.
 */
package locationpicker

import app.ui.compose.AlertDialogData
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import com.google.android.gms.maps.model.LatLng

/**
 * uiEvents holds a pending event such as LocationSelected, which SelectedLocationEffect acts on;
 * serviceAreaData and mapCenter may be null.
 */
data class LocationPickerUiState(
    val alertDialogData: AlertDialogData?,
    val lanveNoMode: JourneyEndpoint,
    val locationInfo: LocationInfoDTO,
    val markerTitle: String,
    val uiEvents: LocationPickerEvent?,
    val serviceAreaData: OnDemandServiceAreaData?,
    val locationSheetContentDTO: LocationSheetContentDTO,
    val showOnlyHubs: Boolean,
    val mapCenter: LatLng?,
)
