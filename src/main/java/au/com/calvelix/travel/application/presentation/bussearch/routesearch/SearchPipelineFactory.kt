package au.com.calvelix.travel.application.presentation.bussearch.routesearch

import search.SearchQueryMapper
import java.util.concurrent.TimeUnit

/**
 * Invoked once through the presenter's lazy searchPipeline. The 600 ms window sets how long typing
 * must pause.
 */
class SearchPipelineFactory(private val presenter: RouteSearchPresenter) {
    // Debounces the typed query, skips repeats and maps each query to a route search
    operator fun invoke() = Bc.h(
            Bc.i_2(presenter.disposableFactory, QueryConsumer(presenter), wc.a_2.d, wc.a_2.c)
                    .e(600L, TimeUnit.MILLISECONDS)
                    .k(qc.b_2.a()),
            QueryEqualityPredicate(presenter)
    )
            .p(SearchQueryMapper(presenter))
}
