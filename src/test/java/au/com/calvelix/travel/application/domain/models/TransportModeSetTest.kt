/*
 * Checks that a TransportMode set is narrowed by the modes two OpalLocations serve. It also checks
 * the mapping from integer mode codes to TransportMode.
 */
package au.com.calvelix.travel.application.domain.models

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import org.junit.Assert.assertEquals
import org.junit.Test

class TransportModeSetTest {

    /**
     * Builds a location with the given integer mode codes and a fixed id and name.
     */
    private fun place(vararg modes: Int) = OpalLocation(locationId = "1", name = "Stop", modes = modes.toList())

    private val metroAndTrain = setOf(TransportMode.METRO, TransportMode.TRAIN)

    @Test
    fun exactlyMetroAndTrainIsNarrowedToTheRailModesBothEndsServe() {
        // Origin has train (1) and metro (10); destination only metro.
        assertEquals(setOf(TransportMode.METRO), metroAndTrain.filterByLocationModes(place(1, 10, 3), place(10)))
        // A destination built without modes shares nothing with the origin, so the result is
        // empty.
        assertEquals(emptySet<TransportMode>(), metroAndTrain.filterByLocationModes(place(1), OpalLocation(locationId = "2", name = "No modes")))
        // Any other selection is left as chosen.
        val withBus = metroAndTrain + TransportMode.BUS
        assertEquals(withBus, withBus.filterByLocationModes(place(3), place(3)))
    }

    @Test
    fun modeCodesMapToModesAndUnlistedCodesAreUnknown() {
        // Each code lines up with the mode at the same position. 7 has no mode and maps to
        // UNKNOWN.
        assertEquals(
            listOf(TransportMode.TRAIN, TransportMode.FERRY, TransportMode.BUS, TransportMode.LIGHT_RAIL, TransportMode.COACH, TransportMode.METRO, TransportMode.UNKNOWN),
            listOf(1, 2, 3, 4, 5, 10, 7).map { it.toTransportMode() }
        )
    }
}
