/*
 * Builds the map's starting camera state, centred on the pickup location.
 */
package app.booking.trip

import au.com.lansaria.ondemand.ui.lanveno.dto.PickupDropoffLocationInfoDTO
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState

class CameraPositionInitializer(
    val pickupLocation: PickupDropoffLocationInfoDTO
) : Function0<CameraPositionState> {
    override fun invoke(): CameraPositionState = CameraPositionState().apply {
        // Zoom 15 shows street-level detail around the pickup point.
        position = CameraPosition.fromLatLngZoom(
            pickupLocation.addressLatLng,
            15f
        )
    }
}
