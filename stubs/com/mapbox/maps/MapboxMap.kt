// Stand-in for Mapbox Maps v10 MapboxMap (com.mapbox.maps): the Mapbox SDK is not served here. There
// is no renderer, so no style ever loads and nothing is rendered; the camera and the Web Mercator
// projection are kept locally.
package com.mapbox.maps

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

class MapboxMap internal constructor(private val mapView: MapView) {

    private var zoom = 0.0

    fun setCamera(cameraOptions: CameraOptions) {
        cameraOptions.zoom?.let { zoom = it }
    }

    /** Loads a style; without a renderer it never finishes, so [onStyleLoaded] is not called. */
    fun loadStyle(styleUri: String, onStyleLoaded: (Style) -> Unit) {
    }

    /** Passes the loaded style to [onStyle]; no style is ever loaded here. */
    fun getStyle(onStyle: (Style) -> Unit) {
    }

    /** Runs [function] with the gestures plugin; that plugin is not loaded here, so this returns null. */
    fun <T> gesturesPlugin(function: Function1<*, T>): T? = null

    /** Screen position of [point], with the camera centred on 0,0 at the current zoom. */
    fun pixelForCoordinate(point: Point): ScreenCoordinate {
        val worldSize = 512.0 * 2.0.pow(zoom)
        val x = (point.longitude() + 180.0) / 360.0 * worldSize
        val latitude = point.latitude().coerceIn(-85.0511, 85.0511) * PI / 180.0
        val y = (1.0 - ln(tan(latitude) + 1.0 / cos(latitude)) / PI) / 2.0 * worldSize
        return ScreenCoordinate(x - worldSize / 2.0 + mapView.width / 2.0, y - worldSize / 2.0 + mapView.height / 2.0)
    }

    /** Nothing is rendered here, so no feature is found. */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: (List<Feature>) -> Unit
    ) {
        callback(emptyList())
    }
}
