/*
 * Drives the route search view through a sealed set of states, and applyState is the single place
 * that turns a state into view calls. The query source is a PublishSubject from DisposableFactory,
 * and the search pipeline built from it are both created lazily on first access. ErrorConsumer,
 * RoutesConsumer and QueryEqualityPredicate call back into the public fields and applyState. The
 * disposable field is shared state: ErrorConsumer and onDestroy both dispose it and set it to
 * null.
 */
package au.com.calvelix.travel.application.presentation.bussearch.routesearch

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchRouter
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.RouteSearchPresenter.RouteSearchState.EmptyState
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.RouteSearchPresenter.RouteSearchState.ErrorState
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.RouteSearchPresenter.RouteSearchState.IdleState
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.RouteSearchPresenter.RouteSearchState.LoadingState
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.RouteSearchPresenter.RouteSearchState.SuccessState
import app.analytics3.AccessibilityAnnouncer
import javax.inject.Inject
import mvp.BasePresenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.bussearch.BusSearchDependencies
import io.reactivex.rxjava3.disposables.Disposable

class RouteSearchPresenter @Inject constructor(
        val dispatcherSurface: ActivityTaskDispatcher,
        val busSearchUseCaseFactory: BusSearchDependencies,
        val resourcesSurface: AndroidResourceProvider,
        val keyboardSurface: ActivityProvider,
        val accessibilityComponent: AccessibilityAnnouncer,
        val viewSurface: RouteSearchView,
        val busSearchRouter: BusSearchRouter,
        val busSearchState: BusSearchState
) : BasePresenter() {
    /**
     * Null means there is nothing to release. ErrorConsumer and onDestroy both dispose this value
     * and then reset it to null.
     */
    var disposable: Disposable? = null
    /**
     * DisposableFactory itself serves as the lazy initializer, so the PublishSubject is created
     * once, on first read. SearchPipelineFactory uses it as the pipeline's source.
     */
    val disposableFactory by lazy(DisposableFactory)

    /**
     * Building the pipeline reads disposableFactory, so the first access here also creates the
     * subject. Building does not subscribe to it.
     */
    val searchPipeline by lazy { SearchPipelineFactory(this)() }

    override fun start() {
        applyState(RouteSearchState.IdleState)
    }

    override fun onDestroy() {
        // let skips a null value. Nulling the field afterwards keeps a second onDestroy, or a
        // later ErrorConsumer call, from disposing it twice.
        disposable?.let { it.dispose() }
        disposable = null
    }

    /**
     * Called from start, ErrorConsumer and RoutesConsumer. Each branch issues its view calls in
     * the order written.
     */
    fun applyState(state: RouteSearchState) {
        when (state) {
            IdleState      -> {
                // The idle state clears the list by setting an empty one, while keeping the list
                // visible and showing the prompt.
                viewSurface.setRoutes(routes = emptyList())
                viewSurface.hideError()
                viewSurface.hideLoading()
                viewSurface.showRoutes()
                viewSurface.showPrompt()
            }
            EmptyState     -> {
                // The list is cleared and the search form is shown in place of the prompt.
                viewSurface.clearRoutes()
                viewSurface.showSearchForm()
                viewSurface.hidePrompt()
            }
            LoadingState   -> {
                viewSurface.showLoading()
                viewSurface.hideLoading()
                viewSurface.hideError()
                viewSurface.showError(resourcesSurface.getString(R.string.bus_route_loading_string))
            }
            ErrorState     -> {
                viewSurface.showLoading()
                viewSurface.hideLoading()
                viewSurface.hideError()
                viewSurface.showError(resourcesSurface.getString(R.string.bus_busro_route_error_status_string))
            }
            is SuccessState -> {
                // Loading and error are hidden before the list is shown and filled with the routes
                // carried by the state.
                viewSurface.hideLoading()
                viewSurface.hideError()
                viewSurface.showRoutes()
                viewSurface.setRoutes(routes = state.routes)
            }
        }
    }

    /**
     * Four states are singletons, so when matches them by identity. Only SuccessState carries
     * data, so it is matched with is.
     */
    sealed class RouteSearchState {
        object IdleState : RouteSearchState()
        object EmptyState : RouteSearchState()
        object LoadingState : RouteSearchState()
        object ErrorState : RouteSearchState()
        data class SuccessState(val routes: List<BusRoute>) : RouteSearchState() {
            /**
             * The default data class text would be "SuccessState(routes=...)". With two routes a
             * and b, this prints Success(data=[a, b]).
             */
            override fun toString() = "Success(data=$routes)"
        }
    }

    /**
     * The presenter talks to its screen only through these calls.
     */
    interface RouteSearchView {
        fun clearRoutes()
        fun setRoutes(routes: List<BusRoute>)
        fun showRoutes()
        fun showPrompt()
        fun showError(message: String)
        fun showLoading()

        fun hidePrompt()
        fun hideError()
        fun hideLoading()

        fun showSearchForm()
    }
}
