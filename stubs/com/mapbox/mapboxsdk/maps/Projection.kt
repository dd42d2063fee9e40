// Stand-in for the Mapbox Maps SDK 9 Projection (com.mapbox.mapboxsdk.maps): the SDK is not loaded here
// (see com.mapbox.mapboxsdk.Mapbox). Web Mercator screen positions for the map's camera.
package com.mapbox.mapboxsdk.maps

import android.graphics.PointF
import com.mapbox.mapboxsdk.geometry.LatLng
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

class Projection internal constructor(private val mapView: MapView, private val mapboxMap: MapboxMap) {

    /** Screen position of [latLng] with the camera's target at the view's centre. */
    fun toScreenLocation(latLng: LatLng): PointF {
        val camera = mapboxMap.cameraPosition
        val worldSize = 512.0 * 2.0.pow(camera.zoom)
        fun x(longitude: Double) = (longitude + 180.0) / 360.0 * worldSize
        fun y(latitude: Double): Double {
            val radians = latitude.coerceIn(-85.0511, 85.0511) * PI / 180.0
            return (1.0 - ln(tan(radians) + 1.0 / cos(radians)) / PI) / 2.0 * worldSize
        }
        return PointF(
            (x(latLng.longitude) - x(camera.target.longitude) + mapView.width / 2.0).toFloat(),
            (y(latLng.latitude) - y(camera.target.latitude) + mapView.height / 2.0).toFloat()
        )
    }

    /** The point under the screen position [point]: the inverse of [toScreenLocation]. */
    fun fromScreenLocation(point: PointF): LatLng {
        val camera = mapboxMap.cameraPosition
        val worldSize = 512.0 * 2.0.pow(camera.zoom)
        val centre = toWorld(camera.target, worldSize)
        val x = centre.first + point.x - mapView.width / 2.0
        val y = centre.second + point.y - mapView.height / 2.0
        val longitude = x / worldSize * 360.0 - 180.0
        val latitude = (2.0 * atan(exp(PI * (1.0 - 2.0 * y / worldSize))) - PI / 2.0) * 180.0 / PI
        return LatLng(latitude, longitude)
    }

    private fun toWorld(latLng: LatLng, worldSize: Double): Pair<Double, Double> {
        val radians = latLng.latitude.coerceIn(-85.0511, 85.0511) * PI / 180.0
        return Pair(
            (latLng.longitude + 180.0) / 360.0 * worldSize,
            (1.0 - ln(tan(radians) + 1.0 / cos(radians)) / PI) / 2.0 * worldSize
        )
    }
}
