/*
 * Shows a board of departure results and keeps it current while the activity lives. The activity
 * component is built lazily from the EXTRA_FLOW_TYPE intent extra and writes the requested stops
 * and transport modes into the shared config before injecting the presenter, adapter and helpers.
 * onPostSetContentView inflates the results layout by hand, builds the binding, wires the header,
 * save-trip button, banners, results list and line filter, and starts a five-second adapter
 * refresh. The presenter then drives the screen through the View callbacks. Stop-search results
 * come back through the launcher or onActivityResult and replace the config value, and onDestroy
 * undoes the listener and scheduler setup.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor

import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.savetrip.button.ButtonStateSet
import app.navigation.ActivityTaskDispatcher
import android.os.AsyncTask
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import au.com.calvelix.travel.application.domain.galretor.info.GalreTorInfoResults
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.transportModesLabel
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshView
import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.RefreshState
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.BannerResultsListener
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.MisleadingWelbeBexLambda as BannerStatusListener
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.ResultBannerContainerView
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.GalreTorBannerPresenter as ResultBannerPresenter
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorHeaderPresenter as GalreTorResultsHeaderPresenter
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorResultsHeaderView
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.transfer.TransferOptionsView
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchContract
import toolbar.BaseActivity
import boarditems.DepartureBoardItem
import boarditems.DepartureTimeStatus
import boarditems.DepartureTimes
import app.ui.bottomsheet.ComposeCompatBottomSheet as ComposeBottomSheetDialog
import app.galretor.internal.GalreTorComponent
import app.newtrip.banner.DisruptionBannerType
import app.galretor.internal.GalreTorErrorAction
import app.galretor.internal.ResetTimerAction
import app.galretor.internal.ListUpdateAction
import contract.DepartureBoardStopSearchContract
import app.di.factories.GalreTorSearchResultContract
import app.galretor.internal.ResultListener
import dagger.internal.Preconditions
import app.binding.GalreTorResultsBinding
import departurelist.DepartureBoardResultsAdapter
import app.landedor.GalreTorInfo as DepartureInfo
import app.di7.GalreTorInjector
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import linefilter.LineInfoAdapter as LineFilterAdapter
import host.PresenterHost
import app.notificationprompt.ui.NotificationPromptContent as NotificationPrompt
import androidx.compose.ui.Modifier
import org.joda.time.DateTime
import mvp.BasePresenter
import app.location4.PunctualityStatus as RealTimeStatus
import app.ui.ResourceProvider as ResourcesSurface
import timeutils.Clock
import views.ViewUtils

/**
 * Acts as the presenter's host through providePresenter and as its view through the
 * GalreTorPresenter.View callbacks below.
 */
class GalreTorActivity : BaseActivity(), PresenterHost, GalreTorPresenter.View {

    /**
     * Set by inject() through activityComponent, so reading it before injection, or when no
     * component could be built, throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: GalreTorPresenter

    /**
     * Used by the results list, by the five-second refresh task and by every method that replaces
     * departure rows.
     */
    @Inject
    lateinit var listAdapter: DepartureBoardResultsAdapter

    /**
     * Assigned only in onPostSetContentView once every required view is found, so any method that
     * touches binding before that point throws.
     */
    lateinit var binding: GalreTorResultsBinding

    @Inject
    lateinit var resourcesSurface: ResourcesSurface

    @Inject
    lateinit var accessibilityComponent: AccessibilityComponent

    /**
     * Registered as a field initializer so that registration happens before the activity reaches
     * STARTED, which AndroidX requires. The header's launcher object hands this same instance to
     * the router.
     */
    val searchLauncher: ActivityResultLauncher<GalreTorSearchContract.Companion.Input> =
        registerForActivityResult(GalreTorSearchResultContract()) { ResultListener(this, 0).onActivityResult(it) }

