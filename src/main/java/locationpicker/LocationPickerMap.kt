/*
 * Composes the location-picker map once a flag turns true, drawing service-area outlines and a
 * title marker pinned to a screen point. The camera state is saved across recreation and starts
 * from locationInfo. On map load, the service area, position, camera state and marker point go to
 * LaunchFitBoundsLambda. The drag handler is passed to ServiceAreaContent through a State so its
 * camera effects always call the latest handler.
 */
package locationpicker

import android.graphics.Point
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.events.LocationChangedHandler
import app.ui.map.MapMarker
import au.com.lansaria.ondemand.R
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties

@Composable
fun LocationPickerMap(
    modifier: Modifier,
    showOnlyHubs: Boolean,
    serviceArea: OnDemandServiceAreaData?,
    updateMapDragCoordinates: LocationChangedHandler,
    locationInfo: LocationInfoDTO,
    position: LatLng?,
    markerTitle: String
) {
    val userEvent = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // The constant key runs this effect once while the composable stays in the composition;
    // nothing in the Box is composed until userEvent becomes true.
    LaunchedEffect("Unit") {
        SetFlagTrueLambda(userEvent).invoke(this)
    }

    // Wrapping the handler in State lets the effects in ServiceAreaContent call the newest
    // updateMapDragCoordinates without being restarted when the caller passes a new one.
    val cameraChangeHandler = rememberUpdatedState(updateMapDragCoordinates)
    val context = LocalContext.current

    // The initializer runs only when no saved camera state exists, so after a configuration change
    // the map keeps its last camera rather than resetting to locationInfo.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionInitializer(locationInfo)()
    }

    // Screen point the marker is anchored to; it is handed to the onMapLoaded callback as
    // screenPoint, and while it is null no marker is drawn.
    val markerCoordinates = remember { mutableStateOf<Point?>(null) }

    val mapProperties = remember {
        MapProperties(
            mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style)
        )
    }

    Box(modifier = modifier.fillMaxSize()) {
        if (userEvent.value) {
            GoogleMap(
                modifier = modifier.fillMaxWidth(),
                cameraPositionState = cameraPositionState,
                onMapLoaded = LaunchFitBoundsLambda(
                    boundsHolder = serviceArea,
                    scope = coroutineScope,
                    location = position,
                    cameraState = cameraPositionState,
                    screenPoint = markerCoordinates
                ),
                properties = mapProperties
            ) {
                ServiceAreaContent(
                    showOnlyHubs,
                    serviceArea,
                    cameraPositionState,
                    position,
                    cameraChangeHandler
                )
            }
            // Reading the value into a local gives a stable non-null point for the layout lambda
            // below.
            val markerPoint = markerCoordinates.value
            if(markerPoint != null) {
                // MarkerLayout places the marker so that its bottom centre sits on markerPoint;
                // the width is fixed at 190 dp before layout measures it.
                MapMarker(
                    modifier = Modifier
                        .layout{ measurable, constraints ->
                            MarkerLayout(markerPoint).run {
                                measure(measurable, constraints)
                            }
                        }
                        .width(190.dp),
                    title = markerTitle,
                    locationInfo = locationInfo
                )
            }
        }
    }
}
