/*
 * Classifies mode sets by size and members and widens them with bus or coach modes. It also
 * narrows metro plus train to what both ends of a trip serve, and converts integer mode codes and
 * transfer legs into display modes.
 */
package au.com.calvelix.travel.application.domain.models

import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation

fun Set<TransportMode>.filterByLocationModes(origin: OpalLocation, destination: OpalLocation): Set<TransportMode> =
    if (isMetroAndTrain()) {
        // Keeps only the metro or train modes that both ends serve, with null mode lists counting
        // as empty. For example, origin codes [1, 10] and destination [1] give {TRAIN}.
        origin.modes?.map { it.toTransportMode() }?.intersect(setOf(TransportMode.METRO, TransportMode.TRAIN))
            .orEmpty().intersect(
                destination.modes?.map { it.toTransportMode() }?.intersect(setOf(TransportMode.METRO, TransportMode.TRAIN))
                    .orEmpty()
            )
    } else {
        this
    }

fun Set<TransportMode>.withCoachModes(): Set<TransportMode> = this + setOf(
    TransportMode.COACH_PRIVATE,
    TransportMode.BUS,
    TransportMode.BUS_SCHOOL,
    TransportMode.BUS_TEMPORARY,
    TransportMode.COACH,
    TransportMode.COACH_TEMPORARY,
)

fun Set<TransportMode>.withBusModes(): Set<TransportMode> = this + setOf(
    TransportMode.BUS,
    TransportMode.BUS_TEMPORARY
)

fun Set<TransportMode>.isSingleBus(): Boolean = this.isSingleMode() && this.firstOrNull() == TransportMode.BUS

fun Set<TransportMode>.isMetroAndTrain(): Boolean = size == 2 && contains(TransportMode.METRO) && contains(TransportMode.TRAIN)

fun Set<TransportMode>.hasMultipleModes(): Boolean = size > 1

fun Set<TransportMode>.isSingleMode(): Boolean = size == 1

fun Set<TransportMode>.isAllModes(): Boolean = isEmpty()

fun TransportMode.isMetroOrTrain(): Boolean =
    this == TransportMode.METRO || this == TransportMode.TRAIN

/**
 * Any code not listed becomes UNKNOWN rather than failing.
 */
fun Int.toTransportMode(): TransportMode =
    when (this) {
        1 -> TransportMode.TRAIN
        2 -> TransportMode.FERRY
        3 -> TransportMode.BUS
        4 -> TransportMode.LIGHT_RAIL
        5 -> TransportMode.COACH
        10 -> TransportMode.METRO
        else -> TransportMode.UNKNOWN
    }

fun TransportMode.toWalkingIfTransfer(): TransportMode =
    if (this == TransportMode.TRANSFER) {
        TransportMode.WALKING
    } else {
        this
    }
