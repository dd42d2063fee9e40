/*
 * Handles a combined public-transport search result by choosing which of its two searches to show.
 * It casts the value to CombinedPublicSearchResult and runs the presenter's pending action. An
 * error in the preferred search is reported. If the preferred search has trips, they are loaded.
 * Otherwise the default search's error or result is used.
 */
package app.newtrip.injection

import au.com.calvelix.travel.application.domain.tripplanner.models.CombinedPublicSearchResult
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2
import journey.JourneyMode
import app.functions.Consumer2

internal class SearchResultConsumer<T>(
    private val presenter: TripPlannerPresenter2,
    private val dismissOnError: Boolean,
) : Consumer2<T> {
    override fun accept(t: T) {
        val result = t as CombinedPublicSearchResult
        // Runs before any branch, so it runs for every result, including failures.
        presenter.pendingAction.invoke()
        val searchResultError = result.preferredSearchResult.resultError
        if (searchResultError != null) {
            presenter.handleFailure(searchResultError, JourneyMode.PUBLIC_TRANSPORT, dismissOnError)
        } else if (result.preferredSearchResult.result.trips.isNotEmpty()) {
            presenter.onTripsLoaded(result.preferredSearchResult.result, false)
        } else {
            // Falls back to the default search when the preferred one found nothing
            val defaultSearchResult = result.defaultSearchResult
            if (defaultSearchResult.resultError != null) {
                presenter.handleFailure(defaultSearchResult.resultError!!, JourneyMode.PUBLIC_TRANSPORT, dismissOnError)
            } else {
                // Loaded even when the default search has no trips; true is passed here, while the
                // preferred result gets false.
                presenter.onTripsLoaded(defaultSearchResult.result, true)
            }
        }
    }
}
