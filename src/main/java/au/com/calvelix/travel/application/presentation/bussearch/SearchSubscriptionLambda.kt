/*
 * Builds the search pipeline from queryRelay; each query passes BusSearchConsumer before the 600
 * ms debounce, so that consumer sees every keystroke.
 */
package au.com.calvelix.travel.application.presentation.bussearch

import app.bussearch2.BusSearchQueryMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class SearchSubscriptionLambda(private val presenter: BusSearchPresenter) : () -> Observable<*> {
    /**
     * Queries sent at 0 and 300 ms yield one search at 900 ms; switchMap drops a still-running
     * search when a newer query passes.
     */
    override fun invoke(): Observable<*> = presenter.queryRelay
            .doOnNext(BusSearchConsumer<String>(presenter))
            .debounce(600L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged(QueryEqualityPredicate<String, String>(presenter))
            .switchMap(BusSearchQueryMapper<String, Observable<Any>>(presenter))
}
