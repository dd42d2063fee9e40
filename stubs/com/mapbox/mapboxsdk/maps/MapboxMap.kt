// Stand-in for the Mapbox Maps SDK 9 MapboxMap (com.mapbox.mapboxsdk.maps): the served SDK renders with
// its native library, which can't be loaded here (see com.mapbox.mapboxsdk.Mapbox). A style asked for is
// handed to its callback on the main thread, as the SDK does once its renderer has loaded it, and keeps
// the sources, images and layers added to it; nothing is rendered, so a tap or a query finds no feature.
// The camera, padding and projection are kept here.
package com.mapbox.mapboxsdk.maps

import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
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

    private val padding = IntArray(4)

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 0.0)
        private set

    val uiSettings = UiSettings()

    val projection = Projection(mapView, this)

    val locationComponent = LocationComponent()

    /** The style last loaded, null until [setStyle]'s style has loaded. */
    var style: Style? = null
        private set

    /**
     * Loads the style at [uri] in place of the current one; once loaded (on the main thread, after this call
     * returns, as the SDK's renderer reports it) it becomes the map's style and goes to [onStyleLoaded]. A
     * style asked for later replaces one still loading.
     */
    fun setStyle(uri: String, onStyleLoaded: Style.OnStyleLoaded) {
        val loading = Style(uri)
        style = null
        pendingStyle = loading
        Handler(Looper.getMainLooper()).post {
            if (pendingStyle === loading) {
                pendingStyle = null
                style = loading
                onStyleLoaded.onStyleLoaded(loading)
            }
        }
    }

    private var pendingStyle: Style? = null

    /** The map's view is destroyed: a style still loading is dropped. */
    internal fun onDestroy() {
        pendingStyle = null
    }

    /** A tap at [x], [y] of the map view, as the SDK's gesture detector reports it to the click listeners. */
    internal fun onTap(x: Float, y: Float) {
        val point = projection.fromScreenLocation(PointF(x, y))
        for (listener in ArrayList(mapClickListeners)) {
            if (listener.onMapClick(point)) break
        }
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
