/*
 * Computes camera-fitting bounds that cover pickup and drop-off, with extra height above both. The
 * result is built fresh on each call.
 */
package app.booking.trip

import au.com.lansaria.ondemand.ui.lanveno.dto.PickupDropoffLocationInfoDTO
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class PickupDropoffBoundsLambda(
    val pickupLocation: PickupDropoffLocationInfoDTO,
    val dropoffLocation: PickupDropoffLocationInfoDTO
) : Function0<LatLngBounds> {
    override fun invoke(): LatLngBounds = with(LatLngBounds.Builder()) {
        // Example: a pickup latitude of -33.90 and a drop-off latitude of -33.87 give a north edge
        // of max(-33.87, -33.87, -33.84) = -33.84, while the south edge stays -33.90.
        include(pickupLocation.addressLatLng)
        include(dropoffLocation.addressLatLng)
        // Extend the bounds north so there is room above the markers
        include(
            LatLng(
                pickupLocation.addressLatLng.latitude + 0.03,
                pickupLocation.addressLatLng.longitude
            )
        )
        // This point takes the drop-off latitude but the pickup longitude, so it can raise the
        // north edge without widening the bounds east or west.
        include(
            LatLng(
                dropoffLocation.addressLatLng.latitude + 0.03,
                pickupLocation.addressLatLng.longitude
            )
        )
        build()
    }
}
