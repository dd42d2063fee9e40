package app.map.ui

import com.google.android.gms.maps.GoogleMap
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import com.google.maps.android.compose.g0_2
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

/**
 * owner must be a g0_2 in onCameraIdle and a FirebaseInAppMessagingRegistrar in create; otherwise the
 * cast throws ClassCastException.
 */
class CameraIdleListener(val owner: Any) : GoogleMap.OnCameraIdleListener, ComponentFactory<Any> {
    override fun onCameraIdle() {
        val mapState = owner as g0_2
        mapState.d.a.value = false
        mapState.d.c.value = mapState.a.cameraPosition
    }

    override fun create(container: ComponentContainer): Any =
        FirebaseInAppMessagingRegistrar.a(owner as FirebaseInAppMessagingRegistrar, container)
}
