/*
 * Turns each search result into EmptyState or SuccessState after announcing the results text.
 */
package au.com.calvelix.travel.application.presentation.bussearch

import app.bussearch.BusSearchResultsCallable.SearchResult
import io.reactivex.rxjava3.functions.Consumer

class SearchResultsConsumer<T : Any>(private val presenter: BusSearchPresenter) : Consumer<T> {
    override fun accept(o: T) {
        // Throws unless the item is a SearchResult; afterwards o is smart cast to it.
        o as SearchResult
        presenter.accessibilityComponent.announce(presenter.resourcesSurface.getString(R.string.search_results_text))
        presenter.render(if (o.data.isEmpty()) BusSearchPresenter.ViewState.EmptyState else BusSearchPresenter.ViewState.SuccessState(o))
    }
}
