package app.ui.map

import com.google.android.gms.maps.model.LatLng

/**
 * Map geometry used by the new-trip and on-demand screens.
 */
object NewTripPresenter {

    /**
     * Whether [point] lies inside [polygon] (even-odd rule, a ray cast along the longitude axis);
     * the polygon is closed implicitly from its last vertex back to its first.
     */
    @JvmStatic
    fun isPointInPolygon(point: LatLng, polygon: List<LatLng>): Boolean {
        var inside = false
        var j = polygon.size - 1
        for (i in polygon.indices) {
            val a = polygon[i]
            val b = polygon[j]
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude) &&
                point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) /
                (b.latitude - a.latitude) + a.longitude
            ) {
                inside = !inside
            }
            j = i
        }
        return inside
    }
}
