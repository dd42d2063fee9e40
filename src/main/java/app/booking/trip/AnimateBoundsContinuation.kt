/*
 * Suspends while the map camera animates to fit the bounds, with 200 pixels of padding on every
 * side.
 */
package app.booking.trip

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState

@Suppress("unused")
suspend inline fun animateBoundsContinuation(
    cameraState: CameraPositionState,
    bounds: Lazy<LatLngBounds>
) {
    // Reading bounds.value forces the lazy bounds to be computed here.
    cameraState.animate(
        update = CameraUpdateFactory.newLatLngBounds(bounds.value, 200),
        durationMs = Int.MAX_VALUE
    )
}
