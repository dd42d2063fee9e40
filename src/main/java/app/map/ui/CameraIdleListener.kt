package app.map.ui

import com.google.android.gms.maps.GoogleMap
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import com.google.maps.android.compose.g0_2
import h8.A_2
import h8.d_2

/**
 * owner must be a g0_2 in onCameraIdle and a FirebaseInAppMessagingRegistrar in b; otherwise the
 * cast throws ClassCastException.
 */
class CameraIdleListener(val owner: Any) : GoogleMap.OnCameraIdleListener, d_2 {
    override fun onCameraIdle() {
        val mapState = owner as g0_2
        mapState.d.a.value = false
        mapState.d.c.value = mapState.a.cameraPosition
    }

    override fun b(container: A_2): Any =
        FirebaseInAppMessagingRegistrar.a(owner as FirebaseInAppMessagingRegistrar, container)
}
