package au.com.calvelix.travel.application.presentation.bussearch.routesearch.to

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.model.NotificationSubscriptionLeg
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchRouter
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.NotificationSubscriptionSettingsActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.binding.ListScreenBinding
import app.bussearch.BusSearchDependencies
import app.functional.hide
import app.functional.show
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.analytics3.ToolbarController
import app.ui.busresults.BusStopAdapter
import dagger.internal.Preconditions
import di.AppComponent
import javax.inject.Inject
import mvp.Presenter
import toolbar.BaseActivity

/**
 * Destination stop screen of a bus route search: lists the stops of the route after the chosen
 * origin stop. Tapping one stores it as the destination and returns to where the search started.
 */
class BusRouteStopSelectToActivity : BaseActivity(), RouteSearchPresenter.RouteSearchView {

    @Inject lateinit var presenter: RouteSearchPresenter

    private lateinit var resourcesSurface: AndroidResourceProvider

    private lateinit var binding: ListScreenBinding

    override fun createPresenter(): Presenter = presenter

    // Builds the presenter and its collaborators by hand from the app component, the same way
    // the origin stop screen does.
    override fun injectDependencies() {
        val app = application as App
        val component = app.getBusSearchComponent(null)
        val module = activityModule
        val appComponent = component.appComponent
        val busSearchDependencies = BusSearchDependencies(
                appComponent.busRouteRepositoryProvider.get(),
                appComponent.galreTorRepositoryProvider.get(),
                AppComponent.tripSearchApi(appComponent)
        )
        // SERIAL_EXECUTOR runs submitted tasks one at a time in submission order.
        val activity = module.activity
        val dispatcher = ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
        val accessibility = AccessibilityAnnouncer(activity)
        val loadingOverlay = LoadingOverlay(this, ActivityProvider(activity))
        resourcesSurface = AndroidResourceProvider(appComponent.appModule.app)
        val busSearchState = component.state
        Preconditions.checkNotNullFromProvides(activity)
        val router = BusSearchRouter(activity, AppNavigator(activity), busSearchState)
        presenter = RouteSearchPresenter(
                this,
                busSearchDependencies,
                dispatcher,
                appComponent.analyticsComponent(),
                accessibility,
                loadingOverlay,
                resourcesSurface,
                router,
                busSearchState,
                ToolbarController(this)
        )
    }

    override fun setupViews() {
        binding = ListScreenBinding.inflate(layoutInflater, findViewById<ViewGroup>(R.id.fragment_content))
        // binding is assigned before super.setupViews runs, because every view method reads it.
        super.setupViews()
        binding.itemList.layoutManager = LinearLayoutManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bs_route)
    }

    override fun resetRouteList() {
        binding.itemList.adapter = null
    }

    override fun showLoading() {
        binding.emptyText.hide()
        binding.itemList.hide()
    }

    override fun showError() {
        binding.emptyText.setText(R.string.bus_busro_route_error_status_string)
        binding.emptyText.show()
        binding.itemList.hide()
    }

    override fun showSearch() {
        binding.headerText.show()
    }

    override fun showLoadedState() {
        binding.emptyText.hide()
        binding.itemList.show()
    }

    override fun openNotificationSettings(
        origin: NotificationState.Origin,
        config: NotificationSubscriptionSettingsConfig
    ) {
        NotificationSubscriptionSettingsActivity.SettingsNavigator.start(REQUEST_CODE, this, config, origin)
    }

    /**
     * fromIndex and toIndex are the route's own start and end positions; the list shows the
     * filtered stops as given. Tapping a stop stores it as toStop; a notification's search goes on
     * to the subscription settings of the bus trip between the two stops, the others go back to
     * the origin of the search (the bus search screen or the caller of an edit) as a search result.
     */
    override fun showStops(filtered: List<BusStop>, fromIndex: Int?, toIndex: Int?) {
        binding.itemList.show()
        binding.itemList.adapter = BusStopAdapter(resourcesSurface) { stop ->
            presenter.state.toStop = stop
            val origin = presenter.state.origin
            val from = presenter.state.fromStop
            if (origin is BusSearchState.Origin.Notification && from != null) {
                val leg = NotificationSubscriptionLeg(null, null, TransportMode.BUS,
                        NotificationSubscriptionDetails.Stop(from.id, from.disassembledName), NotificationSubscriptionDetails.Stop(stop.id, stop.disassembledName))
                openNotificationSettings(origin.origin, NotificationSubscriptionSettingsConfig(NotificationSubscriptionSettingsConfig.Mode.MANUAL_ADD, legs = listOf(leg)))
            } else {
                // the bus search screen reads this status when the search comes back to it
                presenter.state.searchStatus = BusSearchState.BusSearchStatus.SEARCH_RESULT
                presenter.router.navigateToOrigin()
            }
        }.also { it.submitList(filtered) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            presenter.router.closeScreen()
        }
    }

    private fun navigateBack() {
        if (presenter.shouldCleanStateOnExit) presenter.router.closeScreen() else finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        navigateBack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            navigateBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The extras are put even when null; RouteSearchPresenter reads them under the same keys.
     */
    object Launcher {
        fun start(
            previousActivity: Activity,
            origin: BusSearchState.Origin?,
            route: BusRoute?,
            fromStop: BusStop?,
            shouldCleanStateOnExit: Boolean?
        ) {
            val intent = Intent(previousActivity, BusRouteStopSelectToActivity::class.java).apply {
                putExtra("BUS_SEARCH_ORIGIN_EXTRA", origin)
                putExtra("BUS_ROUTE_EXTRA", route)
                putExtra("BUS_SEARCH_FROM_BUS_STOP_EXTRA", fromStop)
                putExtra("SHOULD_CLEAN_STATE_ON_EXIT_EXTRA", shouldCleanStateOnExit)
            }
            // The origin stop screen and the departures board both read an OK result under this
            // request code.
            previousActivity.startActivityForResult(intent, STABILITY_FLAGS)
        }
    }

    companion object {
        private const val STABILITY_FLAGS = 878
        private const val REQUEST_CODE = 2010

        fun start(
            previousActivity: Activity,
            origin: BusSearchState.Origin?,
            route: BusRoute?,
            fromStop: BusStop?,
            shouldCleanStateOnExit: Boolean?
        ) = Launcher.start(previousActivity, origin, route, fromStop, shouldCleanStateOnExit)
    }
}
