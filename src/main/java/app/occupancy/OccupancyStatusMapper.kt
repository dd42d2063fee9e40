/*
 * Maps an occupancy status to a badge of drawable, text resource and pulse flag, or null for any
 * status besides many seats, few seats and standing room only. When alternate is true, the badge
 * uses the green drawable and short label; otherwise it uses the plain drawable and spoken text.
 */
package app.occupancy

import app.cyrarix.Occupancy
import app.remoteconfig2.TripPlannerOccupancy
import au.com.calvelix.travel.application.R

fun occupancyBadge(
    occupancyStatus: Occupancy,
    alternate: Boolean,
    occupancy: TripPlannerOccupancy?
): OccupancyLevel? {
    // Pulse is on only when a config is given and its status is true; a null config or status
    // leaves it off.
    val pulseOn = occupancy?.status == true
    return when (occupancyStatus) {
        Occupancy.MANY_SEATS ->
            if (alternate) OccupancyLevel(R.drawable.tile_bg_occupancy_many_seats_green, R.string.many_seats, pulseOn)
            else OccupancyLevel(R.drawable.tile_bg_occupancy_many_seats, R.string.occupancy_status_spoken_many_seats, pulseOn)

        Occupancy.FEW_SEATS ->
            if (alternate) OccupancyLevel(R.drawable.tile_bg_occupancy_few_seats_green, R.string.few_seats, pulseOn)
            else OccupancyLevel(R.drawable.tile_bg_occupancy_few_seats, R.string.occupancy_status_spoken_few_seats, pulseOn)

        Occupancy.STANDING_ROOM_ONLY ->
            if (alternate) OccupancyLevel(R.drawable.tile_bg_occupancy_standing_room_green, R.string.standing_room_only, pulseOn)
            else OccupancyLevel(R.drawable.tile_bg_occupancy_standing_room, R.string.occupancy_status_spoken_standing_room_only, pulseOn)

        else -> null
    }
}
