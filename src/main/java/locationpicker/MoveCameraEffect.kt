/*
 * Animates the camera to centre on a target point, doing nothing when the target is null or the
 * camera is already moving, for example during a drag.
 */
package locationpicker

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

internal class MoveCameraEffect(
    private val mapState: CameraPositionState,
    private val target: LatLng?
) {
    suspend operator fun invoke() {
        if (!mapState.isMoving) {
            target?.let { latLng: LatLng ->
                mapState.animate(CameraUpdateFactory.newLatLng(latLng), Int.MAX_VALUE)
            }
        }
    }
}
