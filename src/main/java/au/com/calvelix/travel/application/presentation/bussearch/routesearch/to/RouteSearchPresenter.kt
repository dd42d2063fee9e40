/*
 * Drives choosing a destination stop on a bus route. On first initialise it copies the launch
 * Bundle saved by onCreate into the shared BusSearchState. If that Bundle holds a route id, it
 * runs a background line-stops load whose result goes to RouteSearchStopsConsumer and whose
 * failure goes to RouteSearchErrorConsumer, and both act on this presenter's public fields. When
 * the state already holds a from-stop and stops, it redraws the list from state without loading.
 * With neither, the screen is closed; onDestroy clears the bag holding the load's observer.
 */
package au.com.calvelix.travel.application.presentation.bussearch.routesearch.to

import android.os.Bundle
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchRouter
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import app.bussearch.BusSearchDependencies
import app.bussearch.LineStopsCallable
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.contracts.AnalyticsComponent
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.contracts.ToolbarController as ToolbarComponent
import disposables.CompositeDisposable as DisposableBag
import javax.inject.Inject
import mvp.BasePresenter
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as CallbackObserver
import schedulers.SchedulerPool as TaskSchedulers
import app.ui.AppComponents as DispatcherSurface
import app.ui.ResourceProvider as ResourcesSurface
import tasks.CallableTask
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.contracts.ToolbarController

/**
 * Presenter for choosing the destination stop of a bus route search.
 */
class RouteSearchPresenter
@Inject
constructor(
    val viewSurface: RouteSearchView,
    busSearchUseCaseFactory: BusSearchDependencies,
    dispatcherSurface: ActivityTaskDispatcher,
    analyticsComponent: AnalyticsComponent,
    accessibilityComponent: AccessibilityAnnouncer,
    loadingStateComponent: LoadingOverlay,
    resourcesSurface: AndroidResourceProvider,
    busSearchRouter: BusSearchRouter,
    busSearchState: BusSearchState,
    toolbarComponent: ToolbarController
) : BasePresenter() {

    // Kept public so the two consumers can drive the toolbar, announcer, overlay and state through
    // with(presenter).
    val useCaseFactory: BusSearchDependencies = busSearchUseCaseFactory
    val dispatcher: DispatcherSurface = dispatcherSurface
    val analytics: AnalyticsComponent = analyticsComponent
    val accessibility: AccessibilityComponent = accessibilityComponent
    val loadingState: LoadingStateComponent = loadingStateComponent
    val resources: ResourcesSurface = resourcesSurface
    val router: BusSearchRouter = busSearchRouter
    val state: BusSearchState = busSearchState
    val toolbar: ToolbarComponent = toolbarComponent

    var shouldCleanStateOnExit = false
    var arguments: Bundle? = null
    val disposables = DisposableBag()

    override fun onCreate(args: Bundle?) {
        this.arguments = args
    }

    override fun onDestroy() {
        disposables.clear()
    }

    override fun initialise() {
        toolbar.setTitle(state.titleRes)

        // Stays true unless one of the branches below finds usable data; a state holding only one
        // of fromStop and stops falls into the else branch and still finishes.
        var shouldFinish = true // Finish if no data state available

        // Guard: Only load fresh state if no state present.
        if (state.fromStop == null && state.stops == null) {
            // Try to retrieve data from the arguments (first load).
            arguments?.getParcelable<BusSearchState.Origin>("BUS_SEARCH_ORIGIN_EXTRA")?.let {
                // Origin is only replaced when the extra is present, whereas fromStop and
                // searchType below are overwritten even with null.
                state.origin = it
            }
            state.fromStop = arguments?.getParcelable<BusStop>("BUS_SEARCH_FROM_BUS_STOP_EXTRA")

            // Route search type from the arguments.
            state.searchType =
                SearchType.BusSearchType.Route(arguments?.getParcelable<BusRoute>("BUS_ROUTE_EXTRA"))

            // Cleanup existing route options.
            viewSurface.resetRouteList()

            // A null Bundle or a missing extra gives null here, so the flag ends up false.
            shouldCleanStateOnExit =
                arguments?.getBoolean("SHOULD_CLEAN_STATE_ON_EXIT_EXTRA") == true

            // Check if data is present and consistent
            val searchType = state.searchType as? SearchType.BusSearchType.Route
            val route = searchType?.busRoute
            val routeId = route?.routeId

            if (routeId != null) {
                shouldFinish = false
                // Begin loads
                toolbar.setTitle(R.string.action_bus_loading_airtag)
                // The overlay shown here is hidden by either consumer through hideLoading.
                loadingState.showOverlay()
                viewSurface.showLoading()
                viewSurface.showSearch()
                val request = CallableTask(
                    LineStopsCallable(useCaseFactory.busSearchRepository, useCaseFactory.dateUtils, routeId)
                ).subscribeOn(TaskSchedulers.background)
                // One observer carries both callbacks; it is added to the bag after subscribing so
                // onDestroy can dispose a load that is still running.
                val observer = CallbackObserver(RouteSearchStopsConsumer(this), RouteSearchErrorConsumer(this))
                dispatcher.createSession(request).subscribe(observer)
                disposables.add(observer)
            }

        } else {
            // Check if data is present and consistent
            val from = state.fromStop
            val lineStops = state.stops
            if (from != null && lineStops != null) {
                shouldFinish = false
                // indexOf uses equality; if from is not in the list it yields -1 and the whole
                // list is shown, minus from.
                showFilteredStops(lineStops, lineStops.indexOf(from), state.fromIndex, state.toIndex)
            }
        }

        if (shouldFinish) {
            // On the restore path the flag keeps its earlier value, which is false for a fresh
            // presenter.
            if (shouldCleanStateOnExit) router.closeScreen() else router.activity.finish()
        }
    }


    // region Internal
    fun showFilteredStops(
        lineStops: List<BusStop>,
        from: Int,
        fromIndex: Int?,
        toIndex: Int?
    ) {
        // Stops after the given position, without the origin stop and without duplicates.
        val filtered = lineStops.subList(from + 1, lineStops.size)
            .filter { it != state.fromStop }
            .distinct()
        // Example: stops [A, B, C, B, D] with from = 1 give the sublist [C, B, D], and dropping
        // fromStop B leaves [C, D]; from = -1 keeps every stop except B.
        viewSurface.showStops(filtered, fromIndex, toIndex)
    }
    //endregion

    interface RouteSearchView {
        /**
         * Called before a fresh load so that options from an earlier route are not shown alongside
         * the new ones.
         */
        fun resetRouteList()

        fun showLoading()

        fun showError()

        fun showSearch()

        fun showLoadedState()

        fun openNotificationSettings(
            origin: NotificationState.Origin,
            config: NotificationSubscriptionSettingsConfig
        )

        /**
         * fromIndex and toIndex are the stored state indices and may be null.
         */
        fun showStops(
            filtered: List<BusStop>,
            fromIndex: Int?,
            toIndex: Int?
        )
    }
}
