package au.com.calvelix.travel.application.domain.tripplanner.models

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.newtrip.models.OpalLocation

/**
 * Ids not listed here map to UNKNOWN rather than failing.
 */
fun Int.mapToTransportModeFromLegacy(): TransportMode =
    when (this) {
        1 -> TransportMode.TRAIN
        10 -> TransportMode.METRO
        4 -> TransportMode.LIGHT_RAIL
        2 -> TransportMode.FERRY
        3 -> TransportMode.BUS
        5 -> TransportMode.COACH
        else -> TransportMode.UNKNOWN
    }

/**
 * This reverses mapToTransportModeFromLegacy for the six listed modes; every other mode, including
 * UNKNOWN, gives -1.
 */
fun TransportMode.mapToLegacyId(): Int =
    when (this) {
        TransportMode.TRAIN -> 1
        TransportMode.METRO -> 10
        TransportMode.LIGHT_RAIL -> 4
        TransportMode.FERRY -> 2
        TransportMode.BUS -> 3
        TransportMode.COACH -> 5
        else -> -1
    }

/**
 * Get single transport mode out of a set of transport modes, and throw exception if the set does not contain a single mode
 */
fun Set<TransportMode>.getAsSingleMode(): TransportMode =
    if (isSingleMode())
        /**
         * first() cannot fail here because the set holds exactly one mode.
         */
        first()
    else
        throw IllegalArgumentException("Set contains more or less than 1 mode(s)")

fun Set<TransportMode>.isSingleMode(): Boolean = count() == 1

fun Set<TransportMode>.isMultiModes(): Boolean = count() > 1

fun Set<TransportMode>.isBusOnly(): Boolean =
    isSingleMode() && firstOrNull() == TransportMode.BUS

fun Set<TransportMode>.isMetroAndTrain(): Boolean =
    count() == 2 && contains(TransportMode.METRO) && contains(TransportMode.TRAIN)

/**
 * An empty set means no mode filter, so it stands for all modes, not none.
 */
fun Set<TransportMode>.isAllModes(): Boolean = isEmpty()

/**
 * The empty (all modes) set falls to auto_size.
 */
fun Set<TransportMode>.getIconHeightResIdForHeader(): Int = when {
    isSingleMode() -> R.dimen.trip_header_single_mode_icon_height
    isMultiModes() -> R.dimen.trip_header_multi_modes_icon_height
    else -> R.dimen.auto_size
}

fun Set<TransportMode>.getIconWidthResIdForHeader(): Int = when {
    isSingleMode() -> R.dimen.trip_header_single_mode_icon_width
    isMultiModes() -> R.dimen.trip_header_multi_modes_icon_width
    else -> R.dimen.auto_size
}

fun Set<TransportMode>.getIconMarginStartResIdForHeader(): Int = when {
    isSingleMode() -> R.dimen.trip_header_single_mode_icon_margin_start
    isMultiModes() -> R.dimen.trip_header_multi_modes_icon_margin_start
    else -> R.dimen.auto_size
}

fun Set<TransportMode>.getIconMarginEndResIdForHeader(): Int = when {
    isSingleMode() -> R.dimen.trip_header_single_mode_icon_margin_end
    isMultiModes() -> R.dimen.trip_header_multi_modes_icon_margin_end
    else -> R.dimen.auto_size
}

/**
 * The metro-and-train check must come first, because that pair would otherwise fall through to the
 * throw. Only metro plus train, single modes and the empty set are handled; any other combination
 * throws.
 */
fun Set<TransportMode>.getSmallIconResId(): Int =
    if (isMetroAndTrain())
        R.drawable.ic_transport_mode_metro_train_small
    else if (isSingleMode())
        first().getSmallIconResId()
    else if (isAllModes())
        R.drawable.ic_stop_arrived
    else throw IllegalArgumentException("Mode combination is not handled")

fun Set<TransportMode>.getIconHeightResId(): Int =
    if (isMetroAndTrain() || isSingleMode())
        R.dimen.saved_trip_tab_item_handled_modes_height
    else if (isAllModes())
        R.dimen.saved_trip_tab_item_all_modes_height
    else throw IllegalArgumentException("Mode combination is not handled")

fun TransportMode.isMetroOrTrain(): Boolean =
    this == TransportMode.METRO || this == TransportMode.TRAIN

