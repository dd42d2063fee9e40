package au.com.calvelix.travel.application.domain.tripplanner.models

import androidx.annotation.DrawableRes
import au.com.calvelix.travel.R

/**
 * Real-time arrival status of a leg; UNKNOWN when no real-time data is available.
 */
enum class ArrivalStatus(@DrawableRes val iconResId: Int) {
    ON_TIME(R.drawable.ic_arrival_status_on_time),
    LATE(R.drawable.ic_arrival_status_late),
    EARLY(R.drawable.ic_arrival_status_early),
    UNKNOWN(R.drawable.ic_arrival_status_unknown)
}
