/*
 * Holds a service area's bounds, its outline polygons as lists of points, and its named hubs with
 * their own outline points; every field defaults to empty.
 */
package locationpicker

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

data class OnDemandServiceAreaData(
    val serviceAreaLatLngBounds: LatLngBounds? = null,
    val serviceAreaPolygons: List<List<LatLng>> = emptyList(),
    val serviceAreaHubs: List<Hub> = emptyList()
) {
    data class Hub(
        val name: String?,
        val polygons: List<LatLng>
    )
}
