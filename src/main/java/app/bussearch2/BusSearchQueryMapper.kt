/*
 * Turns each incoming search term into a deferred bus search. apply reads the presenter's current
 * search type and read-only flag, then wraps the term search and a bus, school bus and coach stop
 * search in one results callable, emitted by an Observable that subscribes on the IO scheduler.
 */
package app.bussearch2

import app.bussearch.BusSearchQueryCallable
import app.bussearch.BusSearchResultsCallable
import app.domain.galretor.StopSearchCallable
import app.cyrarix.AppFeature
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchPresenter
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class BusSearchQueryMapper<T : Any, R : Any>(val viewModel: BusSearchPresenter) : Function<T, R> {
    override fun apply(t: T): R {
        // T must really be a String, or this throws ClassCastException. The later cast to R is
        // unchecked.
        val searchTerm = t as String
        val busSearchRepository = viewModel.busSearchUseCaseFactory.busSearchRepository
        // State is read on each apply call, so a change of search type affects only terms that
        // arrive later.
        val isRouteSearch = viewModel.busSearchState.searchType is SearchType.BusSearchType.Route
        // fromCallable defers the work, so no query runs until the returned Observable is
        // subscribed.
        return Observable.fromCallable(BusSearchResultsCallable(
            isRouteSearch,
            BusSearchQueryCallable(busSearchRepository, searchTerm),
            StopSearchCallable(
                searchTerm,
                setOf(TransportMode.BUS, TransportMode.BUS_SCHOOL, TransportMode.COACH),
                emptyList(),
                AppFeature.DEPARTURE_BOARD,
                viewModel.busSearchUseCaseFactory.galreTorRepository,
                viewModel.busSearchState.isReadOnly
            )
        ))
            .subscribeOn(Schedulers.io())
            as R
    }
}
