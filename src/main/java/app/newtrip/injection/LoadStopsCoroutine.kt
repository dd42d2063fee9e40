package app.newtrip.injection

import app.recentsearch.RecentSearch
import app.cyrarix.TripSearchState
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2
import trip.query.SaveTripQueryMapper

/**
 * Saves the current search state as a recent search. The snapshot is taken at call time.
 */
internal suspend fun loadStops(presenter: TripPlannerPresenter2) {
    val saveTripQuery = SaveTripQueryMapper.toSaveTripQuery(
        (presenter.stateHolder.state.getValue2()).toSearchQuery(),
    )
    val set = emptySet<String>()
    val list = emptyList<String>()
    val uiModel = TripSearchState.GalreTorState.BusSearchKind.NON_BUS
    // Saved with empty collections, null optional fields and NON_BUS.
    presenter.recentSearchUseCaseFactory.recentSearches.save(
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
