/*
 * Runs the stop search screen, and when the user leaves it, returns the chosen stop, or a
 * cancellation, to the caller through an activity result. A component is built once on first use,
 * seeded with the state passed in the launching intent, and injects this activity's presenter as
 * well as the landing, result and toolbar views. bindViews inflates the content into the
 * processing container and builds the binding, which every view-surface method reads, so it must
 * run before any of them. Searches are subscriptions that the result presenter holds in its job
 * field; searchStops sets that field and clearResults disposes it.
 */
package au.com.calvelix.travel.application.presentation.stopsearch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.presentation.stopsearch.landing.StopSearchLandingPresenter
import au.com.calvelix.travel.application.presentation.stopsearch.landing.StopSearchLandingView
import au.com.calvelix.travel.application.presentation.stopsearch.result.StopSearchResultPresenter
import au.com.calvelix.travel.application.presentation.stopsearch.result.StopSearchResultView
import au.com.calvelix.travel.application.presentation.stopsearch.toolbar.StopSearchPresenter as StopSearchToolbarPresenter
import au.com.calvelix.travel.application.presentation.stopsearch.toolbar.StopSearchToolbarView
import toolbar.BaseActivity
import screentype.ScreenType as StopSearchDirection
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchComponent as StopSearchInjector
import app.binding.StopSearchBinding
import errors.SearchErrorConsumer
import app.functional.hide
import app.functional.show
import host.PresenterHost
import app.cyrarix.toOpalLocation
import app.cyrarix.AppFeature
import mvp.Presenter
import results.SearchResultConsumer
import ui.stopsearch.StopSearchResultConsumer
import app.analytics3.AccessibilityAnnouncer
import javax.inject.Inject
import org.jetbrains.annotations.NotNull
import dagger.internal.Preconditions
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver

@StabilityInferred(parameters = 0)
class StopSearchActivity : BaseActivity(), StopSearchPresenter.StopSearchViewSurface, PresenterHost {
    
    /**
     * Set by the component in injectDependencies; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: StopSearchPresenter
    
    /**
     * Assigned only in bindViews, and only when all five required children are found.
     */
    lateinit var binding: StopSearchBinding
    
    /**
     * Built on first access and reused after that, so injectDependencies, showHeader,
     * showSearchBar and showOtherStop all share one component and one initial state. If the intent
     * or its extra is missing, a default StopSearchState() is used.
     */
    private val componentLazy: Lazy<StopSearchInjector> = lazy {
        val appComponent = (application as App).appComponent
        val module = activityModule
        
        val stopSearchInitialState =
                intent?.getParcelableExtra<StopSearchState>("STOP_SEARCH_INITIAL_STATE_KEY") ?: StopSearchState()
        
        StopSearchInjector(module, appComponent, stopSearchInitialState, this)
    }
    
