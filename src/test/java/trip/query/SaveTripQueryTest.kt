/*
 * Checks SaveTripQuery.isSearchable on the two ends of a trip. A placeholder at either end makes
 * the query unsearchable, and so does the current location at both ends. The current location
 * paired with a stop is searchable in either direction.
 */
package trip.query

import app.cyrarix.TripSearchState.GalreTorState.BusSearchKind
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint.TripPointLocation
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SaveTripQueryTest {

    private val here = TripPointLocation.CurrentLocation()
    private val stop = TripPointLocation.StopLocation(OpalLocation(locationId = "200060", name = "Central Station"))

    /**
     * Only the origin and destination vary between cases. The id, the empty set and list, the
     * three nulls and NON_BUS stay fixed, so each outcome rests on the two ends alone.
     */
    private fun query(origin: TripPointLocation, destination: TripPointLocation) = SaveTripQuery(
        1L, TripPoint(origin), TripPoint(destination), emptySet(), emptyList(), null, null, null, BusSearchKind.NON_BUS
    )

    @Test
    fun aPlaceholderAtEitherEndIsNotSearchable() {
        assertFalse(query(TripPointLocation.Placeholder, stop).isSearchable())
        assertFalse(query(stop, TripPointLocation.Placeholder).isSearchable())
    }

    @Test
    fun currentLocationToItselfIsNotSearchableButToAStopIs() {
        assertFalse(query(here, here).isSearchable())
        assertTrue(query(here, stop).isSearchable())
        assertTrue(query(stop, here).isSearchable())
    }
}
