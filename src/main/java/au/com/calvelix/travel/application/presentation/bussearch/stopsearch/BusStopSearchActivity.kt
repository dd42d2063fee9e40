/*
 * Runs the bus stop search screen and serves as the view for StopSearchPresenter.
 * injectDependencies builds the presenter by hand from the bus search component. initViews then
 * inflates the binding and wires the query field, the clear button and the results list. Each text
 * change sorts the query into empty, too short or searchable, and updates the icon, progress and
 * error views to match. Searchable text is pushed into the presenter's subject, which feeds one
 * debounced subscription that SearchStreamMapper turns into stop results. Any other text disposes
 * that subscription.
 */
package au.com.calvelix.travel.application.presentation.bussearch.stopsearch

import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BusStopSearchBinding
import app.bussearch.BusSearchDependencies as BusSearchUseCaseFactory
import app.analytics3.AccessibilityAnnouncer as AccessibilityComponent
import app.analytics3.ToolbarController as ToolbarComponent
import di.AppComponent
import app.di7.AppComponentProviderFactory
import app.functional.addTextChangedCallback
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import mvp.Presenter
import host.PresenterHost
import app.ui.busresults.BusStopAdapter
import dagger.internal.Preconditions
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchRouter
import au.com.calvelix.travel.application.presentation.bussearch.stopsearch.StopSearchPresenter.StopSearchView
import au.com.calvelix.travel.application.presentation.common.models.states.SearchQuery
import toolbar.BaseActivity
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Activity that allows the user to search for bus stops
 */
class BusStopSearchActivity : BaseActivity(), PresenterHost, StopSearchView {

    /**
     * Assigned directly in injectDependencies. It must be set before initViews, because the text
     * callback and the adapter both read it.
     */
    @Inject
    lateinit var presenter: StopSearchPresenter

    /**
     * Assigned in initViews. Every view method reads it, so calling one before initViews throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BusStopSearchBinding

    override fun providePresenter(): Presenter = presenter

    override fun hideErrorMessage() {
        binding.busStopSearchErrorMessage.hide()
    }

    /**
     * Submits an empty list so stale results are dropped. If no adapter exists yet, the cast
     * yields null and nothing is submitted.
     */
    override fun clearStops() {
        binding.busStopSearchResults.hide()
        (binding.busStopSearchResults.adapter as? BusStopAdapter)?.submitList(emptyList())
    }

    override fun showStops(stops: List<BusStop>) {
        binding.busStopSearchResults.show()
        // The adapter is created on the first results only. Its click callback sends the tapped
        // stop to selectStopAndReturn, and later calls just submit new lists.
        if (binding.busStopSearchResults.adapter == null) {
            binding.busStopSearchResults.adapter = BusStopAdapter(presenter.resourcesSurface) { busStop ->
                presenter.selectStopAndReturn(busStop)
            }
        }
        (binding.busStopSearchResults.adapter as? BusStopAdapter)?.submitList(stops)
    }

    override fun hideProgress() {
        binding.busStopSearchProgressBar.hide()
    }

