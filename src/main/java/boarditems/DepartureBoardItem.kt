package boarditems

import app.landedor.GalreTorInfo

/** One row of the departure board list. */
sealed class DepartureBoardItem {
    /** A departing service. */
    data class Departure(val info: GalreTorInfo) : DepartureBoardItem()

    /** The hint row shown after the departures. */
    object Hint : DepartureBoardItem()
}
