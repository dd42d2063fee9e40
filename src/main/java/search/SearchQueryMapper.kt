package search

import schedulers.SchedulerPool as Schedulers
import app.bussearch.BusSearchQueryCallable
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.RouteSearchPresenter
import reactive.Observable2
import functions.OptionalMapper

/**
 * Each query is cast to String, so any other type throws ClassCastException; the lookup runs on
 * the io scheduler once subscribed.
 */
class SearchQueryMapper<T, R>(val presenter: RouteSearchPresenter) : OptionalMapper {
    override fun apply(searchQuery: Any): Any {
        return Observable2.fromCallable(
            BusSearchQueryCallable(
                presenter.useCaseFactory.busSearchRepository,
                searchQuery as String
            )
        )
            .subscribeOn(Schedulers.io)
    }
}
