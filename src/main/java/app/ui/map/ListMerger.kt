package app.ui.map

import com.google.android.gms.maps.model.LatLng

/**
 * Point lists for map overlays.
 */
object ListMerger {

    /** The line from [start] to [end], as the list of its two end points. */
    fun merge(start: LatLng, end: LatLng): List<LatLng> = listOf(start, end)

    /**
     * Whether [point] lies inside the polygon with the corners [polygonBorder] (ray casting: a ray
     * from the point crosses the border an odd number of times).
     */
    fun contains(point: LatLng, polygonBorder: List<LatLng>): Boolean {
        var inside = false
        var j = polygonBorder.size - 1
        for (i in polygonBorder.indices) {
            val a = polygonBorder[i]
            val b = polygonBorder[j]
            val crosses = (a.latitude > point.latitude) != (b.latitude > point.latitude) &&
                point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) /
                (b.latitude - a.latitude) + a.longitude
            if (crosses) inside = !inside
            j = i
        }
        return inside
    }
}
