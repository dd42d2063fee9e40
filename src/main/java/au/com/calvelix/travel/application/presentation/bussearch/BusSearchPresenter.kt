/*
 * Drives the bus search screen: start restores a saved search type and query into the shared state
 * and the view, render maps each ViewState to a fixed series of view calls, and onDestroy disposes
 * the running search. Queries pushed into queryRelay flow through the pipeline built by
 * SearchSubscriptionLambda, whose consumers call back into render and clear searchDisposable on
 * error. onCreate must run before start, since start reads the bundle it keeps.
 */
package au.com.calvelix.travel.application.presentation.bussearch

import android.os.Bundle
import app.analytics3.AccessibilityAnnouncer
import app.bussearch.BusSearchDependencies
import app.bussearch.BusSearchResultsCallable.SearchResult
import app.contracts.AnalyticsComponent
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import mvp.BasePresenter
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

class BusSearchPresenter @Inject constructor(
        val dispatcherSurface: ActivityTaskDispatcher,
        val busSearchUseCaseFactory: BusSearchDependencies,
        val resourcesSurface: AndroidResourceProvider,
        val keyboardSurface: ActivityProvider,
        val accessibilityComponent: AccessibilityAnnouncer,
        val viewSurface: BusSearchView,
        val busSearchRouter: BusSearchRouter,
        val busSearchState: BusSearchState,
        private val analyticsComponent: AnalyticsComponent
) : BasePresenter() {

    /**
     * PublishSubject, so only queries sent after the pipeline subscribes reach it; earlier ones
     * are lost.
     */
    val queryRelay: PublishSubject<String> = PublishSubject.create()
    /**
     * Created only on the first read of value, then the same Observable is reused.
     */
    val searchPipeline = lazy(SearchSubscriptionLambda(this))
    private var savedBundle: Bundle? = null
    /**
     * Disposed and cleared both in onDestroy and by SearchErrorConsumer, so a later search needs a
     * new subscription.
     */
    var searchDisposable: Disposable? = null

    /** The user switched the search to bus stops: tracked as a stop search tap. */
    fun onStopSearchSelected() = analyticsComponent.logStopSearchDepbBus()

    override fun start() {
        render(ViewState.InitialState)

        // Without a saved bundle, as on a first launch, nothing is restored and the screen stays
        // in its initial state.
        val searchType = savedBundle?.getParcelable<SearchType.BusSearchType>("BUS_SEARCH_TYPE_EXTRA")?.also {
            busSearchState.searchType = it
        }

        searchType?.let {
            // The saved query may be null even when a type was saved.
            viewSurface.startSearch(it, savedBundle?.getString("BUS_SEARCH_QUERY_EXTRA"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        savedBundle = savedInstanceState
    }

    override fun onDestroy() {
        searchDisposable?.dispose()
        searchDisposable = null
    }

    /**
     * EmptyState and ErrorState run the same hide calls and differ only in the message resource
     * shown.
     */
    fun render(viewState: ViewState) = when (viewState) {
        ViewState.InitialState -> {
            viewSurface.showRoutes(emptyList())
            viewSurface.hideKeyboard()
            viewSurface.hideProgress()
            viewSurface.resetSearchFields()
            viewSurface.showNoResults()
            viewSurface.showNoRoutes()
        }
        ViewState.LoadingState -> {
            viewSurface.showLoading()
            viewSurface.showRetry()
        }
        ViewState.EmptyState -> {
            viewSurface.hideResults()
            viewSurface.hideProgress()
            viewSurface.hideKeyboard()
            viewSurface.showMessage(resourcesSurface.getString(R.string.bus_search_message_render))
        }
        ViewState.ErrorState -> {
            viewSurface.hideResults()
            viewSurface.hideProgress()
            viewSurface.hideKeyboard()
            viewSurface.showMessage(resourcesSurface.getString(R.string.bus_search_message))
        }
        is ViewState.SuccessState -> {
            viewSurface.hideProgress()
            // Earlier results are hidden first, then exactly one of showRoutes or showResults
            // runs, chosen by the SearchResult subtype.
            viewSurface.hideResults()
            viewSurface.resetSearchFields()
            when (val data = viewState.data) {
                is SearchResult.Routes -> viewSurface.showRoutes(data.data)
                is SearchResult.Stops -> viewSurface.showResults(data.data as ArrayList<BusStop>)
            }
        }
    }

    sealed class ViewState {
        object InitialState : ViewState()
        object LoadingState : ViewState()
        object EmptyState : ViewState()
        object ErrorState : ViewState()
        data class SuccessState(val data: SearchResult) : ViewState() {
            /**
             * Prints as Success(data=...) instead of the generated SuccessState(data=...).
             */
            override fun toString(): String = "Success(data=$data)"
        }
    }

    interface BusSearchView {
        fun startSearch(type: SearchType.BusSearchType, query: String?)
        fun showRetry()
        fun hideKeyboard()
        fun showMessage(message: String)
        fun showLoading()
        fun hideProgress()
        fun showRoutes(routes: List<BusRoute>)
        fun showResults(results: ArrayList<BusStop>)
        fun resetSearchFields()
        fun showNoResults()
        fun hideResults()
        fun showNoRoutes()
    }
}
