/*
 * Defines each travel mode with its string and drawable resources and an analytics tag. It also
 * provides helpers that translate between modes and legacy integer ids, and that describe sets of
 * modes for display. A mode is parcelled by its constant name. The Set extensions treat an empty
 * set as all modes and a one-element set as its single mode, and exactly METRO plus TRAIN is the
 * only multi-mode set they handle. The icon, description, accessibility and tag helpers check
 * metro-and-train first, then single, then empty, and throw IllegalArgumentException for any other
 * set. getMutualTransportModes reads the legacy ids held in OpalLocation.modes.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.newtrip.models.OpalLocation

/**
 * Drawable ids default to -1 and string ids to the placeholder, so entries that pass fewer
 * arguments, like PAY_FOR_FARE, keep those defaults. analyticsTag has no default and must be
 * given, either by name or as the seventh positional argument.
 */
enum class TransportMode(
    @StringRes val descriptionResId: Int = R.string.empty_placeholder,
    @DrawableRes val standardIconResId: Int = -1,
    @DrawableRes val smallIconResId: Int = -1,
    @DrawableRes val pinResId: Int = -1,
    @DrawableRes val vehicleResId: Int = -1,
    @StringRes val accessibilityResId: Int = R.string.empty_placeholder,
    val analyticsTag: String,
) : Parcelable {
    // region Transport modes
    TRAIN(
        R.string.results_mode_train,
        R.drawable.ic_transport_mode_train_standard,
        R.drawable.ic_transport_mode_train_small,
        R.drawable.pin_transport_mode_train,
        R.drawable.ic_vehicle_train,
        R.string.accessibility_transport_mode_train,
        analyticsTag = "train",
    ),
    TRAIN_INTERCITY(
        R.string.results_mode_train_intercity,
        R.drawable.ic_transport_mode_train_intercity_standard,
        R.drawable.ic_transport_mode_train_intercity_small,
        R.drawable.pin_transport_mode_train_intercity,
        R.drawable.ic_vehicle_train,
        R.string.accessibility_transport_mode_train_intercity,
        analyticsTag = "train_intercity",
    ),
    /**
     * analyticsTag is passed positionally here; it fills the same parameter as the named form used
     * by TRAIN.
     */
    TRAIN_REGIONAL(
        R.string.results_mode_train_regional,
        R.drawable.ic_transport_mode_train_regional_standard,
        R.drawable.ic_transport_mode_train_regional_small,
        R.drawable.pin_transport_mode_train_regional,
        R.drawable.ic_vehicle_train,
        R.string.accessibility_transport_mode_train_regional,
        "train_regional",
    ),
    TRAIN_TEMPORARY(
        R.string.results_mode_train_temporary,
        R.drawable.ic_transport_mode_train_temp_standard,
        R.drawable.ic_transport_mode_train_temp_small,
        R.drawable.pin_transport_mode_train_temp,
        R.drawable.ic_vehicle_train,
        R.string.accessibility_transport_mode_train_temporary,
        "train_temporary",
    ),
    FERRY(
        R.string.results_mode_ferry,
        R.drawable.ic_transport_mode_ferry_standard,
        R.drawable.ic_transport_mode_ferry_small,
        R.drawable.pin_transport_mode_ferry,
        R.drawable.ic_vehicle_ferry,
        R.string.accessibility_transport_mode_ferry,
        analyticsTag = "ferry",
    ),
    FERRY_NEWCASTLE(
        R.string.results_mode_ferry_newcastle,
        R.drawable.ic_transport_mode_ferry_newcastle_standard,
        R.drawable.ic_transport_mode_ferry_newcastle_small,
        R.drawable.pin_transport_mode_ferry_newcastle,
        R.drawable.ic_vehicle_ferry,
        R.string.accessibility_transport_mode_ferry_newcastle,
        "ferry_newcastle",
    ),
    /**
     * Passes the standard drawable for the small icon too, as BUS_PRIVATE and COACH_PRIVATE do.
     */
    FERRY_PRIVATE(
        R.string.results_mode_ferry_private,
        R.drawable.ic_private_ferry_and_fast_ferry_standard,
        R.drawable.ic_private_ferry_and_fast_ferry_standard,
        R.drawable.pin_transport_mode_ferry_private,
        R.drawable.ic_vehicle_ferry,
        R.string.accessibility_transport_mode_ferry_private,
        "ferry_private",
    ),
    FERRY_TEMPORARY(
        R.string.results_mode_ferry_temporary,
        R.drawable.ic_transport_mode_ferry_temp_standard,
        R.drawable.ic_transport_mode_ferry_temp_small,
        R.drawable.pin_transport_mode_ferry_temp,
        R.drawable.ic_vehicle_ferry,
        R.string.accessibility_transport_mode_ferry_temporary,
        "ferry_temporary",
    ),
    BUS(
        R.string.results_mode_bus,
        R.drawable.ic_transport_mode_bus_standard,
        R.drawable.ic_transport_mode_bus_small,
        R.drawable.pin_transport_mode_bus,
        R.drawable.ic_vehicle_bus_coach,
        R.string.accessibility_transport_mode_bus,
        analyticsTag = "bus",
    ),
    BUS_REGIONAL(
        R.string.results_mode_bus_regional,
        R.drawable.ic_transport_mode_bus_regional_standard,
        R.drawable.ic_transport_mode_bus_regional_small,
        R.drawable.pin_transport_mode_bus_regional,
        R.drawable.ic_vehicle_bus_coach,
        R.string.accessibility_transport_mode_bus_regional,
        "bus_regional", ),
    BUS_PRIVATE(
        R.string.results_mode_bus_private,
        R.drawable.ic_transport_mode_bus_private_standard,
        R.drawable.ic_transport_mode_bus_private_standard,
        R.drawable.pin_transport_mode_bus_private,
        R.drawable.ic_vehicle_bus_coach,
        R.string.accessibility_transport_mode_bus_private,
        "bus_private", ),
    BUS_SCHOOL(
        R.string.results_mode_bus_school,
        R.drawable.ic_transport_mode_bus_school_standard,
        R.drawable.ic_transport_mode_bus_school_small,
        R.drawable.pin_transport_mode_bus_school,
        R.drawable.ic_vehicle_bus_coach,
        R.string.accessibility_transport_mode_bus_school,
        "bus_school",
    ),
    BUS_TEMPORARY(
        R.string.results_mode_bus_temporary,
        R.drawable.ic_transport_mode_bus_temp_standard,
        R.drawable.ic_transport_mode_bus_temp_small,
        R.drawable.pin_transport_mode_bus_temp,
        R.drawable.ic_vehicle_bus_coach,
        R.string.accessibility_transport_mode_bus_temporary,
        "bus_temporary",
    ),
    LIGHT_RAIL(
        R.string.results_mode_light_rail,
        R.drawable.ic_transport_mode_light_rail_standard,
        R.drawable.ic_transport_mode_light_rail_small,
        R.drawable.pin_transport_mode_light_rail,
        R.drawable.ic_vehicle_light_rail,
        R.string.accessibility_transport_mode_light_rail,
        analyticsTag = "light_rail",
    ),
    LIGHT_RAIL_TEMPORARY(
        R.string.results_mode_light_rail_temporary,
        R.drawable.ic_transport_mode_light_rail_temp_standard,
        R.drawable.ic_transport_mode_light_rail_temp,
        R.drawable.pin_transport_mode_light_rail_temp,
        R.drawable.ic_vehicle_light_rail,
        R.string.accessibility_transport_mode_light_rail_temporary,
        "light_rail_temporary",
    ),
    COACH(
        R.string.results_mode_coach,
        R.drawable.ic_transport_mode_coach_standard,
        R.drawable.ic_transport_mode_coach_small,
        R.drawable.pin_transport_mode_coach,
        R.drawable.ic_vehicle_bus_coach,
        R.string.accessibility_transport_mode_coach,
        analyticsTag = "coach",
    ),
    COACH_PRIVATE(
        R.string.results_mode_coach_private,
        R.drawable.ic_transport_mode_coach_private_standard,
        R.drawable.ic_transport_mode_coach_private_standard,
        R.drawable.pin_transport_mode_coach_private,
        R.drawable.ic_vehicle_bus_coach,
        R.string.accessibility_transport_mode_coach_private,
        "coach_private",
    ),
    COACH_TEMPORARY(
        R.string.results_mode_coach_temporary,
        R.drawable.ic_transport_mode_coach_temp_standard,
        R.drawable.ic_transport_mode_coach_temp_small,
        R.drawable.pin_transport_mode_coach_temp,
        R.drawable.ic_vehicle_bus_coach,
        R.string.accessibility_transport_mode_coach_temporary,
        "coach_temporary",
    ),
    METRO(
        R.string.results_mode_metro,
        R.drawable.ic_transport_mode_metro_standard,
        R.drawable.ic_transport_mode_metro_small,
        R.drawable.pin_transport_mode_metro,
        R.drawable.ic_vehicle_metro,
        R.string.accessibility_transport_mode_metro,
        analyticsTag = "metro",
    ),
    /**
     * Skips vehicleResId by switching to named arguments, so it keeps -1; DRIVE and CYCLE do the
     * same.
     */
    WALKING(
        R.string.transport_mode_walk,
        R.drawable.ic_transport_mode_walk_standard,
        R.drawable.ic_transport_mode_walk_standard,
        R.drawable.pin_transport_mode_walking,
        accessibilityResId = R.string.accessibility_transport_mode_walk,
        analyticsTag = "walking",
    ),
    DRIVE(
        R.string.transport_mode_car,
        R.drawable.ic_transport_mode_drive_standard,
        R.drawable.ic_transport_mode_drive_standard,
        R.drawable.pin_transport_mode_car_private,
        accessibilityResId = R.string.accessibility_transport_mode_car,
        analyticsTag = "drive",
    ),
    CYCLE(
        R.string.transport_mode_bike,
        R.drawable.ic_transport_mode_cycle_standard,
        R.drawable.ic_transport_mode_cycle_standard,
        R.drawable.pin_transport_mode_cycling,
        accessibilityResId = R.string.accessibility_transport_mode_bike,
        analyticsTag = "cycle",
    ),
    /**
     * The description slot gets the accessibility string, the same id that is passed for
     * accessibilityResId.
     */
    ON_DEMAND(
        R.string.accessibility_transport_mode_on_demand,
        R.drawable.ic_on_demand,
        R.drawable.ic_on_demand,
        R.drawable.pin_transport_mode_on_demand,
        accessibilityResId = R.string.accessibility_transport_mode_on_demand,
        analyticsTag = "on_demand",
    ),
    // endregion

    /**
     * Does not have an icon or description.
     */
    PAY_FOR_FARE(analyticsTag = "pay_for_fare"),

    /**
     * Does not have an icon or description.
     */
    TRANSFER(analyticsTag = "transfer"),


    /**
     * Result for any legacy id that mapToTransportModeFromLegacy does not list.
     */
    UNKNOWN(analyticsTag = "unknown");

    override fun describeContents() = 0

    /**
     * Only the constant name is written, so renaming a constant makes createFromParcel's valueOf
     * throw for data written under the old name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<TransportMode> {
        override fun createFromParcel(parcel: Parcel): TransportMode {
            // A null string fails at !! and an unknown name makes valueOf throw
            // IllegalArgumentException.
            return TransportMode.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TransportMode?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Inverse of mapToLegacyId for the six modes both functions list. Every other id, including -1,
 * yields UNKNOWN; for example, 7 becomes UNKNOWN.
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
 * Round-trips with mapToTransportModeFromLegacy only for TRAIN, METRO, LIGHT_RAIL, FERRY, BUS and
 * COACH. Any other mode, for example TRAIN_INTERCITY, gives -1, which maps back to UNKNOWN.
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
         * Reached only when the set holds exactly one mode; an empty set throws just like a set of
         * two or more.
         */
        first()
    else
        throw IllegalArgumentException("Set contains more or less than 1 mode(s)")

/**
 * Exactly one element; an empty set is neither single nor multi, which is why isAllModes is
 * checked separately.
 */
fun Set<TransportMode>.isSingleMode(): Boolean = count() == 1

fun Set<TransportMode>.isMultiModes(): Boolean = count() > 1

/**
 * True only for the set {BUS}; {BUS, TRAIN} fails the single-mode check.
 */
fun Set<TransportMode>.isBusOnly(): Boolean =
    isSingleMode() && firstOrNull() == TransportMode.BUS

/**
 * Order does not matter: {TRAIN, METRO} matches, but adding a third mode such as BUS makes the
 * count 3 and fails.
 */
fun Set<TransportMode>.isMetroAndTrain(): Boolean =
    count() == 2 && contains(TransportMode.METRO) && contains(TransportMode.TRAIN)

/**
 * An empty set counts as all modes here and in the icon, description, accessibility and tag
 * helpers below.
 */
fun Set<TransportMode>.isAllModes(): Boolean = isEmpty()

/**
 * These four header dimension helpers never throw. {METRO, TRAIN} counts as multi, and the only
 * set that is neither single nor multi, the empty set, gets auto_size.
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
 * Checks metro-and-train before single mode, so {METRO, TRAIN} gets the combined icon, while a set
 * like {BUS, FERRY} throws. A single mode delegates to that mode's getSmallIconResId.
 */
fun Set<TransportMode>.getSmallIconResId(): Int =
    if (isMetroAndTrain())
        R.drawable.ic_transport_mode_metro_train_small
    else if (isSingleMode())
        first().getSmallIconResId()
    else if (isAllModes())
        R.drawable.ic_stop_arrived
    else throw IllegalArgumentException("Mode combination is not handled")

/**
 * {METRO, TRAIN} and single modes share one height and the empty set gets another; any other
 * multi-mode set throws.
 */
fun Set<TransportMode>.getIconHeightResId(): Int =
    if (isMetroAndTrain() || isSingleMode())
        R.dimen.saved_trip_tab_item_handled_modes_height
    else if (isAllModes())
        R.dimen.saved_trip_tab_item_all_modes_height
    else throw IllegalArgumentException("Mode combination is not handled")

/**
 * Tests one mode; unlike isMetroAndTrain, it is true for either mode alone.
 */
fun TransportMode.isMetroOrTrain(): Boolean =
    this == TransportMode.METRO || this == TransportMode.TRAIN

/**
 * True only for DRIVE, WALKING and CYCLE; TRANSFER is not included unless first passed through
 * treatTransferAsWalking.
 */
fun TransportMode.isActiveTransport(): Boolean =
    this == TransportMode.DRIVE || this == TransportMode.WALKING || this == TransportMode.CYCLE

/**
 * Same branch order and failure as getSmallIconResId, using the standard-size drawables.
 */
fun Set<TransportMode>.getStandardIconResId(): Int =
    if (isMetroAndTrain())
            R.drawable.ic_transport_mode_metro_train_standard
        else if (isSingleMode())
            first().getStandardIconResId()
        else if (isAllModes())
            R.drawable.ic_stop_arrived
        else throw IllegalArgumentException("Mode combination is not handled")

/**
 * Branch order matches the icon helpers; the empty set uses the same all-transport string as
 * getAccessibilityResId.
 */
fun Set<TransportMode>.getDescriptionResId(): Int =
    if (isMetroAndTrain())
        R.string.departure_board_new_trip_mode_metro_train
    else if (isSingleMode())
        first().getDescriptionResId()
    else if (isAllModes())
        R.string.departure_board_mode_all_transport
    else throw IllegalArgumentException("Mode combination is not handled")

/**
 * A single mode delegates to that mode's getAccessibilityResId; other multi-mode sets throw as
 * above.
 */
fun Set<TransportMode>.getAccessibilityResId(): Int =
    if (isMetroAndTrain())
        R.string.departure_board_mode_metro_train_a11y
    else if (isSingleMode())
        first().getAccessibilityResId()
    else if (isAllModes())
        R.string.departure_board_mode_all_transport
    else throw IllegalArgumentException("Mode combination is not handled")

/**
 * Uses the modes postfix for {METRO, TRAIN}, the mode postfix for a single mode and the
 * placeholder for an empty set.
 */
fun Set<TransportMode>.getAccessibilityPostfixResId(): Int =
    if (isMetroAndTrain())
        R.string.departure_board_saved_trip_a11y_postfix_modes
    else if (isSingleMode())
        R.string.departure_board_saved_trip_a11y_postfix_mode
    else if (isAllModes())
        R.string.empty_placeholder
    else throw IllegalArgumentException("Mode combination is not handled")

/**
 * Gives fixed tags for the metro-and-train and empty cases and delegates for one mode; for
 * example, {FERRY} uses FERRY's getAnalyticsTag.
 */
fun Set<TransportMode>.getAnalyticTag(): String =
    if (isMetroAndTrain())
        "metro_and_train"
    else if (isSingleMode())
        first().getAnalyticsTag()
    else if (isAllModes())
        "all_modes"
    else throw IllegalArgumentException("Mode combination is not handled")

/**
 * Never throws: the empty set and any multi-mode set other than {METRO, TRAIN} fall through to the
 * placeholder.
 */
fun Set<TransportMode>.getStopTypeResId(): Int =
    if (isMetroAndTrain())
        R.string.departure_board_entry_modes_station
    else if (isSingleMode())
        /**
         * Only TRAIN, METRO, LIGHT_RAIL and FERRY get a stop type; for example, {BUS} returns the
         * placeholder.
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
        // Legacy ids are mapped to TransportMode; null modes on either location become an empty
        // set, which makes the result empty.
        val modes1 = origin.modes?.map { it.toInt().mapToTransportModeFromLegacy() }?.toSet() ?: emptySet()
        val modes2 = destination.modes?.map { it.toInt().mapToTransportModeFromLegacy() }?.toSet() ?: emptySet()
        // Keeps only METRO and TRAIN, then intersects origin with destination: origin [1, 10] and
        // destination [1, 3] give {TRAIN}.
        val relevantOriginModes = modes1.intersect(setOf(TransportMode.METRO, TransportMode.TRAIN))
        val relevantDestinationModes = modes2.intersect(setOf(TransportMode.METRO, TransportMode.TRAIN))

        relevantOriginModes.intersect(relevantDestinationModes)
    } else {
        // Any other requested set is returned unchanged, without looking at either location.
        this
    }

/**
 * Includes all replacement transport modes of given transport modes set
 */
fun Set<TransportMode>.includeReplacementModes(): Set<TransportMode> = plus(TransportMode.BUS)

/**
 * Only TRANSFER changes; every other mode, including WALKING, comes back as it is.
 */
fun TransportMode.treatTransferAsWalking(): TransportMode = if (this == TransportMode.TRANSFER) TransportMode.WALKING else this
