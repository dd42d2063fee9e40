package au.com.calvelix.travel.application.presentation.bussearch.routesearch

class QueryEqualityPredicate(private val presenter: RouteSearchPresenter) : uc.c_2<String, String> {
    override fun a(t1: String?, t2: String?): Boolean {
        // Two nulls count as equal. A repeated query also hides the loading view.
        val areEqual = t1 == t2

        if(areEqual) presenter.viewSurface.hideLoading()

        return areEqual
    }
}
