/*
 * Callback that starts the bounds camera animation in a new coroutine of the given scope and
 * returns at once. Cancelling the scope stops the animation.
 */
package app.booking.trip

import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MapBoundsLambda(
    val coroutineScope: CoroutineScope,
    val cameraState: CameraPositionState,
    val bounds: Lazy<LatLngBounds>
) : Function0<Unit> {

    override fun invoke() {
        coroutineScope.launch {
            animateBoundsContinuation(cameraState, bounds)
        }
    }
}
