/*
 * Saves the planner's current search as a recent search. The presenter state is turned into a
 * search query and then into a save query. Only the origin and destination are kept.
 */
package app.newtrip.injection

import app.recentsearch.RecentSearch
import app.cyrarix.TripSearchState
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2
import trip.query.toSaveTripQuery
import au.com.calvelix.travel.application.domain.models.TransportMode

internal suspend fun loadStops(presenter: TripPlannerPresenter2) {
    val saveTripQuery = (presenter.stateHolder.state.value).toSearchQuery().toSaveTripQuery()
    val set = emptySet<TransportMode>()
    val list = emptyList<String>()
    val uiModel = TripSearchState.GalreTorState.BusSearchKind.NON_BUS
    // All other fields get fixed values: no transport modes, an empty list, three nulls and the
    // NON_BUS kind.
    presenter.recentSearchUseCaseFactory.recentSearchRepository.saveRecentSearch(
        RecentSearch(
            saveTripQuery.origin,
            saveTripQuery.destination,
            set,
            list,
            null,
            null,
            null,
            uiModel,
        ),
    )
}
