/*
 * Converts between OpalLocation and GalreTorStop in both directions. Going to a stop, each numeric
 * mode code becomes a TransportMode, which drives both the colour and a de-duplicated mode set; a
 * null name becomes empty and null modes give an empty set. Going back, the type is always STOP
 * and each mode becomes a fixed numeric code.
 */
package app.cyrarix

import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.toTransportMode
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType
import galretor.repository.colorForModes

/**
 * Convert an [OpalLocation] to a [GalreTorStop]
 */
internal fun OpalLocation.toGalreTorStop() = GalreTorStop(
    id = this.locationId,
    colourRes = colorForModes(
        modes?.map { code ->
            code.toTransportMode()
        }
    ),
    name = this.name ?: "",
    locality = this.locality,
    transportModes = modes?.map { code -> code.toTransportMode() }?.toSet() ?: setOf(),
    geoCoordinate = this.geoCoordinate,
    isGlobalId = this.isGlobalId
)

/**
 * Convert a [GalreTorStop] to an [OpalLocation]
 */
fun GalreTorStop.toOpalLocation() = OpalLocation(
    locationId = this.id,
    name = this.name,
    locality = this.locality,
    type = LocationType.STOP,
    // Numeric transport mode codes used by OpalLocation
    modes =  this.transportModes.map {
        // Any mode not listed maps to -1. The source is a set, so listed modes never repeat, but
        // several unlisted modes would each add a -1.
        when (it) {
            TransportMode.TRAIN -> 1
            TransportMode.FERRY -> 2
            TransportMode.LIGHT_RAIL -> 4
            TransportMode.METRO -> 10
            TransportMode.BUS -> 3
            TransportMode.COACH -> 5
            else -> -1
        }
    },
    geoCoordinate = this.geoCoordinate,
    isGlobalId =  this.isGlobalId
)