    @NotNull
    override fun providePresenter(): Presenter {
        return presenter
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stop_search)
        setHomeAsUpEnabled(true)
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up never navigates; it cancels through setOtherStopResult with a null stop. isOrigin
            // is true only for the FROM screen type.
            android.R.id.home -> {
                val stopSearchPresenter = presenter
                val isOrigin = stopSearchPresenter.initialState.screenType == StopSearchDirection.FROM
                stopSearchPresenter.viewSurface.setOtherStopResult(null, isOrigin)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    
    /**
     * Does not call super; the activity is finished through setOtherStopResult with a null stop,
     * the same as Up.
     */
    override fun onBackPressed() {
        val stopSearchPresenter = presenter
        val isOrigin = stopSearchPresenter.initialState.screenType == StopSearchDirection.FROM
        stopSearchPresenter.viewSurface.setOtherStopResult(null, isOrigin)
    }
    
    override fun injectDependencies() {
        // The first call here builds the component that the later view-wiring methods reuse.
        val component = componentLazy.value
        component.inject(this)
    }
    
    override fun bindViews() {
        val container = findViewById<ViewGroup>(R.id.processing_container)
        // Inflated without attaching so that the view can be added on the next line; if
        // processing_container is absent, the !! throws.
        val root = layoutInflater.inflate(R.layout.content_stop_search, container, false)
        container!!.addView(root)
        // id of the first required child that could not be found
        var missingId = R.id.landing_view
        // missingId is moved forward before each lookup, so on failure it names the child that was
        // null. For example, if the landing view is found but the progress bar is not, the
        // exception reports stop_search_progress_bar.
        val landingView = ViewBindings.findChildViewById<StopSearchLandingView>(root, R.id.landing_view)
        if (landingView != null) {
            missingId = R.id.stop_search_progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.stop_search_progress_bar)
            if (progressBar != null) {
                missingId = R.id.result_view
                val resultView = ViewBindings.findChildViewById<StopSearchResultView>(root, R.id.result_view)
                if (resultView != null) {
                    missingId = R.id.toolbar_view
                    val toolbarView = ViewBindings.findChildViewById<StopSearchToolbarView>(root, R.id.toolbar_view)
                    if (toolbarView != null) {
                        missingId = R.id.stop_search_linear_layout_1
                        // This layout is checked for presence only and is not kept in the binding.
                        if (ViewBindings.findChildViewById<LinearLayout>(root, R.id.stop_search_linear_layout_1) != null) {
                            binding = StopSearchBinding(
                                    root as ConstraintLayout, landingView, progressBar, resultView, toolbarView)
                            // Runs only once binding is assigned, so the base class can read it.
                            super.bindViews()
                            return
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its full package:type/entry resource name for the error
        // message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    
    override fun showLoading() {
        binding.landingView.hide()
    }
    
    override fun hideLoading() {
        binding.resultView.hide()
    }
    
    override fun showEmptyState() {
        binding.landingView.show()
    }
    
    override fun showSearchHint() {
        with(binding.resultView.binding) {
            stopSearchResultError.hide()
            stopSearchResultList.hide()
        }
    }
    
    override fun showHeader() {
        val toolbarView = binding.toolbarView
        // The toolbar presenter is created here directly, from the search factory's component
        // state and resource provider, rather than being injected.
        val toolbarBuilder = componentLazy.value.createSearchFactory()
        val component = toolbarBuilder.component
        toolbarView.presenter = StopSearchToolbarPresenter(
                toolbarView, component.state, component.parentComponent.resourceProvider())
        toolbarView.presenter.updateHint()
        // Every text change starts a new search through the screen presenter.
        toolbarView.setOnTextChangeCallback { presenter.search(it) }
        setSupportActionBar(binding.toolbarView)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setHomeActionContentDescription(R.string.default_go_back)
        }
    }
    
    override fun showSearchBar() {
        val resultView = binding.resultView
        // The result presenter is built on the shared component state.
        componentLazy.value.injectResultView(resultView)

        // A tapped result goes to the same handler as a tapped saved location in showOtherStop.
        resultView.searchResultClickedCallback = presenter::onLocationSelected
    }

    override fun setOtherStopResult(stop: GalreTorStop?, isOrigin: Boolean) {
        // RESULT_OK is used only when a stop is present. Both extras are always put, so a
        // cancelled result still carries the origin flag and a null stop.
        val resultCode = if (stop != null) Activity.RESULT_OK else Activity.RESULT_CANCELED
        val intent = Intent().apply {
            putExtra("STOP_SEARCH_RESULT_KEY", stop)
            putExtra("STOP_SEARCH_IS_ORIGIN_KEY", isOrigin)
        }
        setResult(resultCode, intent)
        // setResult must come before finish for the caller to receive this result.
        finish()
    }
    
    override fun clearResults() {
        // Disposes any search still in flight, then clears the field; when no job is set, only the
        // null assignment happens.
        val resultPresenter = binding.resultView.presenter
        val observer = resultPresenter.job
        if (observer != null) {
            observer.dispose()
        }
        resultPresenter.job = null
    }

    override fun searchStops(query: String, loadComplete: (() -> Unit)?, loadError: (() -> Unit)?) {
        val resultPresenter = binding.resultView.presenter
        // Throws if loadComplete is null. It is invoked before the request is built or sent.
        loadComplete!!.invoke()
        // Announces the searching text through the result presenter's accessibility component.
        val searchingText = resultPresenter.resourcesSurface.getString(R.string.search_query_accessibility_component)
        resultPresenter.accessibilityComponent.announce(searchingText)
        val state = resultPresenter.stopSearchState
        val otherStop = state.otherStop
        // the stop already chosen for the other end is left out of the results
        val excludedStopIds = otherStop?.let { listOf(it.stopId) } ?: emptyList()
        // CPC_REGISTRATION searches through the CPC repository, which takes neither feature
        // nor the global-id filter. Every other feature goes through the departure board search.
        val request = when (state.feature) {
            AppFeature.CPC_REGISTRATION ->
                resultPresenter.cpcUseCaseFactory.searchTransportProducts(query, state.transportModes, excludedStopIds)
            else ->
                resultPresenter.galreTorStopUseCaseFactory.searchStopsWithFeature(
                        query, state.transportModes, excludedStopIds, state.feature, state.shouldFilterForGlobalId)
        }
        // The request is wrapped by the dispatcher surface, and that wrapped form is what gets
        // subscribed to.
        val scheduledRequest = resultPresenter.dispatcherSurface.createSession(request)
        // Success goes to StopSearchResultConsumer, which also holds a HideResultsAction around
        // loadError; failures go to SearchErrorConsumer, which receives loadError directly.
        val observer = ConsumerSingleObserver(
                StopSearchResultConsumer<Any>(resultPresenter, HideResultsAction(loadError)),
                SearchErrorConsumer(resultPresenter, loadError, 1)
        )
        scheduledRequest.subscribe(observer)
        // Stored so that clearResults can dispose this subscription later.
        resultPresenter.job = observer
    }

    override fun showError() {
        binding.progressBar.show()
    }

    override fun hideResults() {
        binding.progressBar.hide()
    }

    override fun showOtherStop(stop: GalreTorStop?) {
        val landingView = binding.landingView
        // Each call builds a new landing presenter and replaces the previous one on the view. The
        // other location stays null when no stop has been chosen for the other end.
        componentLazy.value.injectLandingView(landingView, stop?.toOpalLocation())
        // Saved locations are loaded through the presenter that was just injected, not through any
        // earlier one.
        landingView.presenter.loadSavedLocations()

        // A tapped saved location finishes the same way as a search result, through
        // onLocationSelected.
        landingView.savedLocationClickedCallback = presenter::onLocationSelected
    }

    override fun showSearchResults() {
        binding.resultView.show()
    }

}
