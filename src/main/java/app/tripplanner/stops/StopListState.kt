package app.tripplanner.stops

import androidx.annotation.StringRes
import au.com.calvelix.travel.R

/**
 * Whether the intermediate stops of a trip leg are listed, with the label of the button that
 * toggles them.
 */
enum class StopListState(@StringRes val buttonTextRes: Int, val isStopListVisible: Boolean) {
    COLLAPSED(R.string.trip_details_show_stops, false),
    EXPANDED(R.string.trip_details_hide_stops, true);

    /** The other state: collapsed becomes expanded and expanded becomes collapsed. */
    fun swap(): StopListState = if (this == COLLAPSED) EXPANDED else COLLAPSED
}
