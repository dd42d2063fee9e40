/*
 * Runs the bus search screen: it builds its dependency graph from intent extras, wires a search
 * bar and one list that shows either stops or routes, and passes user actions to a presenter. A
 * typed query starts the search subscription once and feeds a relay, while an empty query renders
 * the initial state and disposes that subscription. The presenter answers through the view methods
 * to show results, messages, progress and the input's icons. Shared state on the presenter holds
 * the origin, search type and chosen stop, and the origin decides where a stop tap, a back press
 * or a returned result leads.
 */
package au.com.calvelix.travel.application.presentation.bussearch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.bussearch.model.BusRoute
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import au.com.calvelix.travel.application.presentation.bussearch.stopsearch.BusStopSearchActivity
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist.GalriNiaSubscriptionListActivity
import app.ui.busresults.BusRouteAdapter
import app.ui.busresults.BusStopAdapter
import app.bussearch2.BusSearchComponent
import app.binding.BusSearchContentBinding
import app.functional.ScrollStateListener
import app.functional.hide
import app.functional.setAdapterIfChanged
import app.functional.show
import injection.BusSearchSubcomponent
import javax.inject.Inject
import mvp.Presenter
import app.ui.ResourceProvider
import app.session.ActionBarHost
import toolbar.BaseActivity

class BusSearchActivity : BaseActivity(), ActionBarHost, BusSearchPresenter.BusSearchView {

    /**
     * Built on first access, normally from inject(). The origin extra falls back to NewTrip when
     * it or the intent is missing, and the filter flag falls back to false. App supplies the bus
     * search component for that state, and its app component and state are wrapped with this
     * activity's module into the subcomponent. Since the value is lazy, the search bar later gets
     * this same instance.
     */
    private val componentLazy: Lazy<BusSearchComponent> = lazy {
        val app = application as App
        val origin = intent?.getParcelableExtra<BusSearchState.Origin>(EXTRA_ORIGIN)
            ?: BusSearchState.Origin.NewTrip
        val shouldFilterForGlobalId = intent?.getBooleanExtra(
            EXTRA_FILTER_POPUP, false
        ) ?: false
        val busRootScope =
            app.getBusSearchComponent(BusSearchState(origin, shouldFilterForGlobalId))
        val activityModule = getActivityModule()

        BusSearchSubcomponent(
            busRootScope.appComponent,
            busRootScope.state,
            activityModule,
            this
        )
    }

    @Inject
    lateinit var resourcesSurface: ResourceProvider

    private lateinit var binding: BusSearchContentBinding

    private lateinit var busRouteAdapter: BusRouteAdapter
    private lateinit var busStopAdapter: BusStopAdapter

    /**
     * Both injected fields are lateinit, so reading them before inject() has run throws.
     */
    @Inject
    lateinit var presenter: BusSearchPresenter

    override fun providePresenter(): Presenter = presenter

