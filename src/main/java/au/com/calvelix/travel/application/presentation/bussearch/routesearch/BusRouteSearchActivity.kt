/*
 * Hosts a bus route search screen and acts as the view of RouteSearchPresenter. initPresenter
 * builds the presenter by hand, together with a BusSearchRouter that shares the same
 * BusSearchState. setUpViews wires a text input whose non-empty queries are fed into the
 * presenter's search pipeline, and the show/hide methods render the loading, results, error and
 * prompt states the presenter asks for. A tapped route and the status read in onNewIntent both
 * pass through that shared state. The router then moves on to the next screen.
 */
package au.com.calvelix.travel.application.presentation.bussearch.routesearch

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchRouter
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist.GalriNiaSubscriptionListActivity
import app.binding.BusRouteSearchBinding
import app.ui.busresults.BusRouteAdapter
import app.di7.AppComponentProviderFactory
import di.AppComponent
import app.functional.ScrollStateListener
import app.functional.addTextChangedCallback
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import javax.inject.Inject
import mvp.Presenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.bussearch.BusSearchDependencies
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer
import dagger.internal.Preconditions

class BusRouteSearchActivity : BaseActivity(), ActionBarHost, RouteSearchPresenter.RouteSearchView {

    /**
     * Assigned in initPresenter despite the annotation. The scroll, text, back and new-intent
     * handlers all read it, so initPresenter must have run before any of them fire.
     */
    @Inject
    lateinit var presenter: RouteSearchPresenter
    private lateinit var binding: BusRouteSearchBinding