    override fun showSearchIcon() {
        binding.busStopSearchClearQuery.hide()
        // Puts the search drawable at the end of the field while the clear button is hidden.
        // showClearButton removes it, so the two never appear together.
        binding.busStopSearchQuery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0)
    }

    override fun showError(error: String) {
        binding.busStopSearchErrorMessage.show()
        binding.busStopSearchErrorMessage.text = error
    }

    override fun showClearButton() {
        binding.busStopSearchClearQuery.show()
        binding.busStopSearchQuery.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    override fun showProgress() {
        binding.busStopSearchProgressBar.show()
    }

    override fun setupToolbar() {
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.back_arrow)
            setHomeActionContentDescription(R.string.navigate_back_button_deescription)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bus_search_bus_stop)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Makes the toolbar up arrow behave like the back button.
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun initViews() {
        // Inflates into the processing container and attaches the result there. This happens
        // before super.initViews and before any listener that uses the binding.
        binding = BusStopSearchBinding.inflate(layoutInflater, findViewById<ViewGroup>(R.id.processing_container), true)
        super.initViews()
        binding.busStopSearchQuery.addTextChangedCallback { query ->
            if (query != null) {
                // wrap the query up in our SearchQuery
                presenter.query = when {
                    // For example, "" becomes Empty, "ab" becomes TooShort and "abc" becomes
                    // Searchable.
                    query.isEmpty() -> SearchQuery(SearchQuery.Query.Empty.EMPTY)
                    query.length >= 3 -> SearchQuery(SearchQuery.Query.Searchable(query))
                    else -> SearchQuery(SearchQuery.Query.TooShort(query))
                }
                // The presenter was built with this activity as its view, so these calls come back
                // here. The Searchable branch keeps the current stops visible until new results
                // replace them.
                val view = presenter.viewSurface
                when (presenter.query.query) {
                    is SearchQuery.Query.Empty -> {
                        view.showSearchIcon()
                        view.hideProgress()
                        view.hideErrorMessage()
                        view.clearStops()
                    }
                    is SearchQuery.Query.TooShort -> {
                        view.showClearButton()
                        view.hideProgress()
                        view.hideErrorMessage()
                        view.clearStops()
                    }
                    is SearchQuery.Query.Searchable -> {
                        view.showClearButton()
                        view.hideProgress()
                        view.hideErrorMessage()
                    }
                }
                if (presenter.query.query is SearchQuery.Query.Searchable) {
                    // The stream is built once and reused while the text stays searchable. A 600
                    // ms debounce sends only the last text of a typing burst. distinctUntilChanged
                    // skips a repeat of the last sent query. switchMap drops an in-flight request
                    // when a newer query arrives.
                    if (presenter.pendingSearch == null) {
                        val searchStream = presenter.searchSubject.value.debounce(
                            SEARCH_DEBOUNCE_MILLIS,
                            TimeUnit.MILLISECONDS
                        )
                            .distinctUntilChanged()
                        presenter.pendingSearch = presenter.dispatcherSurface.createRequest(searchStream)
                            .switchMap(SearchStreamMapper(presenter))
                            .subscribe(
                                { stops -> presenter.viewSurface.showStops(stops) },
                                { }
                            )
                    }
                    // Emitted only after the subscription exists. A PublishSubject does not
                    // replay, so the first searchable text would otherwise be lost.
                    presenter.searchSubject.value.onNext(query)
                } else {
                    // Disposing discards any debounced text still waiting. Nulling the field lets
                    // the next searchable text build a fresh stream.
                    presenter.pendingSearch?.dispose()
                    presenter.pendingSearch = null
                }
            }
        }
        binding.busStopSearchClearQuery.setOnSafeClickListener {
            // Clearing the text fires the text callback with an empty query, which restores the
            // search icon and clears the results.
            binding.busStopSearchQuery.setText(getString(R.string.empty))
        }
        binding.busStopSearchResults.layoutManager = LinearLayoutManager(this)
    }

    override fun injectDependencies() {
        val app = application as App
        val busSearchComponent = app.getBusSearchComponent(null)
        val activityModule = getActivityModule()
        val busSearchState = busSearchComponent.state
        val activity = activityModule.activity
        // Search requests pass through this dispatcher, which is built on the serial executor.
        val dispatcherSurface = ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
        val appComponent = busSearchComponent.appComponent
        val busSearchUseCaseFactory = BusSearchUseCaseFactory(
            appComponent.busRouteRepositoryProvider.get(),
            appComponent.galreTorRepositoryProvider.get(),
            AppComponent.tripSearchApi(appComponent)
        )
        val accessibilityComponent = AccessibilityComponent(activity)
        val resourcesSurface = AppComponentProviderFactory.createAppComponentProvider(appComponent.appModule)
        // Throws NullPointerException if the module has no activity, before any component that
        // needs it is created.
        Preconditions.checkNotNull(activity)
        val navigator = AppNavigator(activity)
        val busSearchRouter = BusSearchRouter(activity, navigator, busSearchComponent.state)
        val toolbarComponent = ToolbarComponent(this)
        presenter = StopSearchPresenter(
            this,
            busSearchState,
            dispatcherSurface,
            busSearchUseCaseFactory,
            accessibilityComponent,
            resourcesSurface,
            busSearchRouter,
            toolbarComponent
        )
    }

    companion object {
        /**
         * Milliseconds the query field must stay unchanged before a query is searched.
         */
        const val SEARCH_DEBOUNCE_MILLIS = 600L
    }
}
