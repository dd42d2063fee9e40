/*
 * Screen where the user types a query, sees matching bus routes in a paged list, and taps one to
 * go on to choosing a stop on that line. injectDependencies builds the presenter by hand from the
 * application's component. inflateLayout then wires the views to that presenter: text changes feed
 * the presenter's query subject, and scrolling to the end of the list asks its paginator for more.
 * The presenter calls back through the View methods here to toggle the list, progress bar, info
 * panel, error text and search/clear icons. presenter must be assigned before any listener set up
 * in inflateLayout runs.
 */
package au.com.calvelix.travel.application.presentation.smartnotifications.tripsearch.bus

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.common.views.CustomInsetsFrameLayout
import au.com.calvelix.travel.application.presentation.smartnotifications.tripsearch.bus.from.GalriNiaBusStopSelectFromActivity
import toolbar.BaseActivity
import app.core.android.client.application.ActivityInjectionHelper
import di.AppComponent
import app.core.android.client.application.data.base.AppExecutors
import app.core.android.client.application.data.base.AppNavigator
import app.core.android.client.application.data.base.AppSchedulers
import app.core.android.client.application.data.base.StorageComponent
import app.core.android.client.application.data.smartnotifications.NetworkComponent
import app.core.android.client.application.data.smartnotifications.PresenterDependencies
import app.core.android.client.application.data.smartnotifications.model.SmartNotificationBusRoute
import app.di8.ActivityModule
import app.core.android.client.application.presentation.common.ActivityModuleFactory
import app.core.android.client.application.presentation.common.activity.ActivityController
import app.core.android.client.application.presentation.common.resources.ActivityResources
import app.core.android.client.application.presentation.common.resources.ResourcesHelper
import app.core.android.client.application.presentation.common.resources.ResourcesSurface
import app.core.android.client.application.presentation.common.views.ScrollEndListener
import app.core.android.client.application.presentation.common.views.hide
import app.core.android.client.application.presentation.common.views.onClick
import app.core.android.client.application.presentation.common.views.onTextChanged
import app.core.android.client.application.presentation.common.views.show
import app.core.android.client.application.presentation.smartnotifications.tripsearch.bus.BusRouteAdapter
import app.core.android.client.application.presentation.smartnotifications.tripsearch.bus.BusRouteSearchPresenter
import app.core.android.client.application.presentation.smartnotifications.tripsearch.bus.SearchErrorConsumer
import app.core.android.client.application.presentation.smartnotifications.tripsearch.bus.SearchSuccessConsumer
import app.core.android.client.application.util.ContextHelper
import app.core.android.client.framework.mvp.MvpPresenterBase
import app.core.android.client.framework.preferences.AppPreferences
import java.util.Objects
import javax.inject.Inject

class GalriNiaBusRouteSearchActivity : BaseActivity(), BusRouteSearchPresenter.View {

    @Inject
    lateinit var presenter: BusRouteSearchPresenter

    /**
     * Created in inflateLayout; showBusRoutes depends on that having happened first.
     */
    private lateinit var busRouteAdapter: BusRouteAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity_base supplies the layout_content container that inflateLayout fills with the
        // search screen.
        setContentView(R.layout.activity_base)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home/up button behaves like the system back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun injectDependencies() {
        // Each dependency comes from the app component, and Objects.requireNonNull throws a
        // NullPointerException with the given message as soon as any component method returns
        // null.
        val appComponent: AppComponent = (application as App).appComponent
        val module: ActivityModule = activityModule
        val resourcesHelper: ResourcesHelper = ActivityInjectionHelper.provideResourcesHelper(module)
        val networkComponent: NetworkComponent = Objects.requireNonNull(
            appComponent.networkComponent(),
            "Cannot return null from a non-@Nullable component method"
        )
        val appSchedulers: AppSchedulers = Objects.requireNonNull(
            appComponent.appSchedulers(),
            "Cannot return null from a non-@Nullable component method"
        )
        val appNavigator: AppNavigator = Objects.requireNonNull(
            appComponent.appNavigator(),
            "Cannot return null from a non-@Nullable component method"
        )
        val appExecutors: AppExecutors = Objects.requireNonNull(
            appComponent.appExecutors(),
            "Cannot return null from a non-@Nullable component method"
        )
        val storageComponent: StorageComponent = Objects.requireNonNull(
            appComponent.storageComponent(),
            "Cannot return null from a non-@Nullable component method"
        )
        val appContext: Context = Objects.requireNonNull(
            appComponent.context(),
            "Cannot return null from a non-@Nullable component method"
        )
        // Wraps the application context, not this activity.
        val contextHelper = ContextHelper(appContext)
        val appPreferences: AppPreferences = Objects.requireNonNull(
            appComponent.appPreferences(),
            "Cannot return null from a non-@Nullable component method"
        )
        // The arguments are positional, so their order must match the PresenterDependencies
        // constructor.
        val presenterDependencies = PresenterDependencies(
            networkComponent,
            appSchedulers,
            appNavigator,
            appExecutors,
            storageComponent,
            contextHelper,
            appPreferences
        )
        val resourcesSurface: ResourcesSurface = Objects.requireNonNull(
            appComponent.resourcesSurface(),
            "Cannot return null from a non-@Nullable component method"
        )
        val activityResources: ActivityResources = ActivityInjectionHelper.provideActivityResources(module)
        val activityController: ActivityController = ActivityModuleFactory.provideActivityController(module)
        // Passing this as the last argument makes this activity the View that the presenter calls
        // back on.
        presenter = BusRouteSearchPresenter(
            resourcesHelper,
            presenterDependencies,
            resourcesSurface,
            activityResources,
            activityController,
            this
        )
    }

