/*
 * Used with distinctUntilChanged: returning true drops a repeated query, and the loading indicator
 * is hidden because no new search will start.
 */
package au.com.calvelix.travel.application.presentation.bussearch.routesearch

class QueryEqualityPredicate(private val presenter: RouteSearchPresenter) : io.reactivex.rxjava3.functions.BiPredicate<String, String> {
    override fun test(t1: String, t2: String): Boolean {
        val areEqual = t1 == t2

        if(areEqual) presenter.viewSurface.hideLoading()

        return areEqual
    }
}
