package app.occupancy

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The badge shown for an occupancy: its tile, its label and whether tapping it explains it. */
data class OccupancyLevel(
    @DrawableRes val iconResId: Int,
    @StringRes val descriptionResId: Int,
    val isClickable: Boolean
)