    override fun inflateLayout() {
        // The search layout goes into layout_content first, so the findViewById calls below can
        // find its views.
        layoutInflater.inflate(
            R.layout.activity_smart_notifications_bus_route_search,
            findViewById<CustomInsetsFrameLayout>(R.id.layout_content)
        )

        super.inflateLayout()

        // Each tapped row's route is handed to onBusRouteClicked.
        busRouteAdapter = BusRouteAdapter(::onBusRouteClicked)

        findViewById<RecyclerView>(R.id.smart_notifications_bus_routes_recycler_view).apply {
            adapter = busRouteAdapter
            layoutManager = LinearLayoutManager(context)
            // With no item animator, rows are not animated when a new result list replaces the old
            // one.
            itemAnimator = null
            // Every time the listener reports the end of the list, the presenter's paginator is
            // asked for the next page.
            addOnScrollListener(ScrollEndListener {
                presenter.paginator.requestNext()
            })
        }

        findViewById<EditText>(R.id.smart_notifications_bus_routes_query).apply {
            // Focuses the query field as soon as the screen opens, so the user can start typing.
            requestFocus()
            // A non-empty query makes sure a search subscription exists and then passes the text
            // to querySubject. An empty query calls i() on any existing subscription and resets
            // the field to null, so the null check makes the next non-empty query subscribe again.
            // It then puts the presenter in the Empty state.
            onTextChanged { query ->
                if (!query.isNullOrEmpty()) {
                    // Subscribe to search results lazily on the first non-empty query
                    if (presenter.searchSubscription == null) {
                        presenter.searchSubscription = presenter.busRouteSource
                            .searchBusRoutes(presenter.queries)
                            .v(SearchSuccessConsumer(presenter), SearchErrorConsumer(presenter))
                    }
                    // The subscription is set up before this line, so even the first query is
                    // pushed only after searchBusRoutes has been given presenter.queries.
                    presenter.querySubject.b.n(query)
                } else {
                    // The safe call does nothing when no subscription exists yet, e.g. when an
                    // already empty field is cleared again.
                    presenter.searchSubscription?.i()
                    presenter.searchSubscription = null
                    presenter.updateState(BusRouteSearchPresenter.State.Empty)
                }
            }
        }

        // Setting the text fires the onTextChanged listener above with the empty_placeholder
        // string's text.
        findViewById<ImageButton>(R.id.smart_notifications_bus_routes_clear_query).onClick {
            findViewById<EditText>(R.id.smart_notifications_bus_routes_query)
                .setText(getString(R.string.empty_placeholder))
        }
    }

    override fun providePresenter(): MvpPresenterBase? = presenter

    /**
     * Shows the search drawable at the end of the field and hides the clear button;
     * clearSearchIcon does the reverse, so exactly one of the two is visible after either call.
     */
    override fun setSearchIcon() {
        findViewById<EditText>(R.id.smart_notifications_bus_routes_query)
            .setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_search, 0
            )

        findViewById<ImageButton>(R.id.smart_notifications_bus_routes_clear_query).hide()
    }

    override fun clearSearchIcon() {
        findViewById<EditText>(R.id.smart_notifications_bus_routes_query)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        findViewById<ImageButton>(R.id.smart_notifications_bus_routes_clear_query).show()
    }

    /**
     * Hands the new results to the adapter, makes the list visible and then returns it to its
     * first row.
     */
    override fun showBusRoutes(busRoutes: List<SmartNotificationBusRoute>) {
        busRouteAdapter.submitList(busRoutes)

        findViewById<RecyclerView>(R.id.smart_notifications_bus_routes_recycler_view)
            .apply {
                show()
                // post queues the scroll on the view's message queue, so it runs after the work
                // currently on the main thread rather than during it.
                post(ScrollToTopRunnable(this))
            }
    }

    private fun onBusRouteClicked(busRoute: SmartNotificationBusRoute) {
        // The line id is the only data passed to the stop-selection screen.
        val intent = Intent(this, GalriNiaBusStopSelectFromActivity::class.java)
        // GalriNiaBusStopSelectFromActivity must read the line id under this same key.
        intent.putExtra("LINE_ID_EXTRA", busRoute.lineId)
        startActivity(intent)
    }

    override fun hideBusRoutes() {
        findViewById<RecyclerView>(R.id.smart_notifications_bus_routes_recycler_view).hide()
    }

    override fun showProgress() {
        findViewById<FrameLayout>(R.id.smart_notifications_bus_routes_progress_bar).show()
    }

    override fun hideProgress() {
        findViewById<FrameLayout>(R.id.smart_notifications_bus_routes_progress_bar).hide()
    }

    override fun showInfo() {
        findViewById<LinearLayout>(R.id.smart_notifications_bus_routes_info).show()
    }

    override fun hideInfo() {
        findViewById<LinearLayout>(R.id.smart_notifications_bus_routes_info).hide()
    }

    /**
     * Sets the message before showing the view; hideError only hides it and leaves the old text in
     * place.
     */
    override fun showError(message: String) {
        findViewById<TextView>(R.id.smart_notifications_bus_routes_error_message).apply {
            text = message
            show()
        }
    }

    override fun hideError() {
        findViewById<TextView>(R.id.smart_notifications_bus_routes_error_message).hide()
    }

    companion object {
        /**
         * Keeps a reference to the RecyclerView it was built with and scrolls it to
         * initialPosition when run.
         */
        private class ScrollToTopRunnable(private val view: RecyclerView) : Runnable {
            override fun run() {
                view.scrollToPosition(initialPosition)
            }
        }

        /**
         * Adapter position 0, i.e. the first row of the list.
         */
        private const val initialPosition = 0
    }
}
