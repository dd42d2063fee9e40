package au.com.calvelix.travel.application.presentation.bussearch.routesearch.from

import android.os.Bundle
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchRouter
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.bussearch.BusSearchDependencies
import app.bussearch.LineStopsCallable
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import bussearch.stops.BusStopSelection
import disposables.CompositeDisposable as DisposableBag
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as CallbackObserver
import javax.inject.Inject
import mvp.BasePresenter
import schedulers.SchedulerPool as TaskSchedulers
import tasks.CallableTask

/**
 * Presenter for choosing the origin stop of a bus route search. It loads the stops of the route
 * into the shared bus search state, then the screen lists them; tapping one opens the destination
 * screen.
 */
class BusRouteFromPresenter @Inject constructor(
    val viewSurface: BusRouteFromView,
    val useCaseFactory: BusSearchDependencies,
    val dispatcher: ActivityTaskDispatcher,
    val keyboard: ActivityProvider,
    val accessibility: AccessibilityAnnouncer,
    val loadingState: LoadingOverlay,
    val resources: AndroidResourceProvider,
    val busSearchState: BusSearchState,
    val busSearchRouter: BusSearchRouter
) : BasePresenter() {

    // Read from the arguments on first load only: leaving then goes through the router, which
    // releases the bus search state, instead of just finishing the activity.
    var shouldCleanStateOnExit = false
    var arguments: Bundle? = null
    val disposables = DisposableBag()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The arguments are the extras Launcher put on the intent.
        arguments = busSearchRouter.activity.intent?.extras
    }

    override fun onDestroy() {
        disposables.clear()
    }

    override fun initialise() {
        viewSurface.setHomeIcon()
        keyboard.hide()
        val args = arguments
        args?.getParcelable<BusSearchState.Origin>("BUS_SEARCH_ORIGIN_EXTRA")?.let {
            busSearchState.origin = it
        }
        args?.getParcelable<BusRoute>("BUS_ROUTE_EXTRA")?.let {
            busSearchState.searchType = SearchType.BusSearchType.Route(it)
        }
        shouldCleanStateOnExit = args?.getBoolean("SHOULD_CLEAN_STATE_ON_EXIT_EXTRA") == true

        val routeId = (busSearchState.searchType as? SearchType.BusSearchType.Route)?.busRoute?.routeId
        if (routeId == null) {
            // Nothing to choose from: leave the screen.
            navigateBack()
            return
        }

        // Stops already loaded for this route are shown again without a new request.
        val loaded = busSearchState.stops
        if (loaded != null) {
            showStops(loaded)
            return
        }

        viewSurface.hideHint()
        viewSurface.showError()
        loadingState.hideLoading()
        val request = CallableTask(
            LineStopsCallable(useCaseFactory.busSearchRepository, useCaseFactory.dateUtils, routeId)
        ).subscribeOn(TaskSchedulers.background)
        val observer = CallbackObserver<BusStopSelection>(
            { onStopsLoaded(it) },
            { onStopsFailed() }
        )
        dispatcher.createSession(request).subscribe(observer)
        disposables.add(observer)
    }

    fun onStopsLoaded(selection: BusStopSelection) {
        loadingState.showOverlay()
        busSearchState.fromIndex = selection.startIndex
        busSearchState.toIndex = selection.endIndex
        busSearchState.stops = selection.busStops
        accessibility.announce(resources.getString(R.string.action_bus_loading_results))
        showStops(selection.busStops)
    }

    fun onStopsFailed() {
        loadingState.showOverlay()
        viewSurface.hideHint()
        viewSurface.showErrorMessage(resources.getString(R.string.bus_busro_route_error_status_string))
    }

    /**
     * The last stop of a route can't be an origin, so it is left out; a stop listed twice is
     * offered once.
     */
    private fun showStops(stops: List<BusStop>) {
        viewSurface.showError()
        viewSurface.showHint()
        viewSurface.showStops(stops.dropLast(1).distinct())
    }

    fun navigateBack() {
        if (shouldCleanStateOnExit) busSearchRouter.closeScreen() else busSearchRouter.activity.finish()
    }

    interface BusRouteFromView {
        fun showHint()

        fun hideHint()

        /** Hides the error text. */
        fun showError()

        fun showErrorMessage(message: String)

        fun setHomeIcon()

        fun showStops(stops: List<BusStop>)
    }
}
