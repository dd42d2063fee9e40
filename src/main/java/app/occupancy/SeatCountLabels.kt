package app.occupancy

import app.ui.ResourceProvider
import au.com.calvelix.travel.R

/**
 * Label of the cars to travel in: one car number when [from] equals [to], otherwise the range,
 * the same texts as the car tiles of the trip summary.
 */
object SeatCountLabels {

    class SeatCountLabel(val label: String?) {
        /** The shown text; screen readers announce the same label. */
        val displayText: String? get() = label
        val contentDescription: String? get() = label
    }

    @JvmStatic
    fun seatCountLabels(resources: ResourceProvider, from: Int, to: Int): SeatCountLabel =
        SeatCountLabel(
            if (from == to) resources.getString(R.string.carSummaryText, from)
            else resources.getString(R.string.driveSummaryText, from, to)
        )
}
