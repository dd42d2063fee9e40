package app.tripplanner.fares

import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.SearchResult

/**
 * Represent the state that the summary is in. It will either be idle, loading, in error or
 * displaying the data.
 */
sealed class TripSummaryState {
    object Loading : TripSummaryState()
    object Idle : TripSummaryState()
    data class Error(val errorMessage: String) : TripSummaryState()
    /**
     * Refresh wraps the prior state, which may itself be a Refresh.
     */
    data class Refresh(val previousState: TripSummaryState) : TripSummaryState()
    /**
     * isAlternative makes the presenter add a warning after the trips; an empty tripList gets the
     * no-routes message instead.
     */
    data class TripResult(
            val tripSearchQuery: TripSearchQuery,
            val tripList: List<SearchResult>,
            val fareCategory: FareCategory,
            val isAlternative: Boolean
    ) : TripSummaryState()


}
