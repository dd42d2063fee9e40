// Stand-in for the Mapbox Maps SDK 9 MapboxMap (com.mapbox.mapboxsdk.maps): the served SDK renders with
// its native library, which can't be loaded here (see com.mapbox.mapboxsdk.Mapbox). There is no
// renderer, so no style ever loads and nothing is rendered; the camera, padding and projection are kept
// here.
package com.mapbox.mapboxsdk.maps

import android.graphics.RectF
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent

class MapboxMap internal constructor(mapView: MapView) {

    interface OnMapClickListener {
        fun onMapClick(point: LatLng): Boolean
    }

    interface CancelableCallback {
        fun onCancel()
        fun onFinish()
    }

    private val mapClickListeners = ArrayList<OnMapClickListener>()

    private var maxZoom = 22.0

    val padding = IntArray(4)

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 0.0)
        private set

    val uiSettings = UiSettings()

    val projection = Projection(mapView, this)

    val locationComponent = LocationComponent()

    /** Loads the style at [uri]; without a renderer it never finishes, so [onStyleLoaded] is not called. */
    fun setStyle(uri: String, onStyleLoaded: Style.OnStyleLoaded) {
    }

    fun setMaxZoomPreference(maxZoom: Double) {
        this.maxZoom = maxZoom
    }

    fun addOnMapClickListener(listener: OnMapClickListener) {
        mapClickListeners.add(listener)
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        intArrayOf(left, top, right, bottom).copyInto(padding)
    }

    /** Nothing is rendered here, so no feature is found. */
    fun queryRenderedFeatures(coordinates: RectF, vararg layerIds: String): List<Feature> = emptyList()

    fun animateCamera(update: CameraUpdate) = animateCamera(update, null)

    /** Moves the camera at once (no frames are drawn to animate through), then reports it finished. */
    fun animateCamera(update: CameraUpdate, callback: CancelableCallback?) {
        cameraPosition = CameraPosition(update.position.target, update.position.zoom.coerceAtMost(maxZoom))
        callback?.onFinish()
    }
}
