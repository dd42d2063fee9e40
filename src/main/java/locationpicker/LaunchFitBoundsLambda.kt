/*
 * Launches a coroutine that fits the camera to the service-area bounds when no location is set,
 * then stores the projected camera target in screenPoint.
 */
package locationpicker

import android.graphics.Point
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class LaunchFitBoundsLambda(
    private val boundsHolder: OnDemandServiceAreaData?,
    private val scope: CoroutineScope,
    private val location: LatLng?,
    private val cameraState: CameraPositionState,
    private val screenPoint: MutableState<Point?>
) : () -> Unit {
    override fun invoke() {
        // Null holder or bounds launches nothing, leaving screenPoint unchanged.
        boundsHolder?.serviceAreaLatLngBounds?.also {
            scope.launch {
                FitBoundsAndProjectLambda(location, cameraState, it, screenPoint).invoke(this)
            }
        }
    }
}
