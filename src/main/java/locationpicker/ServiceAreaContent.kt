/*
 * Draws service-area outlines inside a GoogleMap content block and runs two camera effects. One
 * effect reports the camera target and zoom whenever the moving flag changes. The other animates
 * to a new position whenever that position changes. Area polygons are drawn only when showOnlyHubs
 * is false.
 */
package locationpicker

import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Polygon
import app.ui.theme.BlueAccent

@Composable
internal fun ServiceAreaContent(
    showOnlyHubs: Boolean,
    serviceArea: OnDemandServiceAreaData?,
    mapState: CameraPositionState,
    position: LatLng?,
    onCameraChanged: State<(LatLng, Float) -> Unit>
) {
    val color = BlueAccent

    if (!showOnlyHubs) {
        serviceArea?.serviceAreaPolygons?.forEach { polygons ->
            Polygon(
                points = polygons,
                strokeColor = color,
                fillColor = color.copy(alpha = 0.1f),
                clickable = false
            )
        }
    }

    // Hub outlines are drawn whatever the value of showOnlyHubs.
    serviceArea?.serviceAreaHubs?.forEach { hub ->
        Polygon(
            points = hub.polygons,
            strokeColor = color,
            fillColor = color.copy(alpha = 0.1f),
            clickable = false
        )
    }

    // Because isMoving is read here, it becomes an effect key, so the report below runs when
    // movement starts and again when it stops, giving the settled camera.
    val isMapMoving = mapState.isMoving

    LaunchedEffect(isMapMoving) { CameraChangeEffect(mapState, onCameraChanged).invoke() }
    // Keyed on position, so each new value moves the camera unless a move is already under way.
    LaunchedEffect(position) { MoveCameraEffect(mapState, position).invoke() }
}
