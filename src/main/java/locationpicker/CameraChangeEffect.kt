/*
 * Reads the camera's current target and zoom and passes them to whatever callback the State holds
 * at that moment, so a relaunched effect always uses the newest handler.
 */
package locationpicker

import androidx.compose.runtime.State
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

internal class CameraChangeEffect(
    private val mapState: CameraPositionState,
    private val onCameraChanged: State<(LatLng, Float) -> Unit>
) {

    suspend operator fun invoke() {
        val target = mapState.position.target
        val zoom = mapState.position.zoom
        onCameraChanged.value.invoke(target, zoom)
    }
}