    /**
     * Evaluates to null when the intent has no EXTRA_FLOW_TYPE, in which case inject() does
     * nothing and every null-guarded wiring step below is skipped. lazy builds it at most once per
     * activity.
     */
    private val activityComponent: GalreTorComponent? by lazy {
        val flowType = intent?.getParcelableExtra<GalreTorFlowType>("EXTRA_FLOW_TYPE")
        flowType?.let { flow ->
            val app = application as App
            // The departure board state is stored on App before the activity component is built.
            // finishWithResult sets it back to null.
            val galreTorComponent = app.getGalreTorComponent()
            // config holds a single immutable value, so each change here copies the current value
            // and writes it back whole.
            val config = galreTorComponent.state.config
            // A Results flow replaces both stops, the modes and the search type. Any other flow
            // changes only the transport modes and keeps the stops already in the config.
            config.value = if (flow is GalreTorFlowType.Results) {
                config.value.copy(
                    fromLocation = flow.fromGalreTorStop,
                    toLocation = flow.toGalreTorStop,
                    transportModes = flow.searchTransportModes,
                    searchType = flow.searchType
                )
            } else {
                config.value.copy(transportModes = flow.searchTransportModes)
            }
            // This injector becomes the cached activityComponent that is used for the activity,
            // header, transfer options, refresh view and banner injection.
            GalreTorInjector(
                galreTorComponent.appComponent,
                galreTorComponent,
                activityModule,
                this,
                flow.shouldShowSavePrompt,
                GalreTorActivityLambda(this)
            )
        }
    }

    /**
     * Read lazily, and onCreate checks only whether it is present. The string's value is never
     * used.
     */
    private val originExtra by lazy {
        intent.extras?.getString("EXTRA_ORIGIN")
    }

    /**
     * A single-thread executor for the periodic list refresh. It is created on first use in
     * onPostSetContentView and shut down in onDestroy.
     */
    private val refreshScheduler by lazy { ScheduledThreadPoolExecutor(1) }

    override fun providePresenter(): BasePresenter = presenter

    /**
     * The ?. makes injection a no-op when the intent carried no flow type.
     */
    override fun inject() {
        activityComponent?.injectActivity(this)
    }

    /**
     * true maps to RESULT_OK and false to RESULT_CANCELED. Clearing the App-held component means
     * the next launch builds fresh state instead of reusing this one.
     */
    fun finishWithResult(data: Boolean) {
        setResult(if (data) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        (application as App).galreTorComponent = null
        finish()
    }

    /**
     * Called only from showTime's runOnUiThread block, so the refresh view is updated on the main
     * thread.
     */
    private fun showTimeInternal(time: DateTime?, isNotInDay: Boolean, isNotDuring: Boolean, isLongDelay: Boolean) {
        binding.refreshView.showLastUpdated(time, isNotInDay, isNotDuring, isLongDelay)
    }

    /**
     * Builds the binding by hand: the results layout is inflated into processing_container, and
     * each required child is looked up in turn.
     */
    override fun onPostSetContentView() {
        super.onPostSetContentView()
        val container = findViewById<ViewGroup>(R.id.processing_container)
        // Inflated with attachToRoot false and then added explicitly, so root is the inflated
        // layout itself rather than the container.
        val root = layoutInflater.inflate(R.layout.activity_galre_tor, container, false)
        container!!.addView(root)
        // Each step stores the ID it is about to look up before the lookup. When a lookup returns
        // null, the block exits with missingId naming that view. For example, a layout without
        // error_view leaves missingId at R.id.error_view.
        var missingId = R.id.banner_view
        // Leaving this block early means a required view is missing from the inflated layout.
        run bind@{
            val bannerView = ViewBindings.findChildViewById<ResultBannerContainerView>(root, R.id.banner_view)
                ?: return@bind
            missingId = R.id.error_view
            val errorView = ViewBindings.findChildViewById<TextView>(root, R.id.error_view) ?: return@bind
            missingId = R.id.galreTorResultsHeader
            val headerView = ViewBindings.findChildViewById<GalreTorResultsHeaderView>(root, R.id.galreTorResultsHeader)
                ?: return@bind
            missingId = R.id.line_filter_view
            val lineFilterView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.line_filter_view) ?: return@bind
            missingId = R.id.galre_tor_progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.galre_tor_progress_bar) ?: return@bind
            missingId = R.id.results_view
            val resultsView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.results_view) ?: return@bind
            missingId = R.id.refresh_view
            val refreshView = ViewBindings.findChildViewById<GalreTorResultsRefreshView>(root, R.id.refresh_view)
                ?: return@bind
            missingId = R.id.transfer_options_view
            val transferOptionsView = ViewBindings.findChildViewById<TransferOptionsView>(root, R.id.transfer_options_view)
                ?: return@bind

