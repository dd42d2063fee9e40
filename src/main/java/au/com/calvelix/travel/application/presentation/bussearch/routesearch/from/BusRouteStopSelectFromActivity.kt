/*
 * An Android screen that lists bus stops for choosing the starting stop. It builds its
 * BusRouteFromPresenter by hand from the app's bus search component and implements the presenter's
 * view callbacks on a list binding. Tapping a stop stores it in the presenter's bus search state
 * and opens the destination stop screen, choosing how based on the search origin. Launcher starts
 * the screen for a result with request code 878. A RESULT_OK arriving under that code asks the
 * router to return to the origin.
 */
package au.com.calvelix.travel.application.presentation.bussearch.routesearch.from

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
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchRouter
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState
import au.com.calvelix.travel.application.presentation.bussearch.routesearch.to.BusRouteStopSelectToActivity
import app.ui.busresults.BusStopAdapter
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.binding.ListScreenBinding
import di.AppComponent
import app.di7.AppComponentProviderFactory
import host.PresenterHost
import javax.inject.Inject
import dagger.internal.Preconditions
import modules.KeyboardComponentFactory
import mvp.Presenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.ui.ResourceProvider
import toolbar.BaseActivity
import app.bussearch.BusSearchDependencies
import app.functional.hide
import app.functional.show

/**
 * Stop Select screen
 */
class BusRouteStopSelectFromActivity : BaseActivity(), PresenterHost, BusRouteFromPresenter.BusRouteFromView {
    @Inject lateinit var presenter: BusRouteFromPresenter

    /**
     * Replaced at the end of injectDependencies and handed to BusStopAdapter in showStops.
     */
    @Inject lateinit var resourcesSurface: ResourceProvider

    override fun createPresenter(): Presenter = presenter

    /**
     * Assigned in setupViews, so every view callback below throws if it runs before setupViews.
     */
    private lateinit var binding: ListScreenBinding

    // Builds the presenter and its collaborators by hand from the app component
    override fun injectDependencies() {
        // The cast throws ClassCastException if the application object is not App.
        val app = application as App
        val component = app.getBusSearchComponent(null)
        val module = activityModule
        val appComponent = component.appComponent
        // The search dependencies combine two repository providers and the trip search API, all
        // taken from the app component.
        val busSearchDependencies = BusSearchDependencies(
                appComponent.busRouteRepositoryProvider.get(),
                appComponent.galreTorRepositoryProvider.get(),
                AppComponent.tripSearchApi(appComponent)
        )
        // SERIAL_EXECUTOR runs submitted tasks one at a time, in submission order, for the
        // dispatcher.
        val executor = AsyncTask.SERIAL_EXECUTOR
        val activity = module.activity
        val dispatcher = ActivityTaskDispatcher(activity, executor)
        val keyboardComponent = KeyboardComponentFactory.create(module, ActivityProvider(activity))
        val accessibility = AccessibilityAnnouncer(activity)
        val loadingOverlay = LoadingOverlay(this, keyboardComponent)
        val appModule = appComponent.appModule
        val resourceProvider = AppComponentProviderFactory.createAppComponentProvider(appModule)
        val busSearchState = component.state
        // Throws NullPointerException if the module's activity is null, before the navigator and
        // router are built from it.
        Preconditions.checkNotNullFromProvides(activity)
        val navigator = AppNavigator(activity)
        // The router reads its state from component.state, just as the presenter's busSearchState
        // does.
        val routerState = component.state
        val router = BusSearchRouter(activity, navigator, routerState)
        // The arguments are positional, so their order must match BusRouteFromPresenter's
        // constructor.
        presenter = BusRouteFromPresenter(
                this,
                busSearchDependencies,
                dispatcher,
                keyboardComponent,
                accessibility,
                loadingOverlay,
                resourceProvider,
                busSearchState,
                router
        )
        resourcesSurface = AndroidResourceProvider(appModule.app)
    }

    override fun setupViews() {
        // The list screen is inflated into the fragment_content container, and binding is assigned
        // before the base class's setupViews runs.
        binding = ListScreenBinding.inflate(layoutInflater, findViewById<ViewGroup>(R.id.fragment_content))
        super.setupViews()
    }

    override fun showHint() {
        binding.headerText.show()
    }

    override fun showError() {
        binding.emptyText.hide()
    }

    override fun showErrorMessage(message: String) {
        // The text is set before the view is made visible.
        binding.emptyText.text = message
        binding.emptyText.show()
    }

    override fun hideHint() {
        binding.headerText.hide()
    }

    override fun setHomeIcon() {
        // Without an action bar the block does not run and the home icon stays unchanged.
        supportActionBar?.run {
            setHomeAsUpIndicator(R.drawable.ic_opal_logo)
            setHomeActionContentDescription(R.string.go_back)
        }
    }

    override fun showStops(stops: List<BusStop>) {
        // Each call installs a fresh layout manager and adapter.
        binding.itemList.layoutManager = LinearLayoutManager(this)
        binding.itemList.apply {
            // The click handler writes the chosen stop into presenter.busSearchState.fromStop
            // before opening the next screen.
            adapter = BusStopAdapter(resourcesSurface) { stop ->
                presenter.busSearchState.fromStop = stop
                val router = presenter.busSearchRouter
                val origin = presenter.busSearchState.origin
                val previousActivity = router.activity
                // Notification and NewTrip both start the destination screen with a plain intent.
                // EditTrip goes through that screen's Launcher with every argument null.
                when (origin) {
                    is BusSearchState.Origin.Notification ->
                        previousActivity.startActivity(Intent(previousActivity, BusRouteStopSelectToActivity::class.java))
                    BusSearchState.Origin.NewTrip ->
                        previousActivity.startActivity(Intent(previousActivity, BusRouteStopSelectToActivity::class.java))
                    BusSearchState.Origin.EditTrip ->
                        BusRouteStopSelectToActivity.Launcher.start(previousActivity, null, null, null, null)
                }
            }
                    .also { it.submitList(stops) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK under this screen's request code triggers navigateToOrigin. Any other
        // result gets only the super call.
        if (resultCode == Activity.RESULT_OK && requestCode == STABILITY_FLAGS) {
            presenter.busSearchRouter.navigateToOrigin()
        }
    }

    override fun onBackPressed() {
        // Back is routed to the presenter instead of the default finish. The toolbar home button
        // does the same.
        presenter.navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bs_route)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the action bar's up button. Returning true marks the tap as
        // handled.
        if (item.itemId == android.R.id.home) {
            presenter.navigateBack()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    object Launcher {
        fun start(
                previousActivity: Activity,
                origin: BusSearchState.Origin?,
                route: BusRoute?,
                shouldCleanStateOnExit: Boolean?
        ) {
            // Null values for all three extras are passed through as they are.
            val intent = Intent(previousActivity, BusRouteStopSelectFromActivity::class.java).apply {
                        putExtra("BUS_ROUTE_EXTRA", route)
                        putExtra("BUS_SEARCH_ORIGIN_EXTRA", origin)
                        putExtra("SHOULD_CLEAN_STATE_ON_EXIT_EXTRA", shouldCleanStateOnExit)
                    }

            // The request code is the same one that onActivityResult checks for.
            previousActivity.startActivityForResult(intent, STABILITY_FLAGS)
        }
    }

    companion object {
        /**
         * Request code for the for-result start. Launcher and onActivityResult must only agree on
         * this value.
         */
        private const val STABILITY_FLAGS = 878
    }
}
