/*
 * Handles a failed search by announcing the results text, rendering ErrorState and ending the
 * presenter's search subscription.
 */
package au.com.calvelix.travel.application.presentation.bussearch

import io.reactivex.rxjava3.functions.Consumer

class SearchErrorConsumer(private val presenter: BusSearchPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.accessibilityComponent.announce(presenter.resourcesSurface.getString(R.string.search_results_text))
        presenter.render(BusSearchPresenter.ViewState.ErrorState)
        (presenter.searchDisposable)?.dispose()
        presenter.searchDisposable = null

    }
}
