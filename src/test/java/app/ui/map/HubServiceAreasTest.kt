/*
 * Checks that HubServiceAreas.findHub returns the hub whose polygon contains a point, or null when
 * no hub's polygon does.
 */
package app.ui.map

import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HubServiceAreasTest {

    /**
     * Builds a one-degree square with its south-west corner at (lat, lng).
     */
    private fun square(lat: Double, lng: Double) = arrayListOf(
        LatLng(lat, lng), LatLng(lat, lng + 1), LatLng(lat + 1, lng + 1), LatLng(lat + 1, lng)
    )

    private val areas = HubServiceAreas(
        polygons = emptyList(),
        hubs = arrayListOf(
            HubServiceAreas.Hub("North", square(0.0, 0.0)),
            HubServiceAreas.Hub("South", square(-2.0, 0.0)),
        ),
    )

    @Test
    fun findsTheHubWhosePolygonHoldsThePoint() {
        // The point (-1.5, 0.5) lies inside South's square, which spans latitudes -2 to -1.
        assertEquals("South", areas.findHub(LatLng(-1.5, 0.5))?.name)
    }

    @Test
    fun aPointOutsideEveryHubFindsNone() {
        assertNull(areas.findHub(LatLng(0.5, 3.0)))
    }
}