    private lateinit var busRouteAdapter: BusRouteAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bus_route_search)
    }

    override fun initPresenter() {
        val app = application as App
        // A missing or differently typed extra makes the safe cast yield null, so the origin falls
        // back to HOME.
        val originEnum = intent.getSerializableExtra("BUS_SEARCH_NOTIFICATION_ORIGIN_EXTRA") as? NotificationState.Origin ?: NotificationState.Origin.HOME
        val busSearchState = BusSearchState(origin = BusSearchState.Origin.Notification(originEnum))
        val busSearchComponent = app.getBusSearchComponent(busSearchState)

        val module = activityModule
        val activity = module.activity
        // Tasks dispatched through this run one at a time, in the order they are submitted, on
        // AsyncTask's serial executor.
        val taskDispatcher = ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
        val appComponent = busSearchComponent.appComponent
        val busSearchDependencies = BusSearchDependencies(
            appComponent.tripSearchApiProvider.get(),
            appComponent.galreTorRepositoryProvider.get(),
            AppComponent.tripSearchApi(appComponent)
        )
        val appComponentProvider = AppComponentProviderFactory.createAppComponentProvider(appComponent.appModule)
        val activityProvider = ActivityProvider(activity)
        val accessibilityAnnouncer = AccessibilityAnnouncer(activity)
        Preconditions.checkNotNullFromProvides(activity)
        val appNavigator = AppNavigator(activity)

        // The router and the presenter get the same busSearchComponent.state instance, so
        // state written through one is seen by the other.
        presenter = RouteSearchPresenter(
            taskDispatcher,
            busSearchDependencies,
            appComponentProvider,
            activityProvider,
            accessibilityAnnouncer,
            this,
            BusSearchRouter(activity, appNavigator, busSearchComponent.state),
            busSearchComponent.state
        )
    }

    override fun setUpViews() {
        // Inflates into container_layout and attaches to it, so the layout set in onCreate must
        // already be in place. super.setUpViews runs only after binding exists.
        binding = BusRouteSearchBinding.inflate(layoutInflater, findViewById<ViewGroup>(R.id.container_layout), true)
        super.setUpViews()

        busRouteAdapter = BusRouteAdapter(::onBusRouteClicked)

        binding.busRoutesSearchRecyclerView.apply {
            adapter = busRouteAdapter
            layoutManager = LinearLayoutManager(context)
            // Any scroll state change on the results list hides the keyboard through the
            // presenter.
            addOnScrollListener(ScrollStateListener { presenter.keyboardSurface.hide() })
        }

        binding.searchInput.apply {
            requestFocus()
            addTextChangedCallback { query ->
                val routeSearchPresenter = presenter
                // Typing "a" first creates the subscription and then pushes "a". Typing "ab" only
                // pushes "ab". Clearing the field to "" goes idle and drops the subscription, so
                // the next non-empty text subscribes again.
                if (!query.isNullOrEmpty()) {
                    // Subscribe to the search results on the first non-empty query
                    if (routeSearchPresenter.disposable == null) {
                        // The subscription is made before the query is pushed below, so even the
                        // first query has a subscriber.
                        routeSearchPresenter.disposable = routeSearchPresenter.dispatcherSurface.createRequest(routeSearchPresenter.searchPipeline)
                            .subscribe(RoutesConsumer(routeSearchPresenter), ErrorConsumer(routeSearchPresenter))
                    }
                    routeSearchPresenter.disposableFactory.onNext(query)
                } else {
                    routeSearchPresenter.applyState(RouteSearchPresenter.RouteSearchState.IdleState)
                    val disposable = routeSearchPresenter.disposable
                    if (disposable != null) {
                        disposable.dispose()
                    }
                    // Resetting to null is what lets the null check above create a fresh
                    // subscription on the next non-empty query.
                    routeSearchPresenter.disposable = null
                }
            }
        }

        binding.busRoutesSearchClearQuery.setOnSafeClickListener {
            // Setting the text fires the text callback with the new value, which sends the screen
            // through the same idle and unsubscribe path as manual clearing.
            binding.searchInput.setText(getString(R.string.empty_string))
        }
    }

    override fun providePresenter(): Presenter = presenter

    override fun onBackPressed() {
        // Back is handed to the router rather than finishing the activity directly.
        presenter.busSearchRouter.closeScreen()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val routeSearchPresenter = presenter

        // The status comes from the state instance that the presenter and router share, so it
        // reflects what the search flow last recorded.
        when (routeSearchPresenter.busSearchState.searchStatus) {
            BusSearchState.BusSearchStatus.SN_SUCCESS -> {
                val activity = routeSearchPresenter.busSearchRouter.activity
                // SN_SUCCESS and SN_EXIST differ only in the second argument passed to the
                // launcher. Both then drop the bus search component held on App.
                GalriNiaSubscriptionListActivity.ResurfaceLauncher.start(activity, null)
                (activity.application as App).busSearchComponent = null
            }
            BusSearchState.BusSearchStatus.SN_EXIST -> {
                val activity = routeSearchPresenter.busSearchRouter.activity
                GalriNiaSubscriptionListActivity.ResurfaceLauncher.start(activity, 4728)
                (activity.application as App).busSearchComponent = null
            }
            BusSearchState.BusSearchStatus.SEARCH_RESULT -> {
                // For SEARCH_RESULT, the router returns the result to its caller.
                routeSearchPresenter.busSearchRouter.returnResult()
            }
            else -> {
                // Do nothing.
            }
        }
    }

    override fun showLoading() {
        binding.busRoutesSearchProgressBar.show()
    }

    override fun hideLoading() {
        binding.busRoutesSearchProgressBar.hide()
    }

    override fun setRoutes(busRoutes: List<BusRoute>) {
        // The list is submitted before the list view is shown.
        busRouteAdapter.submitList(busRoutes)
        binding.busRoutesSearchRecyclerView.show()
    }

    override fun clearRoutes() {
        // The list view is hidden before the adapter is emptied.
        binding.busRoutesSearchRecyclerView.hide()
        busRouteAdapter.submitList(emptyList())
    }

    override fun showRoutes() {
        // The arguments are ordered left, top, right, bottom, so a clear icon appears at the
        // input's right edge while the separate clear button is hidden. showSearchForm reverses
        // both.
        binding.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ac_ic_clear_query_icon_light, 0)
        binding.busRoutesSearchClearQuery.hide()
    }

    override fun showSearchForm() {
        binding.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.busRoutesSearchClearQuery.show()
    }

    override fun hideError() {
        binding.busRoutesSearchErrorMessage.hide()
    }

    override fun showError(message: String) {
        binding.busRoutesSearchErrorMessage.apply {
            text = message
            show()
        }
    }

    override fun showPrompt() {
        binding.busRoutesSearchInfo.show()
    }

    override fun hidePrompt() {
        binding.busRoutesSearchInfo.hide()
    }

    private fun onBusRouteClicked(busRoute: BusRoute) {
        val routeSearchPresenter = presenter
        // The selected route is written into the shared state before navigating, so the stop
        // selection screen opened next can read it.
        routeSearchPresenter.busSearchState.searchType = SearchType.BusSearchType.Route(busRoute)
        routeSearchPresenter.busSearchRouter.openFromStopSelection()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's home (up) button behaves exactly like back and consumes the event.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
