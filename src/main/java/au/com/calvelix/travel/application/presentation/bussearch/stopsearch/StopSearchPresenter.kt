package au.com.calvelix.travel.application.presentation.bussearch.stopsearch

import android.os.Bundle
import app.bussearch.BusSearchDependencies as BusSearchUseCaseFactory
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.contracts.ToolbarController as ToolbarComponent
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import mvp.BasePresenter
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchRouter
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState
import au.com.calvelix.travel.application.presentation.common.models.states.SearchQuery
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

/**
 * Stop search presenter allowing a user to enter a bus stop that they can go from or to
 */
class StopSearchPresenter @Inject constructor(
    internal val viewSurface: StopSearchView,
    internal val busSearchState: BusSearchState,
    internal val dispatcherSurface: ActivityTaskDispatcher,
    internal val busSearchUseCaseFactory: BusSearchUseCaseFactory,
    internal val accessibilityComponent: AccessibilityComponent,
    internal val resourcesSurface: AndroidResourceProvider,
    internal val busSearchRouter: BusSearchRouter,
    internal val toolbarComponent: ToolbarComponent
) : BasePresenter() {

    internal val searchSubject = lazy { PublishSubject.create<String>() }

    internal var pendingSearch: Disposable? = null

    internal var query = SearchQuery(SearchQuery.Query.Empty.EMPTY)

    private var extras: Bundle? = null

    override fun start() {
        toolbarComponent.setTitle(busSearchState.titleRes)

        val fromBusStop = extras?.getParcelable<BusStop>("BUS_SEARCH_FROM_BUS_STOP_EXTRA")
        val origin = extras?.getParcelable<BusSearchState.Origin>("BUS_SEARCH_ORIGIN_EXTRA")
        if (fromBusStop != null && origin != null) {
            busSearchState.apply {
                fromStop = fromBusStop
                this.origin = origin
                searchType = SearchType.BusSearchType.Stop
            }
            viewSurface.setupToolbar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        extras = savedInstanceState
    }

    override fun onDestroy() {
        pendingSearch?.dispose()
        pendingSearch = null
    }

    /**
     * Stores the chosen [stop] as the search's to stop, marks the search result and goes back to
     * the origin of the search, as the route search's to stop does
     */
    fun selectStopAndReturn(stop: BusStop) {
        busSearchState.toStop = stop
        busSearchState.searchStatus = BusSearchState.BusSearchStatus.SEARCH_RESULT
        busSearchRouter.navigateToOrigin()
    }

    /**
     * View contract for the stop search view
     */
    interface StopSearchView {
        /**
         * Hides the error message
         */
        fun hideErrorMessage()

        /**
         * Clear the list of stops in the view
         */
        fun clearStops()

        /**
         * Shows the collection of bus stops [busStops]
         */
        fun showStops(busStops: List<BusStop>)

        /**
         * Hide the progress
         */
        fun hideProgress()

        /**
         * Shows the search icon
         */
        fun showSearchIcon()

        /**
         * Show an error [message]
         */
        fun showError(message: String)

        /**
         * Shows the clear button
         */
        fun showClearButton()

        /**
         * Set up the toolbar
         */
        fun setupToolbar()

        /**
         * Show the progress
         */
        fun showProgress()
    }
}