fun TransportMode.isActiveTransport(): Boolean =
    this == TransportMode.DRIVE || this == TransportMode.WALKING || this == TransportMode.CYCLE

fun Set<TransportMode>.getStandardIconResId(): Int =
    if (isMetroAndTrain())
            R.drawable.ic_transport_mode_metro_train_standard
        else if (isSingleMode())
            first().getStandardIconResId()
        else if (isAllModes())
            R.drawable.ic_stop_arrived
        else throw IllegalArgumentException("Mode combination is not handled")

fun Set<TransportMode>.getDescriptionResId(): Int =
    if (isMetroAndTrain())
        R.string.departure_board_new_trip_mode_metro_train
    else if (isSingleMode())
        first().getDescriptionResId()
    else if (isAllModes())
        R.string.departure_board_mode_all_transport
    else throw IllegalArgumentException("Mode combination is not handled")

fun Set<TransportMode>.getAccessibilityResId(): Int =
    if (isMetroAndTrain())
        R.string.departure_board_mode_metro_train_a11y
    else if (isSingleMode())
        first().getAccessibilityResId()
    else if (isAllModes())
        R.string.departure_board_mode_all_transport
    else throw IllegalArgumentException("Mode combination is not handled")

fun Set<TransportMode>.getAccessibilityPostfixResId(): Int =
    if (isMetroAndTrain())
        R.string.departure_board_saved_trip_a11y_postfix_modes
    else if (isSingleMode())
        R.string.departure_board_saved_trip_a11y_postfix_mode
    else if (isAllModes())
        /**
         * The all-modes case gets an empty postfix.
         */
        R.string.empty_placeholder
    else throw IllegalArgumentException("Mode combination is not handled")

fun Set<TransportMode>.getAnalyticTag(): String =
    if (isMetroAndTrain())
        "metro_and_train"
    else if (isSingleMode())
        first().getAnalyticsTag()
    else if (isAllModes())
        "all_modes"
    else throw IllegalArgumentException("Mode combination is not handled")

fun Set<TransportMode>.getStopTypeResId(): Int =
    if (isMetroAndTrain())
        R.string.departure_board_entry_modes_station
    else if (isSingleMode())
        /**
         * Only train, metro, light rail and ferry have a stop type; other single modes get the
         * empty placeholder.
         */
        when (first()) {
            TransportMode.TRAIN,
            TransportMode.METRO -> R.string.departure_board_entry_modes_station
            TransportMode.LIGHT_RAIL -> R.string.departure_board_entry_modes_stop
            TransportMode.FERRY -> R.string.departure_board_entry_modes_wharf
            else -> R.string.empty_placeholder
        }
    else R.string.empty_placeholder

/**
 * Returns mutually supported modes between origin and destination locations for a requested modes set
 * Only accounts train and metro
 */
fun Set<TransportMode>.getMutualTransportModes(origin: OpalLocation, destination: OpalLocation): Set<TransportMode> =
    if (isMetroAndTrain()) {
        // Origin and destination modes are legacy ids; a null list counts as no modes, so the
        // result is then empty. Unrecognised ids become UNKNOWN and drop out at the metro/train
        // intersection. For example, origin ids {1, 10} and destination ids {1} give {TRAIN}. The
        // result may be empty or a single mode.
        val modes1 = origin.modes?.map { it.toInt().mapToTransportModeFromLegacy() }?.toSet() ?: emptySet()
        val modes2 = destination.modes?.map { it.toInt().mapToTransportModeFromLegacy() }?.toSet() ?: emptySet()
        val relevantOriginModes = modes1.intersect(setOf(TransportMode.METRO, TransportMode.TRAIN))
        val relevantDestinationModes = modes2.intersect(setOf(TransportMode.METRO, TransportMode.TRAIN))

        relevantOriginModes.intersect(relevantDestinationModes)
    } else {
        // Any set other than exactly metro plus train is returned unchanged, without looking at
        // either location.
        this
    }

/**
 * Includes all replacement transport modes of given transport modes set
 */
fun Set<TransportMode>.includeReplacementModes(): Set<TransportMode> = plus(TransportMode.BUS)

fun TransportMode.treatTransferAsWalking(): TransportMode = if (this == TransportMode.TRANSFER) TransportMode.WALKING else this
