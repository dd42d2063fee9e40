package app.ui.map

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Bounds of map polygons.
 */
object PolygonBounds {

    /** The smallest bounds that hold every corner of [polygon]; the polygon must not be empty. */
    fun boundsOf(polygon: List<LatLng>): LatLngBounds {
        val builder = LatLngBounds.builder()
        polygon.forEach { builder.include(it) }
        return builder.build()
    }
}
