package app.ui.map

import com.google.android.gms.maps.model.LatLng

class HubServiceAreas(
    val polygons: List<List<LatLng>>,
    hubs: ArrayList<Hub>,
) {
    /**
     * Exposed as a read-only List, but the caller's ArrayList is kept as is, not copied, so later
     * changes to it show here.
     */
    val hubs: List<Hub> = hubs

    class Hub(
        val name: String?,
        polygon: ArrayList<LatLng>,
    ) {
        val polygon: List<LatLng> = polygon
    }

    // Returns the first hub whose polygon contains the point, or null.
    fun findHub(latLng: LatLng): Hub? {
        for (hub in hubs) {
            if (NewTripPresenter.isPointInPolygon(latLng, hub.polygon))
                return hub
        }
        return null
    }
}
