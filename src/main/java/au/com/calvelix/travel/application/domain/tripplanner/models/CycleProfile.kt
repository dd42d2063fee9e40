/*
 * Describes three cycling route profiles. Each pairs a lookup string with the icon, level label,
 * description and line colour resources that display it.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import au.com.calvelix.travel.application.R

@Suppress("MagicNumber")
enum class CycleProfile(
    val value: String,
    @DrawableRes val iconResId: Int,
    @StringRes val rideLevelResId: Int,
    @StringRes val rideLevelDescriptionResId: Int,
    @ColorRes val lineColorResId: Int
) {
    EASIER(
        "EASIER",
        R.drawable.ic_cycle_easy,
        R.string.cycle_level_easier,
        R.string.cycle_description_easier,
        R.color.green
    ),
    MODERATE(
        "MODERATE",
        R.drawable.ic_cycle_medium,
        R.string.cycle_level_moderate,
        R.string.cycle_description_moderate,
        R.color.darkPurple
    ),
    MORE_DIRECT(
        "MOST_DIRECT",
        R.drawable.ic_cycle_hard,
        R.string.cycle_level_more_direct,
        R.string.cycle_description_more_direct,
        R.color.orange
    );

    companion object {
        /**
         * Keyed by value rather than by name, and built once when the companion is first used.
         */
        private val map = values().associateBy(CycleProfile::value)
        /**
         * A null or unknown string returns null, and matching is case-sensitive.
         */
        fun fromValue(value: String?): CycleProfile? = map[value]
    }
}
