/*
 * Serves as the switchMap function that turns each debounced query into a stop search. For each
 * query it announces loading for accessibility and shows progress. It then builds an observable
 * that runs StopSearchCallable, limited to bus and coach modes and the departure board feature.
 * The observable maps the result through GalreTorStopMapper and is wrapped by the dispatcher. When
 * the search has a from stop, that stop's id is passed as the origin.
 */
package au.com.calvelix.travel.application.presentation.bussearch.stopsearch

import app.bussearch.GalreTorStopMapper
import app.domain.galretor.StopSearchCallable
import app.cyrarix.AppFeature
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Maps the query into a stream of search result items
 */
internal class SearchStreamMapper(private val presenter: StopSearchPresenter) : Function<String, Observable<List<BusStop>>> {
    override fun apply(query: String): Observable<List<BusStop>> {
        with(presenter) {
            // These side effects run each time apply is called, once per query that reaches
            // switchMap, and before the request starts.
            accessibilityComponent.announce(resourcesSurface.getString(R.string.accessibility_text_loading_stop_search_available))
            viewSurface.showProgress()
            val origin = busSearchState.fromStop
            val featureFilter = AppFeature.DEPARTURE_BOARD
            val modes = setOf(
                TransportMode.BUS,
                TransportMode.BUS_TEMPORARY,
                TransportMode.BUS_PRIVATE,
                TransportMode.COACH_PRIVATE,
                TransportMode.COACH,
                TransportMode.COACH_TEMPORARY,
                TransportMode.BUS_SCHOOL
            )
            // With no from stop this is an empty list. A from stop with id X gives listOf(X).
            val originStopIds = origin?.let { listOf(it.id) } ?: emptyList()
            val request = Observable.fromCallable(
                StopSearchCallable(
                    query,
                    modes,
                    originStopIds,
                    featureFilter,
                    busSearchUseCaseFactory.galreTorRepository,
                    true
                )
            )
                .map(GalreTorStopMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
            // fromCallable defers the search until subscription, and subscribeOn runs it on the io
            // scheduler. Disposal by switchMap therefore stops a superseded query before or during
            // its run.
            return dispatcherSurface.createRequest(request)
        }
    }
}
