package locationpicker

import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState

/**
 * Creates a [com.google.maps.android.compose.CameraPositionState] centred on the coordinates of the
 * location info when they are known.
 */
class CameraPositionInitializer(private val locationInfo: LocationInfoDTO) :
    () -> CameraPositionState {

    /**
     * Both known positions start at zoom 15. OutOfServiceArea and Error keep the state's default
     * position.
     */
    override fun invoke(): CameraPositionState {
        // Each call returns a new state, so no camera position is shared between callers.
        val cameraState = CameraPositionState()

        when (locationInfo) {
            is LocationInfoDTO.Resolved -> {
                // Start at the address the location picker is centered on.
                cameraState.position =
                    CameraPosition.fromLatLngZoom(locationInfo.addressLatLng, 15f)
            }

            is LocationInfoDTO.Empty -> {
                // Start at the inferred coordinates.
                cameraState.position =
                    CameraPosition.fromLatLngZoom(locationInfo.latLng, 15f)
            }

            else -> Unit // Use default center
        }

        return cameraState
    }
}
