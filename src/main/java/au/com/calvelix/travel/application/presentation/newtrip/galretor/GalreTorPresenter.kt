/*
 * Drives a departure board screen from a shared state holder. bind registers listeners on the
 * holder's values, keyed by the class's simple name, so each update redraws the View; onDestroy
 * removes them under the same key. Loading has two stages: refresh clears cached data and runs a
 * full load, and the full load's completion schedules auto refresh. Both subscriptions are held in
 * one CompositeDisposable. Pause and resume store the pause time in the repository; on resume the
 * screen reloads if the refresh timeout has passed and otherwise restarts auto refresh.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import app.navigation.AndroidResourceProvider
import app.datetime.TimeFormatter
import app.contracts.AnalyticsComponent
import app.galretor.refresh.GalreTorAutoRefresh
import app.galretor.refresh.GalreTorLoader
import app.galretor.lambdas.GalreTorLoadLater
import app.landedor.GalreTorInfo
import app.landedor.GalreTorInteractor
import mvp.BasePresenter
import au.com.calvelix.travel.application.domain.galretor.info.GalreTorInfoResults
import au.com.calvelix.travel.application.domain.models.analyticsTag
import au.com.calvelix.travel.application.domain.models.isSingleBus
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import app.analytics3.AccessibilityAnnouncer
import javax.inject.Inject
import org.joda.time.DateTime

class GalreTorPresenter @Inject constructor(
    val viewSurface: View,
    private val galreTorStateHolder: GalreTorStateHolder,
    val resourcesSurface: AndroidResourceProvider,
    private val galreTorInfoUseCaseFactory: GalreTorInteractor,
    val analyticsComponent: AnalyticsComponent,
    val accessibilityComponent: AccessibilityAnnouncer,
    private val fullRefreshStrategy: GalreTorLoader,
    private val autoRefreshStrategy: GalreTorAutoRefresh,
    private val loadDepartures: GalreTorLoadLater,
    private val galreTorRouter: GalreTorNavigator
) : BasePresenter() {
  /**
   * The running refresh request; disposeRefresh disposes it and sets it to null, and onResume only
   * schedules auto refresh while it is null.
   */
  var refreshJob: io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<*>? = null
  /** The running load-more request started from the list, if any. */
  var loadMoreJob: io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<*>? = null
  /** Loads later departures for the list's load-more row. */
  val departuresLoader: GalreTorLoadLater get() = loadDepartures
  /**
   * Holds the full-load and auto-refresh subscriptions; clear() disposes them but keeps the
   * container usable for the next load.
   */
  private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
  /**
   * Set once autoRefreshStrategy returns a subscription; refresh counts tracked disposables as
   * pending work only while this is true.
   */
  var refreshScheduled = false
  /**
   * Blocks scheduleRefresh while true and is passed inverted to showTime as isAutoRefreshing.
   */
  private var paused = false

  interface View {
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun showCount(count: Int)
    fun showRetry()
    fun showMessage(@StringRes message: Int)
    fun showStops(services: List<GalreTorInfo>)
    fun clearSelection()
    fun showTime(time: DateTime?, isConnected: Boolean, isAutoRefreshing: Boolean, animate: Boolean)
    fun close()
    fun showDeparturesLoaded()
    fun showSearchEmpty()
    fun dismiss()
    fun showNoConnection()
    fun showNetworkStatus()
    fun showTimeError()
    fun showSelectedLines(selectedLines: Set<GalreTorInfoResults.LineInfo>)
    fun showUnselectedState()
    fun showLinesUpdated()

    // The steps of a full load (GalreTorLoader): the screen is reset, then shows the outcome.
    fun onLoadingStart()
    fun clearResults()
    fun clearLineSelection()
    fun clearServiceDetails()
    fun clearTrips()
    fun hideEmptyState()
    fun hideErrorState()
    fun hideLastUpdated()
    fun showResults()
    fun showNoServices()
  }

  /** The board's shared state (config, results, selected lines). */
  val state: GalreTorStateHolder get() = galreTorStateHolder

  /**
   * Accumulates lines across results for stop searches; each full refresh clears it.
   */
  private val selectedLines = mutableSetOf<GalreTorInfoResults.LineInfo>()

  override fun bind() {
    val config = galreTorStateHolder.config.value
    // Empty transport modes close the screen without registering any listener.
    if (config.transportModes.isNotEmpty()) {
      analyticsComponent.logScreenView(galreTorStateHolder.config.value.transportModes.analyticsTag())
      // A config change forces a refresh, bypassing the pending-work check.
      galreTorStateHolder.config.listeners[javaClass.simpleName] = {
        refresh(true)
      }

      galreTorStateHolder.infoResults.listeners[javaClass.simpleName] = {
        viewSurface.showStops(it.filterServicesByLines(galreTorStateHolder.lineInfos.value))

        when (galreTorStateHolder.config.value.searchType) {
          SearchType.BusSearchType.Stop -> {
            // Union with earlier results, e.g. selected {A} and result lines [A, B] give {A, B}.
            selectedLines.addAll(it.lines.filterNot(selectedLines::contains))
            viewSurface.showSelectedLines(
                selectedLines
            )
          }
          else -> viewSurface.showUnselectedState()
        }

      }

      galreTorStateHolder.lineInfos.listeners[javaClass.simpleName] = {
        viewSurface.showStops(galreTorStateHolder.infoResults.value.filterServicesByLines(it))

        viewSurface.showLinesUpdated()
      }

      // Mirrors each status into refreshStatus and shows Retry when the data is not real time.
      galreTorStateHolder.updateStatus.listeners[javaClass.simpleName] = {
        galreTorStateHolder.refreshStatus.value = it

        viewSurface.showTime(it.lastUpdateDateTime, it.isConnected, !paused, true)

        if (!it.isRealTime) {
          viewSurface.showRetry()
        }
      }

      // A single bus board with a missing origin or destination opens bus search first.
      if ((config.fromLocation == null || config.toLocation == null) && config.transportModes.isSingleBus()) {
        galreTorRouter.startBusSearch(
            BusSearchState.Origin.NewTrip, null, null
        )
      }
    } else {
      viewSurface.close()
    }
  }

  /**
   * Clearing the paused time and cached results makes the next screen start with a full load.
   */
  override fun onDestroy() {
    galreTorInfoUseCaseFactory.galreTorRepository
        .setPausedTime(null)
    galreTorInfoUseCaseFactory.galreTorRepository
        .setCachedResults(null)
    galreTorStateHolder.config.listeners.remove(javaClass.simpleName)
    galreTorStateHolder.infoResults.listeners.remove(javaClass.simpleName)
    galreTorStateHolder.updateStatus.listeners.remove(javaClass.simpleName)
    galreTorStateHolder.lineInfos.listeners.remove(javaClass.simpleName)
    galreTorInfoUseCaseFactory.galreTorRepository.clear()
    disposeRefresh()
  }

  /**
   * The stored pause time lets onResume decide between a full reload and restarting auto refresh.
   */
  override fun onPause() {
    if (refreshScheduled) {
      stopAutoRefresh()
    }

    galreTorInfoUseCaseFactory.galreTorRepository
        .setPausedTime(TimeFormatter.nowInSydney())

    paused = true
  }

  override fun onResume() {
    paused = false

    val lastLoad = galreTorInfoUseCaseFactory.galreTorRepository
        .getPausedTime()
    // E.g. paused at 10:00:00 with a 60-second timeout gives nextLoad 10:01:00: resuming at
    // 10:00:30 schedules auto refresh with no delay, resuming at 10:02 reloads fully, and a null
    // pause time also reloads.
    val nextLoad = lastLoad?.plusSeconds(galreTorInfoUseCaseFactory.appConfig.galreTorRefreshTimeout)
    if (nextLoad == null || nextLoad <= TimeFormatter.nowInSydney()) {
      refresh(false)
    } else if (refreshJob == null) {
      scheduleRefresh(0)
    }
  }

  /**
   * Clearing disposables also disposes any full load still in flight.
   */
  fun stopAutoRefresh() {
    val status = galreTorStateHolder.updateStatus.value
    viewSurface.showTime(status.lastUpdateDateTime, status.isConnected, false, false)
    autoRefreshStrategy.infoUseCaseFactory.timerService.cancel()
    disposables.clear()
    refreshScheduled = false
  }

  fun disposeRefresh() {
    refreshJob?.let { it.dispose() }
    refreshJob = null
    disposables.clear()
  }

  @VisibleForTesting
  fun refresh(force: Boolean) {
    // number of tracked disposables while auto refresh is scheduled; none otherwise
    val pending = if (refreshScheduled) disposables.size() else 0
    // A load starts only when no auto refresh work is tracked, unless forced, as it is by a config change.
    if (pending == 0 || force) {
      // Earlier work is disposed and the selection and auto refresh are reset before the cache is
      // cleared, so no old callback writes into the new load.
      disposeRefresh()
      accessibilityComponent.announce(resourcesSurface.getString(R.string.galre_tor_error_message))
      selectedLines.clear()
      stopAutoRefresh()

      galreTorInfoUseCaseFactory.galreTorRepository
          .setPausedTime(null)
      galreTorInfoUseCaseFactory.galreTorRepository
          .setCachedResults(null)

      // schedule may return null; only a non-null subscription is tracked.
      fullRefreshStrategy
          .schedule {
            // auto refresh starts 15 seconds after a full load
            scheduleRefresh(15000L)
            refreshIfPending(galreTorStateHolder.infoResults.value.services)
          }
          ?.let { disposables.add(it) }
    }
  }

  fun scheduleRefresh(delay: Long) {
    // With no services or while paused nothing is scheduled, so refreshScheduled stays false.
    if (galreTorStateHolder.infoResults.value.services.isNotEmpty() && !paused) {
      autoRefreshStrategy.schedule(delay)
          ?.apply {
            disposables.add(this)
            refreshScheduled = true
          }
    }
  }

  fun refreshIfPending(services: List<GalreTorInfo>) {
    // Logs analytics only when at least one service has a non-null travelInCars; an empty list
    // logs nothing.
    services.takeIf { it.isNotEmpty() && it.any { it.travelInCars != null } }
        ?.let { analyticsComponent.logLozengeDepbResults() }
  }
}
