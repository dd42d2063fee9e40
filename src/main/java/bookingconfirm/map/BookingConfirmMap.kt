/*
 * Draws a trip on a styled Google map in Compose, with a pickup marker, a drop-off marker and the
 * route line between them. The map takes the screen height minus the space reserved for the
 * content below it. The camera first centres on the middle of the box around both locations, and
 * once the map has loaded it animates to fit both points. Each marker's label comes from string
 * resources, and a passenger-count plural is added when a location's type is above zero.
 */
package bookingconfirm.map

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import au.com.lansaria.ondemand.R
import au.com.lansaria.ondemand.ui.lanveno.dto.PickupDropoffLocationInfoDTO
import app.booking.trip.MapMarker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.launch

@Composable
fun BookingConfirmMap(
    pickupLocation: PickupDropoffLocationInfoDTO,
    dropOffLocation: PickupDropoffLocationInfoDTO,
    originDestCurve: List<LatLng>,
    bottomContentHeight: Int = 300
){
    val screenInfo = LocalConfiguration.current
    // Both heights are in dp. On an 800dp screen with the default bottom height of 300, the map is
    // 500dp tall.
    val screenHeight = screenInfo.screenHeightDp.dp
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Loads the style resource on the first composition only and reuses it on recompositions.
    val mapProperties = remember {
        MapProperties(
            mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style)
        )
    }
    // Built on first use in each composition. Both points are always included, so the box always
    // spans the pickup and drop-off locations.
    val bounds by lazy {
        LatLngBounds.builder()
            .include(pickupLocation.addressLatLng)
            .include(dropOffLocation.addressLatLng)
            .build()
    }
    // This block runs only when the camera state is first created. Later changes to the locations
    // do not move the starting position.
    val cameraPositionState = rememberCameraPositionState{
        val zoomLevel = CameraPosition.fromLatLngZoom(
            bounds.center, 12f
        )
        this.position = zoomLevel
    }

    Box(Modifier.fillMaxSize()) {
        GoogleMap(modifier = Modifier
            .fillMaxWidth()
            .height(screenHeight - bottomContentHeight.dp)
            .align(Alignment.TopCenter),
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            onMapLoaded = {
                // Fit both locations into view once the map is ready
                scope.launch {
                    // The 200 is the padding in pixels kept between the two points and the map's
                    // edges.
                    cameraPositionState.animate(
                        update = CameraUpdateFactory.newLatLngBounds(bounds, 200),
                        durationMs = Int.MAX_VALUE
                    )
                }
            }) {
            pickupLocation.let {
                val pickupState = MarkerState(
                    it.addressLatLng
                )
                // Treats type as a passenger count. With a type of 2, the plural form for two is
                // chosen and 2 is filled into the text; zero or a negative value adds no extra
                // label.
                val pickupAdditional = if (it.type > 0) {
                    pluralStringResource(
                        R.plurals.passenger_count_quantity_pickup,
                        it.type,
                        it.type
                    )
                } else null
                MapMarker(
                    it.id,
                    pickupState,
                    pickupAdditional,
                    stringResource(R.string.search_types_pickup),
                    it.address,
                    R.drawable.ic_map_marker_origin
                )
            }

            dropOffLocation.let {
                val dropOffState = MarkerState(
                    it.addressLatLng
                )
                // Same rule as pickup, but it uses a different plural resource.
                val dropOffAdditional = if (it.type > 0) {
                    pluralStringResource(
                        R.plurals.passenger_count_quantity,
                        it.type,
                        it.type
                    )
                } else {
                    null
                }
                MapMarker(
                    it.id,
                    dropOffState,
                    dropOffAdditional,
                    stringResource(R.string.search_types_dropoff),
                    it.address,
                    R.drawable.ic_map_marker_dest
                )
            }
            // Joins the given points in list order, and false is passed as the clickable flag.
            Polyline(
                originDestCurve,
                false
            )
        }
    }
}
