/*
 * Drives the stop search screen by sorting each query string passed to search into empty, too
 * short or searchable, and telling the view surface what to show for that case. Searchable text is
 * pushed into a PublishSubject, and only its debounced, de-duplicated output calls
 * viewSurface.searchStops, so fast typing leads to one lookup per pause. The subscription to that
 * stream is built on the first searchable query, reused after that, and torn down when the query
 * drops back to empty or too short, and again in onDestroy.
 */
package au.com.calvelix.travel.application.presentation.stopsearch

import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.presentation.common.models.states.SearchQuery
import mvp.BasePresenter
import app.ui.AppComponents as TaskDispatcher
import app.navigation.ActivityTaskDispatcher
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class StopSearchPresenter @Inject constructor (
    val viewSurface: StopSearchViewSurface,
    val initialState: StopSearchState,
    dispatcherSurface: ActivityTaskDispatcher,
) : BasePresenter() {

    private val dispatcher: TaskDispatcher = dispatcherSurface
    /**
     * Non-null only while a searchable query is active; search tests it to decide whether the
     * debounced chain has to be built.
     */
    private var searchSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Holds the latest query after classification; it starts as Empty, so the first search from
     * onCreate takes the else branch.
     */
    private var query: SearchQuery = SearchQuery(SearchQuery.Query.Empty.EMPTY)

    /**
     * Every searchable query is published here; the debounced chain built in search is its only
     * subscriber.
     */
    private val queryPublisher: io.reactivex.rxjava3.subjects.PublishSubject<String> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    override fun onCreate() {
        viewSurface.showHeader()
        viewSurface.showSearchBar()
        viewSurface.showOtherStop(initialState.otherStop)
        // Runs the starting query through search so the empty-state views are set up the same way
        // as when the user clears the field.
        search(query.query.text)
    }

    override fun onDestroy() {
        // The subscription is nulled after disposal so that a later searchable query builds a
        // fresh chain.
        searchSubscription?.let { it.dispose() }
        searchSubscription = null
        viewSurface.clearResults()
    }

    fun search(newQuery: String) {
        // Lengths 1 and 2 are TooShort and 3 or more are Searchable, so "ab" shows the empty state
        // and "abc" starts a search.
        query = when {
            newQuery.isEmpty() -> SearchQuery(SearchQuery.Query.Empty.EMPTY)
            newQuery.length in 0..2 -> SearchQuery(SearchQuery.Query.TooShort(newQuery))
            else -> SearchQuery(SearchQuery.Query.Searchable(newQuery))
        }
        if (query.query is SearchQuery.Query.Searchable) {
            if (searchSubscription == null) {
                // The chain waits for 600 ms with no new text and then emits the latest value.
                // distinctUntilChanged drops a value equal to the last one emitted, so typing
                // "cen", then "cent", then back to "cen" within the pause gives no second lookup.
                searchSubscription = dispatcher.createRequest(
                    queryPublisher
                        .debounce(
                            DEBOUNCE_DELAY_MILLIS,
                            TimeUnit.MILLISECONDS,
                        ).distinctUntilChanged(),
                ).subscribe(
                    { newQueryText ->
                        viewSurface.searchStops(
                            newQueryText,
                            { viewSurface.showError() },
                            { viewSurface.hideResults() },
                        )
                    },
                    SearchErrorIgnorer,
                )
            }
            // This runs after the subscription is set up, because a PublishSubject does not replay
            // values to subscribers that arrive later.
            queryPublisher.onNext(query.query.text)
            viewSurface.showLoading()
            viewSurface.showSearchHint()
            viewSurface.showSearchResults()
        } else {
            // Disposing here also resets distinctUntilChanged, so the same text typed again later
            // is searched again.
            searchSubscription?.let { it.dispose() }
            searchSubscription = null
            viewSurface.clearResults()
            viewSurface.hideResults()
            viewSurface.hideLoading()
            viewSurface.showEmptyState()
        }
    }

    /**
     * A stop picked from the results or the saved locations is returned as the chosen stop, for
     * the end of the trip this search was opened for.
     */
    fun onLocationSelected(stop: GalreTorStop) {
        // The flag is true only when this search was opened for the FROM end of the trip.
        viewSurface.setOtherStopResult(stop, initialState.screenType == screentype.ScreenType.FROM)
    }

    companion object {

        private const val DEBOUNCE_DELAY_MILLIS = 600L
    }

    interface StopSearchViewSurface {
        fun clearResults()
        fun hideLoading()
        fun hideResults()
        fun searchStops(
            query: String,
            onError: (() -> Unit)?,
            onHideResults: (() -> Unit)?,
        )
        fun setOtherStopResult(
            otherStop: GalreTorStop?,
            filterIsForGlobalId: Boolean,
        )
        fun showEmptyState()
        fun showError()
        fun showHeader()
        fun showLoading()
        fun showOtherStop(otherStop: GalreTorStop?)
        fun showSearchBar()
        fun showSearchHint()
        fun showSearchResults()
    }
    /**
     * Errors from the search stream are swallowed. Without an error consumer, RxJava would send
     * them to its global error handler.
     */
    @Suppress("EmptyFunctionBlock")
    private object SearchErrorIgnorer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) = Unit
    }
}
