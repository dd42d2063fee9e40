/*
 * Turns a search query into an observable list of bus routes. The repository search runs on the io
 * scheduler rather than on the subscribing thread.
 */
package search

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.schedulers.Schedulers
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import app.bussearch.BusSearchQueryCallable
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.RouteSearchPresenter
import reactive.Observable2
import functions.OptionalMapper

class SearchQueryMapper<T, R>(val presenter: RouteSearchPresenter) : OptionalMapper<Any, ObservableSource<List<BusRoute>>> {
    /**
     * The query arrives as Any and is cast to String, so any other type throws ClassCastException
     * at once. The callable itself only runs when something subscribes.
     */
    override fun apply(searchQuery: Any): ObservableSource<List<BusRoute>> {
        return Observable2.fromCallable(
            BusSearchQueryCallable(
                presenter.busSearchUseCaseFactory.busSearchRepository,
                searchQuery as String
            )
        )
            .subscribeOn(Schedulers.io())
    }
}
