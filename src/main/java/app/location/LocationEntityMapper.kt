/*
 * Two extension functions build SaveLocationEntity values from trip-planner models. fromTripPoint
 * checks which kind of location a trip point holds. A stop location is passed to fromOpalLocation,
 * and a current location becomes a placeholder entity. fromOpalLocation builds the display name,
 * replaces a missing coordinate with 0.0, turns integer mode codes into TransportModeEntity
 * constants and maps the domain location type one to one. The local id fields are left empty, and
 * the source id is carried in statelessId.
 */
package app.location

import android.text.TextUtils
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType as DomainLocationType
import app.location.TransportMode2 as TransportModeEntity
import logging.Logger
import text.TextJoiner

/**
 * Converts an OpalLocation to a SaveLocationEntity
 */
internal fun OpalLocation.fromOpalLocation(): SaveLocationEntity {
    // locationId and omcId start as empty strings and quality as 0. The OpalLocation's own
    // locationId goes into statelessId, which toOpalLocation later copies back into locationId and
    // efaId.
    return SaveLocationEntity(
        locationId = "",
        omcId = "",
        place = this.locality,
        name = if (!TextUtils.isEmpty(this.buildingNumber)) {
            // With buildingNumber "12" and name "Main St", TextJoiner.join gets "12", " " and
            // "Main St".
            TextJoiner.join(
                this.buildingNumber,
                " ",
                this.name,
            )
        } else if (!TextUtils.isEmpty(this.name)) {
            this.name
        } else {
            null
        },
        latitude = this.geoCoordinate?.latitude ?: 0.0,
        longitude = this.geoCoordinate?.longitude ?: 0.0,
        modes = this.modes?.map { modeValue: Int ->
            when (modeValue) {
                // A null modes list becomes an empty list. Each code is mapped on its own, so the
                // output has the same length and order as the input.
                1 -> TransportModeEntity.TRAIN
                2 -> TransportModeEntity.FERRY
                3 -> TransportModeEntity.BUS
                4 -> TransportModeEntity.LIGHT_RAIL
                5 -> TransportModeEntity.COACH
                7 -> TransportModeEntity.WALKING
                8 -> TransportModeEntity.DRIVING
                9 -> TransportModeEntity.CYCLING
                10 -> TransportModeEntity.METRO
                300 -> TransportModeEntity.BUS_REGIONAL
                100 -> TransportModeEntity.TRAIN_INTERCITY
                101 -> TransportModeEntity.TRAIN_REGIONAL
                201 -> TransportModeEntity.FERRY_PRIVATE
                301 -> TransportModeEntity.BUS_PRIVATE
                500 -> TransportModeEntity.COACH_PRIVATE
                200 -> TransportModeEntity.FERRY_NEWCASTLE
                302 -> TransportModeEntity.BUS_SCHOOL
                1000 -> TransportModeEntity.TRAIN_TEMPORARY
                3000 -> TransportModeEntity.BUS_TEMPORARY
                4000 -> TransportModeEntity.LIGHT_RAIL_TEMPORARY
                5000 -> TransportModeEntity.COACH_TEMPORARY
                2000 -> TransportModeEntity.FERRY_TEMPORARY
                // Both 0 and -1 map to OTHER without a warning.
                0, -1 -> TransportModeEntity.OTHER
                else -> {
                    // Any code not listed here, for example 6, is logged and still stored as
                    // OTHER. The location and the list entry are kept.
                    Logger.warn("Unsupported transport mode: %s", modeValue)
                    TransportModeEntity.OTHER
                }
            }
        } ?: emptyList(),
        quality = 0,
        statelessId = this.locationId,
        typeEntity = when (this.type) {
            // This when has no else branch, so a new DomainLocationType constant stops compilation
            // here until it is mapped.
            DomainLocationType.STOP -> LocationType.STOP
            DomainLocationType.LOC -> LocationType.LOC
            DomainLocationType.POI -> LocationType.POI
            DomainLocationType.STREET -> LocationType.STREET
            DomainLocationType.SINGLE_HOUSE -> LocationType.SINGLE_HOUSE
            DomainLocationType.CURRENT_LOCATION -> LocationType.CURRENT_LOCATION
            DomainLocationType.SUBURB -> LocationType.SUBURB
            DomainLocationType.UNKNOWN -> LocationType.UNKNOWN
        },
        typeName = "",
        isTsn = this.isGlobalId,
    )
}

internal fun TripPoint.fromTripPoint(): SaveLocationEntity {
    // Only StopLocation and CurrentLocation can be converted. Any other kind of location throws an
    // IllegalArgumentException with no message.
    return when (val pointLocation = tripPointLocation) {
        is TripPoint.TripPointLocation.StopLocation -> {
            pointLocation.opalLocation.fromOpalLocation()
        }

        is TripPoint.TripPointLocation.CurrentLocation -> {
            // A current location carries only its type. Coordinates are 0.0/0.0, the strings are
            // empty, modes is empty and isTsn is false.
            SaveLocationEntity(
                locationId = "",
                modes = emptyList(),
                latitude = 0.0,
                longitude = 0.0,
                name = "",
                omcId = "",
                place = "",
                quality = 0,
                statelessId = "",
                typeEntity = LocationType.CURRENT_LOCATION,
                typeName = "",
                isTsn = false,
            )
        }

        else -> throw IllegalArgumentException()
    }
}
