/*
 * Shows the trip on a styled map sized to the screen height minus the top inset, and formats
 * walking-time text. The map composes only after a launched effect sets a ready flag, so it is
 * absent on the first frame. The camera starts on the pickup at zoom 10. Once the map loads,
 * MapBoundsLambda receives the scope, the camera state and lazy bounds covering both points.
 */
package app.booking.trip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import au.com.lansaria.ondemand.R
import au.com.lansaria.ondemand.ui.lanveno.dto.PickupDropoffLocationInfoDTO
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties

@Composable
fun BookMyRideMap(
    pickupLocation: PickupDropoffLocationInfoDTO,
    dropOffLocation: PickupDropoffLocationInfoDTO,
    originDestCurve: List<LatLng>,
    topInset: Int,
) {

    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val context = LocalContext.current
    val coroutineScopeInstance = rememberCoroutineScope()
    val mapReadyState = remember { mutableStateOf(false) }
    // The constant key runs this effect once per entry into composition. Setting the flag there
    // keeps the map out of the first frame.
    LaunchedEffect("Unit") {
        mapReadyState.value = true
    }

    // Alternating 20-pixel gaps and dashes, kept across recompositions and passed on for drawing
    // the route line.
    val routePattern = remember {
        listOf<PatternItem>(Gap(20f), Dash(20f))
    }
    // Because of the saver, a restored position wins over this pickup-based default after
    // recreation.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        val pickupLatLng = pickupLocation.addressLatLng
        CameraPositionState(
            position = CameraPosition.fromLatLngZoom(
                LatLng(
                    pickupLatLng.latitude,
                    pickupLatLng.longitude,
                ),
                10f,
            ),
        )
    }
    // This lazy is not remembered, so each recomposition makes a new one, but the bounds are built
    // only when something reads them.
    val mapBounds = lazy {
        LatLngBounds.builder().apply {
            include(pickupLocation.addressLatLng)
            include(dropOffLocation.addressLatLng)
        }.build()
    }
    // The style loads once while this stays in composition; a later context change does not reload
    // it.
    val mapProperties =
        remember {
            MapProperties(
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                    context,
                    R.raw.map_style,
                ),
            )
        }
    val onMapLoadedAction = MapBoundsLambda(coroutineScopeInstance, cameraPositionState, mapBounds)

    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        if (mapReadyState.value) {
            GoogleMap(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeight - topInset.dp)
                    .align(Alignment.TopCenter),
                cameraPositionState = cameraPositionState,
                properties = mapProperties,
                onMapLoaded = onMapLoadedAction,
            ) {
                BookMyRideMapContent(pickupLocation, dropOffLocation, originDestCurve, routePattern)
            }
        }
    }
}


/**
 * Returns null for zero or negative minutes. Otherwise it picks one of two plural resources and
 * passes minutes both as the quantity and as the format argument.
 */
@Composable
fun buildWalkingTimeText(useAlternate: Boolean, minutes: Int): String? {
    val text = if (minutes > 0) {
        pluralStringResource(
            if (useAlternate) R.plurals.walking_time_mins_time else R.plurals.walking_time_mins,
            minutes,
            minutes,
        )
    } else {
        null
    }
    return text
}
