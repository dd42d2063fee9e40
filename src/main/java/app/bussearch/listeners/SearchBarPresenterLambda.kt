/*
 * A no-argument callback that asks the search bar's presenter to announce that search is ready.
 */
package app.bussearch.listeners

import au.com.calvelix.travel.application.presentation.bussearch.searchbar.BusSearchBarView

class SearchBarPresenterLambda(val searchBarView: BusSearchBarView) : () -> Unit {
    override fun invoke() {
        searchBarView.presenter.announceSearchReady()
    }
}
