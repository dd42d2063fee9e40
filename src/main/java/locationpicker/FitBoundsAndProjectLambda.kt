package locationpicker

import android.graphics.Point
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState

/**
 * Animates the camera to fit the bounds when no location is given, then projects the camera target into
 * screen coordinates.
 */
class FitBoundsAndProjectLambda(
    private val location: LatLng?,
    private val cameraState: CameraPositionState,
    private val bounds: LatLngBounds,
    private val screenPoint: MutableState<Point?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If we have no confirmed location yet, fit bounds once we know service area
        if (location == null) {
            // 30 is the padding in pixels kept between the bounds and the map edges.
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 30)
            cameraState.animate(cameraUpdate, Int.MAX_VALUE)
        }

        // Calculate newly selected point
        val point = cameraState.projection
            ?.toScreenLocation(cameraState.position.target)

        // Projection is null until the map has been laid out, so this can store null. With a given
        // location the camera is not moved, and its current target is projected.
        screenPoint.value = point
    }
}
