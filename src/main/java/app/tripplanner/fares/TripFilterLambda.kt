/*
 * Click callback that sends a trip and the list's other trips to the adapter's onItemClicked,
 * along with the adapter's fare category.
 */
package app.tripplanner.fares

import android.view.View
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.SearchResult

class TripFilterLambda(private val items : List<SearchResult>, private val owner: TripSummaryAdapter, private val trip : Trip) : (View) -> Unit {
    override fun invoke(p1 : View) {
        // Non-data rows and every entry equal to trip are dropped, so [A, header, B, A] with trip
        // A gives [B].
        val others : MutableList<Trip> = items.map {
            when (it) {
                is SearchResult.SearchResultData -> it.trip
                else -> null
            }
        }.filterNotNull().filter { it != trip }.toMutableList()
        owner.onItemClicked(trip, others, owner.fareCategory)
    }
}
