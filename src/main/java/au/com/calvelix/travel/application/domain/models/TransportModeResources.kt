/*
 * Maps a set of transport modes to string, drawable and dimension resources and an analytics tag.
 * Each lookup sorts the set with the TransportModeSet helpers into three cases: exactly metro plus
 * train, a single mode, or empty, which means all modes. The label, accessibility, analytics and
 * icon lookups throw IllegalArgumentException for any other combination. The spacing and
 * description lookups fall back to defaults instead.
 */
package au.com.calvelix.travel.application.domain.models

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.calvelix.travel.R

@StringRes
fun Set<TransportMode>.modeLabelResId(): Int =
    when {
        isMetroAndTrain() -> R.string.TransportMode_metro_and_train_description
        isSingleMode() -> R.string.TransportMode_single_mode_of_description
        isEmpty() -> R.string.All_Modes
        else -> throw IllegalArgumentException("Mode combination is not handled")
    }

@StringRes
fun Set<TransportMode>.accessibilityResId(): Int =
    when {
        isMetroAndTrain() -> R.string.accessibility_metro_and_train_mode
        // A single mode uses the resource stored on that TransportMode value.
        isSingleMode() -> first().accessibilityResId
        isEmpty() -> R.string.accessibility_all_modes
        else -> throw IllegalArgumentException("Mode combination is not handled")
    }

fun Set<TransportMode>.analyticsTag(): String =
    when {
        isMetroAndTrain() -> "metro_and_train"
        isSingleMode() -> first().analyticsTag
        isEmpty() -> "all_modes"
        else -> throw IllegalArgumentException("Mode combination is not handled")
    }

@DimenRes
fun Set<TransportMode>.modeSpacingTopResId(): Int =
    if (isSingleMode()) {
        R.dimen.mode_spacing_top
    } else if (hasMultipleModes()) {
        R.dimen.mode_image_spacing_top
    } else {
        R.dimen.margin_16
    }

@DimenRes
fun Set<TransportMode>.modeSpacingBottomResId(): Int =
    if (isSingleMode()) {
        R.dimen.mode_spacing_bottom
    } else if (hasMultipleModes()) {
        R.dimen.mode_image_spacing_bottom
    } else {
        R.dimen.margin_16
    }

@DimenRes
fun Set<TransportMode>.modeSpacingStartResId(): Int =
    if (isSingleMode()) {
        R.dimen.mode_spacing_start
    } else if (hasMultipleModes()) {
        R.dimen.mode_image_spacing_start
    } else {
        R.dimen.margin_16
    }

@DimenRes
fun Set<TransportMode>.modeSpacingEndResId(): Int =
    if (isSingleMode()) {
        R.dimen.mode_spacing_end
    } else if (hasMultipleModes()) {
        R.dimen.mode_image_spacing_end
    } else {
        R.dimen.margin_16
    }

@DrawableRes
fun Set<TransportMode>.standardIconResId(): Int =
    when {
        isMetroAndTrain() -> R.drawable.ic_icon_metro_and_train
        isSingleMode() -> this.first().standardIconResId
        isEmpty() -> R.drawable.ic_icon_all_modes
        else -> throw IllegalArgumentException("Mode combination is not handled")
    }

@StringRes
fun Set<TransportMode>.modeDescriptionResId(): Int =
    when {
        // Metro, train and their pair all share the train description. Other single modes such as
        // bus, plus empty and other multi-mode sets, get the all-modes text, so this lookup never
        // throws.
        isMetroAndTrain() -> R.string.TransportMode_train_description
        isSingleMode() -> {
            when (first()) {
                TransportMode.TRAIN -> R.string.TransportMode_train_description
                TransportMode.METRO -> R.string.TransportMode_train_description
                TransportMode.LIGHT_RAIL -> R.string.TransportMode_light_rail_description
                TransportMode.FERRY -> R.string.TransportMode_ferry_description
                else -> R.string.All_Modes
            }
        }
        else -> R.string.All_Modes
    }
