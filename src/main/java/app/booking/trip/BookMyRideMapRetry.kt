/*
 * Holds the four arguments of a BookMyRideMap call so the same map can be composed again later.
 */
package app.booking.trip

import androidx.compose.runtime.Composable
import au.com.lansaria.ondemand.ui.lanveno.dto.PickupDropoffLocationInfoDTO
import com.google.android.gms.maps.model.LatLng

class BookMyRideMapRetry(
    val pickupLocation: PickupDropoffLocationInfoDTO,
    val dropoffLocation: PickupDropoffLocationInfoDTO,
    val routePoints: List<LatLng>,
    val mapPadding: Int
) {

    @Composable
    operator fun invoke() {
        // Arguments are passed on positionally and unchanged, including mapPadding.
        BookMyRideMap(
            pickupLocation,
            dropoffLocation,
            routePoints,
            mapPadding
        )
    }
}
