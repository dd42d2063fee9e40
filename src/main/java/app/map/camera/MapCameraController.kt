/*
 * Moves a Google map camera to a point, either jumping or animating, with an optional latitude
 * shift. Until map is assigned, every move request does nothing.
 */
package app.map.camera

import android.app.Activity
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlin.math.pow

class MapCameraController @Inject constructor(val activity: Activity) {
    var map: GoogleMap? = null
    var padding = 0
    var offset: Int? = null

    fun moveToCoordinate(
        geoCoordinate: GeoCoordinate,
        animate: Boolean,
        zoomLevel: Float = 16f,
    ) {
        // Passes offset 0, so the camera centres exactly on the coordinate, at zoom 16 unless
        // another level is given.
        animateOrMoveCamera(
            LatLng(
                geoCoordinate.latitude,
                geoCoordinate.longitude,
            ),
            animate,
            zoomLevel,
            0,
        )
    }

    fun animateOrMoveCamera(latLng: LatLng, animate: Boolean, zoom: Float, offset: Int) {
        map?.let {
            // Shift the target latitude by the offset, scaled down as the zoom level grows
            val latOffset = latLng.latitude + (offset / 2.0.pow(zoom.toDouble()))
            val cameraUpdate: CameraUpdate = CameraUpdateFactory.newLatLngZoom(
                LatLng(latOffset, latLng.longitude),
                zoom
            )
            // Animated moves report to CameraCancelCallback. moveCamera jumps at once, with no
            // callback.
            if (animate) it.animateCamera(cameraUpdate, CameraCancelCallback())
            else it.moveCamera(cameraUpdate)
        }
    }
}
