/*
 * Runs the departure board results screen. It builds a dependency component once and injects it
 * into the activity and its child views: header, transfer options, refresh footer, banners and
 * list. It then acts as the presenter's View, showing or hiding those parts on request. Scrolling
 * the list to its load-more row starts paging through the results presenter's loader. A
 * single-thread executor refreshes the adapter every five seconds until the activity is destroyed.
 * Banner listeners added during setup are removed again in onDestroy.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.results

import android.os.Bundle
import android.view.accessibility.AccessibilityEvent
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.galretor.models.GalreTorInfo
import au.com.calvelix.travel.application.domain.galretor.realtime.Availability
import au.com.calvelix.travel.application.domain.tripplanner.models.analyticTag
import app.functional.hide
import app.functional.show
import au.com.calvelix.travel.application.presentation.common.extensions.showRecyclerResetBottomPadding
import au.com.calvelix.travel.application.presentation.common.views.CustomInsetsFrameLayout
import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshView
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.HideBannerListener
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.ResultBannerContainerView
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.ResultBannerPresenter
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.ShowBannerListener
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorResultsHeaderView
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.SaveTripClickedCallback
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.TripSavedCallback
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.list.GalreTorResultsAdapter
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.transfer.TransferOptionsView
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripButton
import au.com.calvelix.travel.application.presentation.newtrip.savetrip.models.SaveTripSource
import au.com.calvelix.travel.application.timeStatus
import toolbar.BaseActivity
import au.com.calvelix.travel.framework.presenters.ScreenPresenter
import org.joda.time.DateTime
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class GalreTorResultsActivity :
    BaseActivity(),
    GalreTorResultsPresenter.View {

    @Inject
    lateinit var presenter: GalreTorResultsPresenter

    @Inject
    lateinit var listAdapter: GalreTorResultsAdapter

    /**
     * Built on first access from the application's component. It reads the save-prompt flag from
     * the intent, defaulting to false when the extra is absent, and registers a no-op result
     * handler. Later accesses reuse the same component, so the activity and every child view share
     * one graph.
     */
    val componentLazy =
        lazy {
            (application as App).appComponent
                .galreTorResultsComponentBuilder()
                .activityModule(activityModule)
                .view(this)
                .shouldShowSavePrompt(intent.getBooleanExtra("EXTRA_SHOULD_SHOW_SAVE_PROMPT", false))
                .onResult { }
                .build()
        }

    /**
     * Created lazily with one worker thread, so periodic refreshes run one at a time and off the
     * main thread.
     */
    val executorLazy = lazy { ScheduledThreadPoolExecutor(1) }

    companion object {
        /**
         * Equal to Activity.RESULT_CANCELED (0), so callers see the screen as closed without a
         * result.
         */
        const val NO_RESULT_CODE = 0
    }

    override fun getScreenPresenter(): ScreenPresenter? = presenter

    override fun injectComponent() {
        // Fills the lateinit presenter and listAdapter; touching either before this runs throws
        // UninitializedPropertyAccessException.
        componentLazy.value?.inject(this)
    }

    override fun setUpViews() {
        // Inflates the results layout into the base layout's content frame, so
        // setContentView(activity_base) must already have run.
        layoutInflater.inflate(
            R.layout.activity_departure_board_results,
            findViewById<CustomInsetsFrameLayout>(R.id.layout_content)
        )
        super.setUpViews()

        findViewById<GalreTorResultsHeaderView>(R.id.departure_board_results_header).let { view ->
            componentLazy.value?.injectHeaderView(view)
            // The header presenter gets its view only after injection, because injection supplies
            // the presenter.
            view.presenter.view = view
            // The save button is bound to a builder tagged DEPARTURE_BOARD, carrying the header
            // presenter's current trip. Both the save-clicked and trip-saved callbacks report back
            // to that same presenter.
            view.findViewById<SaveTripButton>(R.id.departure_board_results_header_save_trip_btn).let { button ->
                componentLazy.value?.let { component ->
                    button.bind(
                        component.saveTripBuilderFactory()
                            .create(SaveTripSource.DEPARTURE_BOARD)
                            .trip(view.presenter.trip)
                            .onSaveClicked(SaveTripClickedCallback(view.presenter))
                            .onTripSaved(TripSavedCallback(view.presenter))
                    )
                }
            }
        }

        findViewById<TransferOptionsView>(R.id.departure_board_results_transfer_options).let { view ->
            componentLazy.value?.injectTransferOptionsView(view)
            view.presenter.viewSurface = view
            // Tapping split segments goes to the main results presenter, not the transfer view's
            // own presenter.
            view.setupOnSplitSegmentsClicked { presenter.toggleSplitSegments() }
        }

        findViewById<GalreTorResultsRefreshView>(R.id.departure_board_results_refresh_footer).setGalreTorResultsComponent(
            componentLazy.value
        )

        findViewById<ResultBannerContainerView>(R.id.departure_board_results_banners_container).let { view ->
            view.setComponent(componentLazy.value)
            view.presenter.let { bannerPresenter ->
                bannerPresenter.viewSurface = view
                // Listeners are keyed by the banner presenter's simple class name, so registering
                // again replaces the earlier listener instead of adding a second. onDestroy
                // removes them by the same key.
                bannerPresenter.bannerEvents.showEvent.listeners[ResultBannerPresenter::class.java.simpleName] =
                    ShowBannerListener(bannerPresenter)
                bannerPresenter.bannerEvents.hideEvent.listeners[ResultBannerPresenter::class.java.simpleName] =
                    HideBannerListener(bannerPresenter)
            }
            // While a banner shows, the list's top padding is set to 0. Start, end and bottom
            // padding are kept.
            view.setOnShowCallback {
                findViewById<RecyclerView>(R.id.departure_board_results_recycler_view).let {
                    it.setPadding(it.paddingStart, 0, it.paddingEnd, it.paddingBottom)
                }
            }
            // When banners hide, the list's top padding goes back to padding_small.
            view.setOnHideCallback {
                findViewById<RecyclerView>(R.id.departure_board_results_recycler_view).let {
                    it.setPadding(
                        it.paddingStart,
                        it.resources.getDimensionPixelOffset(R.dimen.padding_small),
                        it.paddingEnd,
                        it.paddingBottom
                    )
                }
            }
            view.setOnCloseCallback {
                findViewById<RecyclerView>(R.id.departure_board_results_recycler_view).showRecyclerResetBottomPadding()
            }
        }

        findViewById<RecyclerView>(R.id.departure_board_results_recycler_view).let { view ->
            view.setHasFixedSize(true)
            view.context?.let {
                // A null item animator means submitted updates redraw rows without change
                // animations.
                view.itemAnimator = null
                view.layoutManager = LinearLayoutManager(it)
                with(listAdapter) {
                    // Stable ids must be set before the adapter is attached below; RecyclerView
                    // throws if this changes once the adapter has observers.
                    setHasStableIds(true)
                    // Runs when the adapter asks for more departures from dateTime. It first logs
                    // a load-more event tagged with the current query's transport mode. It then
                    // starts the loader and keeps the subscription on the presenter.
                    loadDataCallback = { dateTime, hideLoading, showLoading ->
                        this@GalreTorResultsActivity.presenter.let { resultsPresenter ->
                            resultsPresenter.analytics.trackLoadMoreDepartures(
                                resultsPresenter.interactor.galreTorRepository.getQuery().transportMode.analyticTag
                            )
                            // The two LoadMoreCallbacks differ only in their first argument, 0 or
                            // 1. The completion callback also goes to the results presenter.
                            resultsPresenter.loadMoreSubscription = resultsPresenter.loader.loadMore(
                                dateTime,
                                hideLoading,
                                showLoading,
                                LoadMoreCallbacks(0, resultsPresenter),
                                LoadMoreCallbacks(1, resultsPresenter),
                                LoadMoreCompletedCallback(resultsPresenter)
                            )
                        }
                    }
                }
                view.adapter = listAdapter
            }
        }

        // First refresh comes 5 s after setup, then one every 5 s on the executor thread. If
        // refresh throws, the executor suppresses all later runs.
        executorLazy.value.scheduleAtFixedRate(
            { listAdapter.refresh(false) },
            5,
            5,
            TimeUnit.SECONDS
        )
    }

    override fun onBackPressed() {
        // super is not called, so back presses never finish the activity here. What happens is
        // left entirely to the header presenter.
        findViewById<GalreTorResultsHeaderView>(R.id.departure_board_results_header).presenter.onBackClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede the results layout being inflated, because setUpViews looks up
        // R.id.layout_content in this base layout.
        setContentView(R.layout.activity_base)
        setUpToolbar(true)
        applyWindowInsets()
        initialise()
    }

    override fun onDestroy() {
        // Unregisters the banner listeners added in setUpViews, using the same class-name key.
        findViewById<ResultBannerContainerView>(R.id.departure_board_results_banners_container).presenter.let {
            it.bannerEvents.showEvent.listeners.remove(
                ResultBannerPresenter::class.java.simpleName
            )
            it.bannerEvents.hideEvent.listeners.remove(
                ResultBannerPresenter::class.java.simpleName
            )
        }
        // Stops the periodic refresh and interrupts a running one. If the executor was never
        // created, this line creates it first, then shuts it down.
        executorLazy.value.shutdownNow()
        super.onDestroy()
    }

    override fun clearBanners() {
        findViewById<ResultBannerContainerView>(R.id.departure_board_results_banners_container).presenter.let {
            // Empties the banner list, then has the presenter redraw from that empty list.
            it.banners.clear()
            it.updateBanners()
        }
    }

    override fun close() {
        setResult(NO_RESULT_CODE)
        finish()
    }

    override fun disableRealTimeData() {
        // Rebuilds the list rather than mutating it. Every Info row is copied with
        // realTimeAvailability set to UNAVAILABLE, and the LoadMore row is kept. All other item
        // kinds are dropped. Example: [Info a, Info b, LoadMore] becomes [Info a', Info b',
        // LoadMore], with a' and b' unavailable.
        val items = ArrayList<GalreTorResultsItem>()
        for (item in listAdapter.items) {
            if (item is GalreTorResultsItem.Info) {
                items.add(
                    GalreTorResultsItem.Info(
                        item.info.copy(realTimeAvailability = Availability.UNAVAILABLE)
                    )
                )
                continue
            }
            if (item == GalreTorResultsItem.LoadMore) {
                items.add(item)
            }
        }
        listAdapter.submit(items)
        // The flag is set after submitting, so it covers rows added by later loads.
        listAdapter.isRealTimeDisabled = true
    }

    override fun focusItemAt(position: Int) {
        findViewById<RecyclerView>(R.id.departure_board_results_recycler_view).apply {
            // Posted so the lookup runs after pending layout. If no view holder exists yet at
            // position, because it is off screen or not laid out, nothing is focused.
            post {
                (findViewHolderForAdapterPosition(position))?.itemView?.apply {
                    requestFocus()
                    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                    // Focus is requested three ways so that keyboard focus, the accessibility
                    // event and screen-reader focus all move to the row.
                    ViewCompat.performAccessibilityAction(
                        this,
                        AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS,
                        null
                    )
                }
            }
        }
    }

    override fun hideError() {
        findViewById<TextView>(R.id.departure_board_results_error).hide()
    }

    override fun hideList() {
        findViewById<RecyclerView>(R.id.departure_board_results_recycler_view).hide()
    }

    override fun hideProgress() {
        findViewById<ProgressBar>(R.id.departure_board_results_progress_bar).hide()
    }

    override fun hideTransferOptions() {
        findViewById<TransferOptionsView>(R.id.departure_board_results_transfer_options).hide()
    }

    override fun resetRefreshFooter() {
        findViewById<GalreTorResultsRefreshView>(R.id.departure_board_results_refresh_footer).reset()
    }

    override fun scrollToNow() {
        // A negative offset places the target row's top padding_small pixels above the list's top
        // edge.
        val offset = -resources.getDimensionPixelOffset(R.dimen.padding_small)
        findViewById<RecyclerView>(R.id.departure_board_results_recycler_view).run {
            (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                listAdapter.run {
                    // One clock reading is shared by every item's status check, so all rows are
                    // compared against the same instant.
                    val now = clock.now()
                    // First departure that is happening now or later.
                    items.indexOfFirst { item ->
                        (item as? GalreTorResultsItem.Info)?.let { infoItem ->
                            infoItem.info.departureTime?.timeStatus(now, nowWindow)?.status
                        }.let { departureStatus ->
                            departureStatus == DepartureStatus.NOW || departureStatus == DepartureStatus.FUTURE
                        }
                    }.let {
                        // If no row is NOW or FUTURE, the index is -1 and the list scrolls to
                        // position 0. Non-Info rows and rows without a departure time get a null
                        // status and never match.
                        if (it != -1) it else 0
                    }
                },
                offset
            )
        }
    }

    override fun showGalreTorInfo(
        galreTorInfo: List<GalreTorInfo>,
        resetScrollPosition: Boolean
    ) {
        findViewById<RecyclerView>(R.id.departure_board_results_recycler_view).show()
        listAdapter.run {
            this@GalreTorResultsActivity.presenter.run {
                // LoadMore is added only when the new list is non-empty and the repository reports
                // fewer than 3 results. Example: 10 departures with resultCount 1 gives 11 rows,
                // ending in LoadMore. With resultCount 3 it gives just the 10 departures.
                submit(
                    (galreTorInfo.map { GalreTorResultsItem.Info(it) }
                        .plus(
                            if (galreTorInfo.isEmpty() ||
                                loader.interactor.galreTorRepository.resultCount() >= 3
                            )
                                emptyList()
                            else listOf(GalreTorResultsItem.LoadMore)
                        ))
                )
            }
        }
    }

    override fun showError(@StringRes stringId: Int) {
        // Shows the message and hides the list. It also resets the refresh footer so no stale
        // refresh state stays on screen.
        findViewById<TextView>(R.id.departure_board_results_error).show()
        findViewById<TextView>(R.id.departure_board_results_error).setText(stringId)
        findViewById<RecyclerView>(R.id.departure_board_results_recycler_view).hide()
        findViewById<GalreTorResultsRefreshView>(R.id.departure_board_results_refresh_footer).reset()
    }

    override fun showProgress() {
        findViewById<ProgressBar>(R.id.departure_board_results_progress_bar).show()
    }

    override fun showTransferOptions() {
        findViewById<TransferOptionsView>(R.id.departure_board_results_transfer_options).let {
            with(it.presenter) {
                val surface = viewSurface
                // isSplit picks the split state with the direct_service title. Otherwise the
                // direct state uses the plain transfer options title.
                if (isSplit) {
                    surface.showSplitState()
                    surface.setTitle(resourcesSurface.getString(R.string.departure_board_results_transfer_options_title_direct_service))
                } else {
                    surface.showDirectState()
                    surface.setTitle(resourcesSurface.getString(R.string.departure_board_results_transfer_options_title))
                }
            }
            it.show()
        }
        findViewById<TextView>(R.id.departure_board_results_error).hide()
        // Transfer options replace both the error text and the list on screen.
        findViewById<RecyclerView>(R.id.departure_board_results_recycler_view).hide()
        findViewById<GalreTorResultsRefreshView>(R.id.departure_board_results_refresh_footer).reset()
    }

    override fun updateRefreshFooter(
        time: DateTime?,
        showError: Boolean,
        isRefreshing: Boolean,
        isDataImpaired: Boolean
    ) {
        // Posted to the UI thread so callers on other threads can update the footer. runOnUiThread
        // runs immediately if already on that thread.
        runOnUiThread {
            findViewById<GalreTorResultsRefreshView>(R.id.departure_board_results_refresh_footer).update(
                time,
                showError,
                isRefreshing,
                isDataImpaired
            )
        }
    }
}