    override fun inject() {
        componentLazy.value.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bus_search)
        supportActionBar?.let { actionBar ->
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close)
            actionBar.setHomeActionContentDescription(R.string.navigate_back_text_description)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // With no recorded status the new intent changes nothing on screen.
        val searchStatus = presenter.busSearchState.searchStatus ?: return
        val router = presenter.busSearchRouter
        when (searchStatus) {
            BusSearchState.BusSearchStatus.SEARCH_RESULT -> router.returnResult()
            // After the list screen is started, the app-wide bus search component is set to null.
            BusSearchState.BusSearchStatus.SN_SUCCESS -> {
                GalriNiaSubscriptionListActivity.ResurfaceLauncher.start(router.activity, null)
                (router.activity.application as App).busSearchComponent = null
            }
            BusSearchState.BusSearchStatus.SN_EXIST -> {
                // Unlike the SN_SUCCESS branch, this passes 4728 instead of null; both branches
                // clear the bus search state after opening the list.
                GalriNiaSubscriptionListActivity.ResurfaceLauncher.start(router.activity, 4728)
                (router.activity.application as App).busSearchComponent = null
            }
        }
    }

    /**
     * The home button, shown as the close icon set in onCreate, takes the same path as a system
     * back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun initViews() {
        // The content is inflated and attached to containerLayout before super.initViews(), so the
        // bound views already exist when the base class runs.
        binding = BusSearchContentBinding.inflate(
            layoutInflater,
            findViewById<ViewGroup>(R.id.containerLayout),
            true
        )
        super.initViews()

        // The adapters are created here, after injection, because the stop adapter needs
        // resourcesSurface.
        busRouteAdapter = BusRouteAdapter(::onBusRouteClicked)
        busStopAdapter = BusStopAdapter(resourcesSurface, ::onBusStopClicked)

        with(binding.busSearchRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            // Any scroll of the result list asks the presenter to hide the keyboard.
            addOnScrollListener(ScrollStateListener {
                presenter.keyboardSurface.hide()
            })

        }

        with(binding.searchBar) {
            // The search bar receives the same component that injected this activity.
            setComponent(componentLazy.value)
            setCallbacks(
                onQueryChangedCallback = { query ->
                    with(this@BusSearchActivity.presenter) {
                        // Example: typing "a" and then "ab" creates one subscription and pushes
                        // two queries. Clearing to "" renders InitialState and disposes it, so the
                        // next non-empty query subscribes again.
                        if (!query.isNullOrEmpty()) {
                            // The search subscription is started with the first non-empty query
                            if (searchDisposable == null) {
                                searchDisposable = dispatcherSurface.createRequest(searchPipeline.value)
                                    .subscribe(SearchResultsConsumer(this), SearchErrorConsumer(this))
                            }
                            queryRelay.onNext(query)
                        } else {
                            render(BusSearchPresenter.ViewState.InitialState)
                            searchDisposable?.dispose()
                            searchDisposable = null
                        }
                    }
                },
                onOptionSelectedCallback = { searchType ->
                    with(this@BusSearchActivity.presenter) {
                        // Every selection is stored, but only Stop also triggers
                        // onStopSearchSelected.
                        busSearchState.searchType = searchType
                        if (searchType == SearchType.BusSearchType.Stop) {
                            onStopSearchSelected()
                        }
                    }
                }
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK for one of the two trip request codes sends the user back to the origin.
        // Every other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_ADD_TRIP_FROM_BUS_STOP, REQUEST_CODE_EDIT_TRIP_FROM_BUS_STOP -> {
                    presenter.busSearchRouter.navigateToOrigin()
                }
            }
        }
    }

    override fun onBackPressed() {
        with(presenter) {
            with(busSearchRouter) {
                // For the NewTrip origin the caller gets RESULT_CANCELED with a true flag extra,
                // so it can tell the cancel came from bus search. Other origins close without
                // setting a result here.
                if (busSearchState.origin == BusSearchState.Origin.NewTrip) {
                    val intent = Intent()
                    intent.putExtra("EXTRA_BUS_SEARCH_ORIGIN", true)
                    activity.setResult(Activity.RESULT_CANCELED, intent)
                    closeScreen()
                } else {
                    closeScreen()
                }
            }
        }
    }

    /**
     * The message stays visible until resetSearchFields hides it.
     */
    override fun showMessage(message: String) {
        binding.busSearchErrorMessage.text = message
        binding.busSearchErrorMessage.show()
    }

    override fun resetSearchFields() {
        binding.busSearchErrorMessage.hide()
    }

    override fun showLoading() {
        binding.busSearchProgressBar.show()
    }

    override fun hideProgress() {
        binding.busSearchProgressBar.hide()
    }

    /**
     * This is the mirror of showNoResults: it clears the input's end icon and shows the clear
     * button.
     */
    override fun showRetry() {
        with(binding.searchBar.binding) {
            nameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            busSearchClearQuery.show()
        }
    }

    override fun showNoResults() {
        with(binding.searchBar.binding) {
            // It puts the failure icon at the end of the input and hides the clear button.
            nameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signin_failure, 0)
            busSearchClearQuery.hide()
        }
    }

    /**
     * Stops and routes share one RecyclerView, so the adapter is swapped only when it differs from
     * the current one, and then the list is submitted.
     */
    override fun showResults(busStops: ArrayList<BusStop>) {
        with(binding.busSearchRecyclerView) {
            show()
            setAdapterIfChanged(busStopAdapter)
        }
        busStopAdapter.submitList(busStops)
    }

    override fun showRoutes(busRoutes: List<BusRoute>) {
        with(binding.busSearchRecyclerView) {
            show()
            setAdapterIfChanged(busRouteAdapter)
        }
        busRouteAdapter.submitList(busRoutes)
    }

    override fun showNoRoutes() {
        binding.busSearchInfo.show()
    }

    /**
     * Despite its name, this hides the result list and empties both adapters, so a later adapter
     * swap shows no stale rows.
     */
    override fun hideKeyboard() {
        binding.busSearchRecyclerView.hide()
        busRouteAdapter.submitList(emptyList())
        busStopAdapter.submitList(emptyList())
    }

    override fun hideResults() {
        binding.busSearchInfo.hide()
    }

    /**
     * The type goes to the presenter first. The query, when given, is then written into the bar's
     * input.
     */
    override fun startSearch(type: SearchType.BusSearchType, query: String?) {
        with (binding.searchBar) {
            presenter.selectSearchType(type)

            if (query != null) {
                binding.nameInput.setText(query)
            }
        }
    }

    private fun onBusRouteClicked(route: BusRoute) {
        with(presenter) {
            // The route is stored as the search type before the router opens the next screen, so
            // that screen can read it from the shared state.
            busSearchState.searchType = SearchType.BusSearchType.Route(route)
            busSearchRouter.openFromStopSelection()
        }
    }

    private fun onBusStopClicked(busStop: BusStop) {
        with(presenter) {
            // The stop (the search's from stop) and search type are stored before any screen starts.
            busSearchState.fromStop = busStop
            busSearchState.searchType = SearchType.BusSearchType.Stop
            val activity = busSearchRouter.activity
            // Searches started from a notification do not open the stop screen
            when (busSearchState.origin) {
                is BusSearchState.Origin.Notification -> Unit
                // NewTrip starts the stop screen without waiting for a result.
                BusSearchState.Origin.NewTrip ->
                    activity.startActivity(Intent(activity, BusStopSearchActivity::class.java))
                // EditTrip waits for a result under REQUEST_CODE_EDIT_TRIP_FROM_BUS_STOP, so
                // onActivityResult can return to the origin on success.
                BusSearchState.Origin.EditTrip -> {
                    val intent = Intent(activity, BusStopSearchActivity::class.java)
                    intent.putExtra("BUS_SEARCH_FROM_BUS_STOP_EXTRA", null as Parcelable?)
                    intent.putExtra("BUS_SEARCH_ORIGIN_EXTRA", null as Parcelable?)
                    activity.startActivityForResult(intent, REQUEST_CODE_EDIT_TRIP_FROM_BUS_STOP)
                }
            }
        }
    }

    /**
     * The two extra keys are read only when componentLazy is built. The request codes are matched
     * in onActivityResult.
     */
    companion object {
        /**
         * Request code for the bus stop search screen opened while editing a trip
         */
        internal const val REQUEST_CODE_EDIT_TRIP_FROM_BUS_STOP = 877
        /**
         * Second request code after which a successful result returns to the origin
         */
        internal const val REQUEST_CODE_ADD_TRIP_FROM_BUS_STOP = 878
        /**
         * The key to retrieve the [BusSearchState.Origin] from an intent.
         */
        val EXTRA_ORIGIN = "BUS_SEARCH_ORIGIN"

        /**
         * The key to retrieve whether the search should filter for a global id.
         */
        val EXTRA_FILTER_POPUP = "BUS_SHOULD_FILTER_FOR_GLOBAL_ID"

    }
}
