/*
 * Maps a set of transport modes to the string, dimension and drawable resource ids and the
 * analytics tag used to present it. Every function tests the set with the same predicates in a
 * fixed order: isMetroAndTrain first, then isSingleMode, then isAllModes or hasMultipleModes. A
 * set that passes more than one test takes the first match. Single-mode results come from fields
 * of first(). Most functions throw IllegalArgumentException when no test matches. The header
 * sizing functions fall back to a zero dimension instead, and getStopTypeResId falls back to
 * plural_stop.
 */
package au.com.calvelix.travel.application.domain.models

import au.com.calvelix.travel.R as PlutoR

/**
 * The all-modes case resolves to plural_stop rather than to a departs-at string.
 */
fun Set<TransportMode>.getAccessibilityPostfixResId(): Int =
    if (isMetroAndTrain()) PlutoR.string.departs_at_time
    else if (isSingleMode()) PlutoR.string.departs_at_time_single_mode
    else if (isAllModes()) PlutoR.string.plural_stop
    else throw IllegalArgumentException("Mode combination is not handled")

fun Set<TransportMode>.getAccessibilityResId(): Int =
    if (isMetroAndTrain()) PlutoR.string.metro_and_train
    else if (isSingleMode()) first().accessibilityResId
    else if (isAllModes()) PlutoR.string.all_modes
    else throw IllegalArgumentException("Mode combination is not handled")

/**
 * The combined cases return literal tags because there is no single enum entry to read
 * analyticsTag from.
 */
fun Set<TransportMode>.getAnalyticTag(): String =
    if (isMetroAndTrain()) "metro_and_train"
    else if (isSingleMode()) first().analyticsTag
    else if (isAllModes()) "all_modes"
    else throw IllegalArgumentException("Mode combination is not handled")

fun Set<TransportMode>.getDescriptionResId(): Int =
    if (isMetroAndTrain()) PlutoR.string.metro_and_train_may_not_both_service_the_destinations
    else if (isSingleMode()) first().descriptionResId
    else if (isAllModes()) PlutoR.string.all_modes
    else throw IllegalArgumentException("Mode combination is not handled")

/**
 * Metro-and-train shares the single-mode height, so only all-modes sets get the separate
 * dimension.
 */
fun Set<TransportMode>.getIconHeightResId(): Int =
    if (isMetroAndTrain() || isSingleMode()) PlutoR.dimen.modal_trip_plan_direction_icon_height_pno_single
    else if (isAllModes()) PlutoR.dimen.modal_trip_plan_direction_icon_height_pno_all
    else throw IllegalArgumentException("Mode combination is not handled")

/**
 * An unmatched set yields the zero dimension here instead of throwing. The margin and width header
 * functions below behave the same way.
 */
fun Set<TransportMode>.getIconHeightResIdForHeader(): Int {
    return when {
        isSingleMode() -> PlutoR.dimen.modal_trip_plan_header_icon_height_single
        hasMultipleModes() -> PlutoR.dimen.modal_trip_plan_header_icon_height_multi
        else -> PlutoR.dimen.zero
    }
}

fun Set<TransportMode>.getIconMarginEndResIdForHeader(): Int {
    return when {
        isSingleMode() -> PlutoR.dimen.modal_trip_plan_header_icon_margin_end_single
        hasMultipleModes() -> PlutoR.dimen.modal_trip_plan_header_icon_margin_end_multi
        else -> PlutoR.dimen.zero
    }
}

fun Set<TransportMode>.getIconMarginStartResIdForHeader(): Int {
    return when {
        isSingleMode() -> PlutoR.dimen.modal_trip_plan_header_icon_margin_start_single
        hasMultipleModes() -> PlutoR.dimen.modal_trip_plan_header_icon_margin_start_multi
        else -> PlutoR.dimen.zero
    }
}

/**
 * This differs from getStandardIconResId only for all-modes sets, which get the full-size walk
 * drawable here rather than the small one.
 */
fun Set<TransportMode>.getIconResId(): Int {
    return if (isMetroAndTrain()) PlutoR.drawable.ic_trip_metro_outline_24_train
    else if (isSingleMode()) first().standardIconResId
    else if (isAllModes()) PlutoR.drawable.ic_trip_generic_walk
    else throw IllegalArgumentException("Mode combination is not handled")
}

fun Set<TransportMode>.getIconWidthResIdForHeader(): Int {
    return when {
        isSingleMode() -> PlutoR.dimen.modal_trip_plan_header_icon_width_single
        hasMultipleModes() -> PlutoR.dimen.modal_trip_plan_header_icon_width_multi
        else -> PlutoR.dimen.zero
    }
}

/**
 * The combined cases use small drawables, while single modes read smallIconResId from their
 * element.
 */
fun Set<TransportMode>.getSmallIconResId(): Int {
    return if (isMetroAndTrain()) PlutoR.drawable.ic_trip_metro_train
    else if (isSingleMode()) first().smallIconResId
    else if (isAllModes()) PlutoR.drawable.ic_trip_generic_walk_small
    else throw IllegalArgumentException("Mode combination is not handled")
}

fun Set<TransportMode>.getStandardIconResId(): Int =
    if (isMetroAndTrain()) PlutoR.drawable.ic_trip_metro_outline_24_train
    else if (isSingleMode()) first().standardIconResId
    else if (isAllModes()) PlutoR.drawable.ic_trip_generic_walk_small
    else throw IllegalArgumentException("Mode combination is not handled")

/**
 * This function never throws. A set failing both the metro-and-train and single-mode checks gets
 * plural_stop.
 */
fun Set<TransportMode>.getStopTypeResId(): Int =
    if (isMetroAndTrain()) PlutoR.string.stop_lowercase
    else if (isSingleMode()) {
        // For example, {FERRY} gives wharf_lowercase, while any single mode not listed below gives
        // plural_stop.
        when (first()) {
            TransportMode.TRAIN, TransportMode.METRO -> PlutoR.string.stop_lowercase
            TransportMode.LIGHT_RAIL -> PlutoR.string.light_rail_stop_lowercase
            TransportMode.FERRY -> PlutoR.string.wharf_lowercase
            else -> PlutoR.string.plural_stop
        }
    } else PlutoR.string.plural_stop
