/*
 * Draws the booking map overlay: a pickup marker, a drop-off marker and the route polyline. The
 * caller fixes the locations, points and dash pattern at construction. Invoking the object inside
 * a map composition emits the two markers first, then the line.
 */
package app.booking.trip

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import au.com.lansaria.ondemand.R
import au.com.lansaria.ondemand.ui.lanveno.dto.PickupDropoffLocationInfoDTO
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PatternItem
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline

class BookMyRideMapContent(
    val pickupLocation: PickupDropoffLocationInfoDTO,
    val dropoffLocation: PickupDropoffLocationInfoDTO,
    val routePoints: List<LatLng>,
    val routePattern: List<PatternItem>
) {

    @Composable
    operator fun invoke() {
        // The pickup marker passes useAlternate = true to buildWalkingTimeText and uses the
        // location's type field as the minute count.
        MapMarker(
            id = pickupLocation.id,
            markerState = MarkerState(position = pickupLocation.addressLatLng),
            description = buildWalkingTimeText(
                useAlternate = true,
                minutes = pickupLocation.type
            ),
            title = stringResource(R.string.pickup),
            snippet = pickupLocation.address,
            iconResId = R.drawable.ic_currentlocationmarker
        )
        // Same as the pickup marker except for useAlternate = false, the drop-off title and the
        // destination icon.
        MapMarker(
            id = dropoffLocation.id,
            markerState = MarkerState(position = dropoffLocation.addressLatLng),
            description = buildWalkingTimeText(
                useAlternate = false,
                minutes = dropoffLocation.type
            ),
            title = stringResource(R.string.dropoff),
            snippet = dropoffLocation.address,
            iconResId = R.drawable.ic_destinationmarker
        )
        // The points and pattern are passed through unchanged, so their order is the drawing
        // order.
        Polyline(
            points = routePoints,
            pattern = routePattern
        )
    }
}
