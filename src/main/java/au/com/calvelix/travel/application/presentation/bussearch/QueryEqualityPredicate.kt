package au.com.calvelix.travel.application.presentation.bussearch

import io.reactivex.rxjava3.functions.BiPredicate

class QueryEqualityPredicate<T1 : Any, T2 : Any>(private val presenter: BusSearchPresenter) : BiPredicate<T1, T2> {
    /**
     * Both casts throw unless the items are Strings. Returning true drops a repeated query, and
     * the loading shown for it is hidden, as no search will end it.
     */
    override fun test(o: T1, o1: T2): Boolean {
        val areEqual = o as String == o1 as String
        if (areEqual) {
            presenter.viewSurface.hideProgress()
        }
        return areEqual
    }
}
