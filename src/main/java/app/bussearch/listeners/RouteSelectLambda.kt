/*
 * A view callback that ignores the clicked view and selects route search on the search bar's
 * presenter, passing null as the route.
 */
package app.bussearch.listeners

import android.view.View
import au.com.calvelix.travel.application.presentation.bussearch.searchbar.BusSearchBarView
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType

class RouteSelectLambda(val searchBarView: BusSearchBarView) : (View) -> Unit {
    override fun invoke(p1: View) {
        searchBarView.presenter.selectSearchType(SearchType.BusSearchType.Route(null))
    }
}
