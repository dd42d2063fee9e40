/*
 * Checks occupancyBadge, which turns an occupancy level, a tile-style flag and the optional trip
 * planner occupancy config into an OccupancyLevel of icon, description and clickability, or into
 * null. With the flag true the badge gets the green tile and short label, and with it false the
 * plain tile and spoken label. A null config leaves the badge unclickable, and UNKNOWN gets no
 * badge at all.
 */
package app.occupancy

import app.cyrarix.Occupancy
import app.remoteconfig2.TripPlannerOccupancy
import au.com.calvelix.travel.application.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class OccupancyStatusMapperTest {

    @Test
    fun alternateTileIsGreenWithShortLabelAndClickableWhenConfigEnabled() {
        val level = occupancyBadge(Occupancy.FEW_SEATS, true, TripPlannerOccupancy(status = true))

        assertEquals(OccupancyLevel(R.drawable.tile_bg_occupancy_few_seats_green, R.string.few_seats, true), level)
    }

    @Test
    fun plainTileHasSpokenLabel() {
        val level = occupancyBadge(Occupancy.MANY_SEATS, false, TripPlannerOccupancy(status = true))

        assertEquals(R.drawable.tile_bg_occupancy_many_seats, level!!.iconResId)
        assertEquals(R.string.occupancy_status_spoken_many_seats, level.descriptionResId)
    }

    @Test
    fun missingConfigCountsAsDisabled() {
        assertFalse(occupancyBadge(Occupancy.STANDING_ROOM_ONLY, false, null)!!.isClickable)
    }

    @Test
    fun unknownStatusHasNoBadge() {
        assertNull(occupancyBadge(Occupancy.UNKNOWN, true, TripPlannerOccupancy(status = true)))
    }
}
