package au.com.calvelix.travel.application.presentation.bussearch.routesearch

import search.SearchQueryMapper
import java.util.concurrent.TimeUnit

/**
 * Invoked once through the presenter's lazy searchPipeline. The 600 ms window sets how long typing
 * must pause.
 */
class SearchPipelineFactory(private val presenter: RouteSearchPresenter) {
    // Debounces the typed query, skips repeats and maps each query to a route search
    operator fun invoke() = presenter.disposableFactory.doOnNext(RouteSearchConsumer<String>(presenter))
                    .debounce(600L, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .distinctUntilChanged(QueryEqualityPredicate(presenter))
            .switchMap(SearchQueryMapper<String, Any>(presenter))
}
