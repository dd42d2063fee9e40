/*
 * Converts between numeric product ids and transport-mode enums. toProductId emits 100, 107 and
 * 105, and fromProductId maps those same numbers back to WALKING, CYCLE and DRIVE.
 */
package app.factory

import timber.log.Timber
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.ActiveTransportMode

object TransportModeMapper {
    /**
     * The when has no else, so it compiles only while it covers every ActiveTransportMode value.
     * Adding a new value forces a new id here.
     */
    fun toProductId(activeTransportMode: ActiveTransportMode) = when (activeTransportMode) {
        ActiveTransportMode.WALK -> 100
        ActiveTransportMode.CYCLE -> 107
        ActiveTransportMode.DRIVE -> 105
    }

    /**
     * Several ids share one mode; for example, 4 and 31 both give BUS. A null or unlisted id, such
     * as 27, logs a warning and returns UNKNOWN.
     */
    fun fromProductId(productId: Int?): TransportMode = when (productId) {
        1,2  -> TransportMode.TRAIN
        3    -> TransportMode.TRAIN_REGIONAL
        19   -> TransportMode.TRAIN_TEMPORARY
        4, 5, 6, 15, 16, 31, 32, 33, 34, 35, 36, 37, 38 -> TransportMode.BUS
        14   -> TransportMode.BUS_TEMPORARY
        9    -> TransportMode.BUS_PRIVATE
        17   -> TransportMode.COACH_PRIVATE
        7    -> TransportMode.COACH
        22   -> TransportMode.COACH_TEMPORARY
        10, 11 -> TransportMode.FERRY
        18   -> TransportMode.FERRY_TEMPORARY
        12   -> TransportMode.FERRY_PRIVATE
        13, 21, 26 -> TransportMode.LIGHT_RAIL
        20   -> TransportMode.LIGHT_RAIL_TEMPORARY
        8    -> TransportMode.BUS_SCHOOL
        23, 25 -> TransportMode.ON_DEMAND
        24   -> TransportMode.METRO
        99   -> TransportMode.TRANSFER
        100  -> TransportMode.WALKING
        107  -> TransportMode.CYCLE
        105  -> TransportMode.DRIVE
        else -> {
            Timber.w("Trip transport mode not mapped: productId=%s", productId)
            TransportMode.UNKNOWN
        }
    }

    /**
     * Uses a different numbering: 2 gives METRO here rather than TRAIN. Null or unlisted ids
     * return UNKNOWN without logging.
     */
    fun fromLegacyProductId(productId: Int?): TransportMode = when (productId) {
        1    -> TransportMode.TRAIN
        2    -> TransportMode.METRO
        4    -> TransportMode.LIGHT_RAIL
        5    -> TransportMode.BUS
        7    -> TransportMode.COACH
        9    -> TransportMode.FERRY
        11   -> TransportMode.BUS_SCHOOL
        else -> TransportMode.UNKNOWN
    }
}
