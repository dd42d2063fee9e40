/*
 * Turns stop-search responses into GalreTorStop lists and translates numeric mode codes into
 * TransportMode values. The stop mapping and the repository's searchStops both use
 * transportModeFromCode to turn each stop's codes into modes, then use colorForModes to pick the
 * stop colour from those modes.
 */
package galretor.repository

import androidx.annotation.ColorRes
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import locations.search.LocationSearchResponse

// Coach modes get their own colour, every other mode the default one
@ColorRes
fun colorForModes(modes: List<TransportMode>?): Int {
    // Only the first mode decides the colour: [BUS, COACH] gives the default colour, [COACH, BUS]
    // the coach colour. A null or empty list also gives the default.
    return when (modes?.firstOrNull()) {
        TransportMode.COACH_PRIVATE, TransportMode.COACH_TEMPORARY, TransportMode.COACH -> R.color.transport_mode_coach
        else -> R.color.transport_mode_default
    }
}

fun LocationSearchResponse.toGalreTorStops(): ArrayList<GalreTorStop> {
    // Stops without an id are dropped. The result list is sized to the stops that remain.
    val locationsWithId = locations.filter { location -> location.id != null }
    return locationsWithId.mapTo(ArrayList(locationsWithId.size)) { location ->
        val modes = location.modes?.map { modeCode ->
            transportModeFromCode(modeCode)
        }

        // When a stop has no mode codes, it gets an empty mode set and the default colour.
        GalreTorStop(
            id = location.id,
            colourRes = colorForModes(modes),
            name = location.disassembledName.orEmpty(),
            locality = location.parent.name.orEmpty(),
            transportModes = modes?.toSet() ?: emptySet(),
            geoCoordinate = if (location.coord != null && location.coord.size >= 2) {
                // The first coordinate entry is taken as latitude and the second as longitude.
                // Entries after the second are ignored.
                GeoCoordinate(latitude = location.coord[0], longitude = location.coord[1])
            } else {
                // A missing array, or one with fewer than two entries, gives a stop with no
                // position.
                null
            },
            isGlobalId = location.isGlobalId == true
        )
    }
}

/**
 * Any code not listed here becomes UNKNOWN, including 11, 14, 17, 22 and 23, which the repository
 * sends for other modes. Of the three coach modes, only COACH can come out of this function.
 */
fun transportModeFromCode(mode: Int): TransportMode {
    return when (mode) {
        1 -> TransportMode.TRAIN
        2 -> TransportMode.METRO
        4 -> TransportMode.LIGHT_RAIL
        5 -> TransportMode.BUS
        7 -> TransportMode.COACH
        9 -> TransportMode.FERRY
        else -> TransportMode.UNKNOWN
    }
}