            // Only reached when all eight lookups succeed, so the binding never holds a missing
            // view.
            binding = GalreTorResultsBinding(
                root as ConstraintLayout,
                bannerView,
                errorView,
                headerView,
                resultsView,
                progressBar,
                lineFilterView,
                refreshView,
                transferOptionsView
            )

            // The component can be null, so header injection is skipped in that case while the
            // view surface and launcher are still set below.
            val component = activityComponent
            component?.injectHeaderView(headerView)
            val headerPresenter = headerView.presenter
            headerPresenter.viewSurface = headerView
            val saveTripButton = headerView.binding.saveTripButton
            // The save-trip button is wired only when a component exists, because its builder
            // comes from the component's scope holder.
            if (component != null) {
                val saveTripBuilder = component.getScopeHolder()
                saveTripBuilder.saveTripArgs = ButtonStateSet()
                saveTripBuilder.saveTripSettings = ActivityTaskDispatcher(this, AsyncTask.SERIAL_EXECUTOR)
                // Both are bound method references to the header presenter. The button reads the
                // header's current search parameters, and save or unsave changes are reported back
                // to the header.
                saveTripBuilder.queryProvider = headerView.presenter::buildSearchParams
                saveTripBuilder.onSaveStateChanged = headerView.presenter::onTripSavedOrUnsaved
                saveTripBuilder.injectButton(saveTripButton)
                saveTripBuilder.build().inject(saveTripButton)
                val saveTripPresenter = saveTripButton.presenter
                saveTripButton.refreshSavedState(false)
            }

            // The header presenter calls back through this object to open stop search and to offer
            // the notification prompt.
            binding.headerView.presenter.launcher =
                object : GalreTorResultsHeaderPresenter.HeaderSearchLauncher {
                    override fun getLauncher(): ActivityResultLauncher<GalreTorSearchContract.Companion.Input> =
                        searchLauncher

                    // Always opens stop search through the shared searchLauncher with true. The
                    // state parameter is not read.
                    override fun launchSearch(state: GalreTorStateHolder.GalreTorStateConfig) =
                        headerPresenter.router.launchStopSearch(searchLauncher, true)

