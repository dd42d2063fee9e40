/*
 * Presenter that turns a loaded trip result into calls on a view interface declared inside it. A
 * result either shows a no-routes message, or shows alternative trips with a warning, or shows the
 * trips, logging analytics when a trip has a car leg. Reset empties the view through four clearing
 * calls.
 */
package app.tripplanner.fares

import app.contracts.AnalyticsComponent
import mvp.BasePresenter
import app.tracking.journey.TripTracker
import app.ui.ResourceProvider
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.SearchResult
import javax.inject.Inject

class TripSummaryPresenter @Inject constructor(
    private val viewSurface: TripSummaryView,
    private val resourcesSurface: ResourceProvider,
    val tripTrackingUseCaseFactory: TripTracker,
    val analyticsComponent: AnalyticsComponent
) : BasePresenter() {
    interface TripSummaryView {
        fun stopRefreshing()
        fun clearTripList()
        fun setLoading(busy: Boolean)
        fun showEmptyState()
        fun hideProgress()
        fun clearTrips()
        fun hideContent()
        fun clearAll()
        fun showTrips(trips: List<SearchResult>, category: FareCategory, query: TripSearchQuery)
        fun showTripDetail(trip: Trip, fareCategory: FareCategory, isAdditionalData: Boolean, trips: List<Trip>)
        fun showMessage(msg: String)
        fun showRetry()
    }

    /**
     * Convert the view to a clean state.
     */
    fun reset() {
        viewSurface.clearTripList()
        viewSurface.clearAll()
        viewSurface.hideProgress()
        viewSurface.clearTrips()
    }

    fun applyResult(tripResult: TripSummaryState.TripResult) {
        // An empty list wins over isAlternative, so an empty alternative result shows only the
        // no-routes message and no trips.
        if (tripResult.tripList.isEmpty()) {
            viewSurface.showMessage(resourcesSurface.getString(R.string.no_routes_message))
        } else if (tripResult.isAlternative) {
            viewSurface.showTrips(tripResult.tripList, tripResult.fareCategory, tripResult.tripSearchQuery)
            viewSurface.showMessage(resourcesSurface.getString(R.string.trip_planner_results_since_warning))
        } else if (tripResult.tripList.isNotEmpty() && tripResult.tripList.any { it is SearchResult.SearchResultData && it.trip.hasTravelInCarLeg }) {
            analyticsComponent.logLozengeTpResults()
            viewSurface.showTrips(tripResult.tripList, tripResult.fareCategory, tripResult.tripSearchQuery)
        } else {
            // Otherwise the trips are shown with no message and no analytics.
            viewSurface.showTrips(tripResult.tripList, tripResult.fareCategory, tripResult.tripSearchQuery)
        }
    }
}
