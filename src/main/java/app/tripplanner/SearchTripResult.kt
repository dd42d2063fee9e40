/*
 * Holds the trips a search returns, plus per-mode durations that may be absent, either as a whole
 * or for each mode.
 */
package app.tripplanner

import au.com.calvelix.travel.application.domain.tripplanner.models.Trip

data class SearchTripResult(
    val trips: List<Trip>,
    val duration: Duration?
) {
    data class Duration(
        val pt: Long?,
        val cycle: Long?,
        val walk: Long?,
        val drive: Long?
    )
}