                    // Only shows the sheet while the activity is at least RESUMED. At other times
                    // the call does nothing, which avoids showing a fragment dialog after the
                    // state may have been saved.
                    override fun shouldShowNotificationPrompt(state: GalreTorStateHolder.GalreTorStateConfig) {
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            // The first lambda logs a "dismiss" prompt event with analytics.
                            ComposeBottomSheetDialog(
                                { presenter.analyticsComponent.trackNotificationPrompt("dismiss") }
                            ) { val sheet = this
                                NotificationPrompt(
                                    Modifier,
                                    {
                                        // Each button runs its own action first and then dismisses
                                        // the sheet, so both choices close the prompt.
                                        SubscribeStopsAction(state, this@GalreTorActivity, sheet)()
                                        sheet.dismiss()
                                    },
                                    {
                                        DismissDialogAction(this@GalreTorActivity, sheet)()
                                        sheet.dismiss()
                                    }
                                )()
                            }.show(supportFragmentManager, null)
                        }
                    }
                }

            val transferOptions = binding.transferOptionsView
            activityComponent?.injectTransferOptions(transferOptions)

            // Passes the component, which may be null, to the refresh view for its own setup.
            binding.refreshView.setGalreTorComponent(activityComponent)

            val banner = binding.bannerContainer
            // The banner needs its component before its presenter and state holder are read on the
            // next lines.
            banner.component = activityComponent
            val bannerPresenter = banner.presenter
            bannerPresenter.viewSurface = banner
            val bannerState = bannerPresenter.galreTorStateHolder
            // Listeners are keyed by the presenter's class name, so registering again replaces the
            // entry rather than adding a second one. onDestroy removes them by the same key.
            bannerState.infoResults.listeners[ResultBannerPresenter::class.java.simpleName] =
                BannerResultsListener(bannerPresenter)
            bannerState.trips.listeners[ResultBannerPresenter::class.java.simpleName] =
                BannerStatusListener(bannerPresenter)
            // While a banner shows, the list's top padding is set to 0. When it hides, the padding
            // is set back to frag_depb_show_more_size.
            banner.setOnShowCallback {
                val recycler = binding.resultsList
                recycler.setPadding(recycler.paddingStart, 0, recycler.paddingEnd, recycler.paddingBottom)
            }
            banner.setOnHideCallback {
                val recycler = binding.resultsList
                recycler.setPadding(
                    recycler.paddingStart,
                    recycler.resources.getDimensionPixelOffset(R.dimen.frag_depb_show_more_size),
                    recycler.paddingEnd,
                    recycler.paddingBottom
                )
            }
            banner.setOnCloseCallback {
                ViewUtils.resetTopPadding(binding.resultsList)
            }

            // Fixed size tells the RecyclerView that adapter changes do not alter its own
            // dimensions.
            val results = binding.resultsList
            results.setHasFixedSize(true)
            val context = results.context
            // The layout manager, adapter and load-more hook are attached only when the list has a
            // context.
            if (context != null) {
                // With no item animator, refreshes and data swaps redraw rows without change
                // animations.
                results.itemAnimator = null
                results.layoutManager = LinearLayoutManager(context)
                val resultsAdapter = listAdapter
                // Must be set before the adapter is attached on the line below, because
                // RecyclerView rejects this change once the adapter has observers.
                resultsAdapter.setHasStableIds(true)
                // Load-more hook: it logs the current transport modes, then asks the loader for
                // departures after dateTime. The returned job is stored on the presenter, and
                // errors, timer resets and list updates are routed back to it.
                resultsAdapter.showLoading = { dateTime, hideLoading, showLoading ->
                    val boardPresenter = presenter
                    boardPresenter.analyticsComponent.logDepbViewResultsLoadMore(
                        transportModesLabel(boardPresenter.state.config.value.transportModes)
                    )
                    boardPresenter.loadMoreJob = boardPresenter.departuresLoader.loadLaterResults(
                        dateTime,
                        hideLoading,
                        showLoading,
                        GalreTorErrorAction(boardPresenter, 0),
                        ResetTimerAction(boardPresenter, 0),
                        ListUpdateAction(boardPresenter, 0)
                    )
                }
                results.adapter = resultsAdapter
            }

            // Calls refresh(false) on the adapter every 5 seconds, starting 5 seconds after setup,
            // on the scheduler's single thread.
            refreshScheduler.scheduleAtFixedRate({
                listAdapter.refresh(false)
            }, 5L, 5L, TimeUnit.SECONDS)
            // Returning here skips the throw, which is reached only when a lookup exits the block
            // early.
            return
        }
        // missingId names the first view that could not be found.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * The line filter adapter is created on first use by showLoading. Later calls only submit the
     * new list, turned from the set into a list.
     */
    override fun showSelectedLines(lineInfoSet: Set<GalreTorInfoResults.LineInfo>) {
        binding.optionsList.apply {
            ViewUtils.show(this)
            if (adapter == null) showLoading()
            (adapter as? LineFilterAdapter)?.submitList(lineInfoSet.toList())
        }
    }

    override fun showUnselectedState() {
        ViewUtils.hide(binding.optionsList)
    }

    /**
     * Builds one Departure row per result, then appends a single Hint row when there are results
     * and the hint has been shown fewer than 3 times. For example, 4 departures with a count of 2
     * give 5 rows, and a count of 3 gives 4.
     */
    override fun showStops(galreTorInfo: List<DepartureInfo>) {
        ViewUtils.show(binding.resultsList)
        val resultsAdapter = listAdapter
        val loader = presenter.departuresLoader
        val items = ArrayList<DepartureBoardItem>()
        for (info in galreTorInfo) {
            items.add(DepartureBoardItem.Departure(info))
        }
        if (galreTorInfo.isNotEmpty()) {
            val galreTorRepository = loader.hintProvider.galreTorRepository
            if (galreTorRepository.hintShownCount() < 3) {
                items.add(DepartureBoardItem.Hint)
            }
        }
        // Compared before data is replaced, so the adapter can tell whether the row count changed.
        val sizeChanged = resultsAdapter.data.size != items.size
        resultsAdapter.data = items
        resultsAdapter.notifyItemsChanged(sizeChanged)

        // The notification prompt check is started only when departures exist. It runs in
        // GlobalScope, outside this activity's lifecycle.
        if (galreTorInfo.isNotEmpty()) {
            val headerPresenter = binding.headerView.presenter
            GlobalScope.launch { headerPresenter.checkNotificationPrompt() }
        }
    }

    override fun hideLoading() {
        ViewUtils.hide(binding.progressBar)
    }

    override fun onLoadingStart() {
        ViewUtils.show(binding.progressBar)
    }

    /**
     * Passes true because the row count changes to zero.
     */
    override fun clearResults() {
        listAdapter.data = emptyList()
        listAdapter.notifyItemsChanged(true)
    }

    override fun clearLineSelection() {
        ViewUtils.hide(binding.optionsList)
    }

    // The delay and track work banners come from the service details (disruptions), the
    // misleading banner from the trips; clearing either drops its banners.
    override fun clearServiceDetails() {
        binding.bannerContainer.presenter.apply {
            pendingBanners.remove(DisruptionBannerType.MAJOR_DELAY)
            pendingBanners.remove(DisruptionBannerType.TRACK_WORK)
            refresh()
        }
    }

    /**
     * Removes only the misleading banner and leaves the delay and track work banners in place.
     */
    override fun clearTrips() {
        binding.bannerContainer.presenter.apply {
            pendingBanners.remove(DisruptionBannerType.MISLEADING)
            refresh()
        }
    }

    override fun hideEmptyState() {
        ViewUtils.hide(binding.transferOptionsView)
    }

    override fun hideErrorState() {
        ViewUtils.hide(binding.statusText)
    }

    /**
     * The last-updated line is hidden by stopping and resetting the refresh view.
     */
    override fun hideLastUpdated() = showTimeError()

    override fun showResults() {
        ViewUtils.show(binding.resultsList)
    }

    override fun showNoServices() = showSearchEmpty()

    override fun clearSelection() {
        ViewUtils.hide(binding.progressBar)
    }

    override fun dismiss() {
        ViewUtils.show(binding.progressBar)
    }

    /**
     * Scrolls to the first departure whose time classifies as NOW or FUTURE. For example, with
     * rows [past, past, now, future] it scrolls to 2. When no row qualifies, indexOfFirst gives -1
     * and the position falls back to 0.
     */
    override fun showLinesUpdated() {
        val layoutManager = binding.resultsList.layoutManager as? LinearLayoutManager
        layoutManager?.apply {
            val resultsAdapter = listAdapter
            val now = Clock.now()
            val position = resultsAdapter.data.indexOfFirst {
                // A null departureTime makes the expression null, which is not in the list, so
                // that row is skipped.
                it is DepartureBoardItem.Departure && (it.info.departureTime?.run {
                    DepartureTimes.classify(this, now, resultsAdapter.properties).status
                }) in listOf(DepartureTimeStatus.NOW, DepartureTimeStatus.FUTURE)
            }.takeIf { it >= 0 } ?: 0

            // The negative offset places the target row one show-more height lower, below the top
            // control.
            scrollToPositionWithOffset(position, -resources.getDimensionPixelOffset(R.dimen.frag_depb_show_more_size))
        }
    }

    /**
     * The refresh view may only be changed on the main thread, so the update is posted with
     * runOnUiThread.
     */
    override fun showTime(time: DateTime?, isNotInDay: Boolean, isNotDuring: Boolean, isLongDelay: Boolean) {
        runOnUiThread {
            showTimeInternal(time, isNotInDay, isNotDuring, isLongDelay)
        }
    }

    /**
     * Posted so the scroll runs after any pending layout of the list.
     */
    override fun showCount(count: Int) {
        binding.resultsList.let {
            it.post { it.scrollToPosition(count) }
        }
    }

    /**
     * Installs a new line filter adapter on the options list each time it is called. Clicking a
     * line adds it to or removes it from the presenter's selected lines, and only selection is
     * logged to analytics.
     */
    override fun showLoading() {
        binding.optionsList.apply {
            adapter = LineFilterAdapter(
                resourcesSurface,
                accessibilityComponent,
                onLineClick = { lineInfo, isSelected ->
                    presenter.apply {
                        val selectedLines = state.lineInfos
                        if (isSelected) {
                            analyticsComponent.logRouteFilterSelected()
                            selectedLines.value = state.lineInfos.value + lineInfo
                        } else {
                            selectedLines.value = selectedLines.value - lineInfo
                        }
                    }
                }
            )
        }
    }

    fun clearBanners() {
        binding.bannerContainer.presenter.apply {
            // Emptying the pending set and redrawing hides every banner.
            pendingBanners.clear()
            refresh()
        }
    }

    /**
     * Shows the message text, hides the results and stops the refresh view.
     */
    override fun showMessage(@StringRes messageId: Int) {
        binding.let {
            ViewUtils.show(it.statusText)
            it.statusText.setText(messageId)
            ViewUtils.hide(it.resultsList)
            // Stops the countdown, marks the state EMPTY, shuts down the refresh scheduler and
            // resets the view. The same sequence appears in showSearchEmpty, showTimeError and
            // onDestroy. Setting scheduler to null makes a repeat call skip the shutdown.
            it.refreshView.presenter.apply {
                view.stopCountdown()
                updateState(RefreshState.EMPTY)
                scheduler?.shutdownNow()
                scheduler = null
                view.reset()
            }
        }
    }

    override fun showError() {
        binding.headerView.setErrorVisible(true)
    }

    override fun showNetworkStatus() {
        ViewUtils.hide(binding.resultsList)
    }

    /**
     * Marks every departure's real-time status UNAVAILABLE, keeps the Hint row and drops rows of
     * any other type. For example, 3 departures, a hint and one other row become 4 rows, so
     * sizeChanged is true. isError is set after the adapter is notified.
     */
    private fun showRefreshError() {
        listAdapter.apply {
            val updated = data.mapNotNull { item ->
                when (item) {
                    is DepartureBoardItem.Departure -> {
                        DepartureBoardItem.Departure(
                            item.info.copy(realTimeStatus = RealTimeStatus.UNAVAILABLE)
                        )
                    }
                    DepartureBoardItem.Hint -> item
                    else -> null
                }
            }
            val sizeChanged = data.size != updated.size
            data = updated
            notifyItemsChanged(sizeChanged)
            isError = true
        }
    }

    override fun showRetry() {
        showRefreshError()
    }

    override fun close() {
        finishWithResult(false)
    }

    /**
     * Shows transfer options in place of both the status text and the results list, then stops the
     * refresh view.
     */
    override fun showSearchEmpty() {
        binding.let {
            ViewUtils.show(it.transferOptionsView)
            ViewUtils.hide(it.statusText)
            ViewUtils.hide(it.resultsList)
            it.refreshView.presenter.apply {
                view.stopCountdown()
                updateState(RefreshState.EMPTY)
                scheduler?.shutdownNow()
                scheduler = null
                view.reset()
            }
        }
    }

    override fun showNoConnection() {
        ViewUtils.hide(binding.transferOptionsView)
    }

    override fun showTimeError() {
        binding.refreshView.presenter.apply {
            view.stopCountdown()
            updateState(RefreshState.EMPTY)
            scheduler?.shutdownNow()
            scheduler = null
            view.reset()
        }
    }

    override fun showDeparturesLoaded() {
        ViewUtils.hide(binding.statusText)
    }

    /**
     * setContentView comes first, so the layout and binding exist before the toolbar is set up.
     * presenter must already be injected when the analytics call runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frag_depb)
        setHomeAsUpEnabled(true)
        setupToolbar()

        // The "depb_view_results" event is logged only when EXTRA_ORIGIN is present.
        originExtra?.let {
            presenter.analyticsComponent.logAnalyticsEvent(
                "depb_view_results",
                mapOf("entry" to "departure_board_widget")
            )
        }
    }

    /**
     * Removes the banner listeners from the state holder, which is held on App and can outlive
     * this activity, and stops both schedulers before super.onDestroy.
     */
    override fun onDestroy() {
        val bannerState = binding.bannerContainer.presenter.galreTorStateHolder
        bannerState.infoResults.listeners.remove(ResultBannerPresenter::class.java.simpleName)
        bannerState.trips.listeners.remove(ResultBannerPresenter::class.java.simpleName)
        binding.refreshView.presenter.apply {
            view.stopCountdown()
            updateState(RefreshState.EMPTY)
            scheduler?.shutdownNow()
            scheduler = null
            view.reset()
        }
        refreshScheduler.shutdownNow()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back is handed to the header presenter's close handling instead of finishing directly.
        binding.headerView.presenter.onCloseClicked()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the three listed request codes are handled, and any other result is ignored.
        when (requestCode) {
            875, 877, 878 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val boardPresenter = presenter
                    // A missing extra yields null, so a result without a from or to stop clears
                    // that end of the search.
                    val searchType = data?.getParcelableExtra<SearchType.BusSearchType>("EXTRA_BUS_SEARCH_TYPE")
                    val from = data?.getParcelableExtra<BusStop>("EXTRA_BUS_SEARCH_FROM")
                    val to = data?.getParcelableExtra<BusStop>("EXTRA_BUS_SEARCH_TO")
                    val search = boardPresenter.state.config
                    val current = search.value
                    // A null stop stays null. Otherwise each BusStop field is copied into a
                    // GalreTorStop.
                    val origin = from?.let {
                        // BusStop is copied field by field into GalreTorStop. The same
                        // mapping is used for the destination.
                        GalreTorStop(it.id, it.colourRes, it.disassembledName, it.suburb, it.locationTransportModes, it.geoCoordinate, it.isGlobalId)
                    }
                    val destination = to?.let {
                        GalreTorStop(it.id, it.colourRes, it.disassembledName, it.suburb, it.locationTransportModes, it.geoCoordinate, it.isGlobalId)
                    }
                    // The whole config value is replaced, with the search type falling back to
                    // Stop when none was returned.
                    search.value = current.copy(
                        fromLocation = origin,
                        toLocation = destination,
                        searchType = searchType ?: SearchType.BusSearchType.Stop
                    )
                } else if (data != null && data.getBooleanExtra("EXTRA_BUS_SEARCH_ORIGIN", false)) {
                    finishWithResult(false)
                }
            }
        }
    }
}
