/*
 * Starts periodic polling of departure details for one location and writes each result into a
 * shared GalreTorStateHolder. schedule first checks a remote-config flag and the required ids. It
 * then cancels the timer service and schedules a new DepartureTimerTask on it, and subscribes to
 * the repository's departure subject through the dispatcher. Successful values replace the search
 * state, stamp the refresh status and call the success callback, while errors go to handleError.
 * The caller owns the returned handle.
 */
package app.galretor

import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import app.di7.AppConfig
import app.datetime.TimeFormatter
import departure.timer.GalreTorDetails
import departure.timer.GalreTorInteractor
import departure.timer.DepartureTimerInfo
import departure.timer.GalreTorRefresher as DepartureTimerTask
import app.navigation.ActivityTaskDispatcher
import io.reactivex.rxjava3.disposables.Disposable as SubscriptionHandle
import app.error.NoConnectionException
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.internal.util.NotificationLite as AsyncValue
import result.ResultWrapper
import app.galretor.refresh.Scheduler
import schedulers.SchedulerPool as AppSchedulers

class GalreTorAutoRefresh @Inject constructor(
    val galreTorStateHolder: GalreTorStateHolder,
    val galreTorDetailsUseCaseFactory: GalreTorInteractor,
    val dateUtils: TimeFormatter,
    val dispatcherSurface: ActivityTaskDispatcher,
    val appConfig: AppConfig,
    val id: String?,
) : Scheduler {

    override fun schedule(period: Long, successCallback: () -> Unit): SubscriptionHandle? {

        /* If the feature flag is false, never refresh */
        if (!appConfig.remoteConfig.getString("Departure Board Auto Refresh", true.toString()).toBoolean()) {
            return null
        }

        val config = galreTorStateHolder.config.value

        // These early returns come before the cancel below, so a null id or missing destination
        // leaves the timer service untouched and subscribes to nothing.
        val locationId = id ?: return null
        val toLocation = config.toLocation ?: return null

        galreTorDetailsUseCaseFactory.timerService.cancel()

        val initialData = galreTorStateHolder.searchState.value

        val timerInfo = DepartureTimerInfo(
            locationId,
            toLocation,
            initialData,
            galreTorDetailsUseCaseFactory.galreTorRepository,
            galreTorDetailsUseCaseFactory.timerService,
        )

        // A mutable holder seeded with the current search state and handed to the timer task, so
        // the task and this method share one reference.
        val latestData = Ref.ObjectRef<GalreTorDetails>()
        latestData.element = initialData
        // Polls the departure details every 15 seconds, starting immediately
        galreTorDetailsUseCaseFactory.timerService.schedule(0L, 15000L, DepartureTimerTask(timerInfo, latestData))

        val observable = galreTorDetailsUseCaseFactory.galreTorRepository.departureDetailsSubject.subscribeOn(AppSchedulers.io)

        return dispatcherSurface.createRequest(observable).subscribe(
            { value ->
                val result = value as ResultWrapper<*>
                // An error notification goes to handleError, and the check below then skips the
                // success path for it; a null value does neither.
                if (AsyncValue.isError(result.value)) {
                    handleError(AsyncValue.getError(result.value))
                }
                val details = result.value
                if (details != null && !AsyncValue.isError(details)) {
                    val boardDetails = details as GalreTorDetails
                    galreTorStateHolder.searchState.value = boardDetails
                    val status = GalreTorStateHolder.GalreTorUpdateStatus(
                        TimeFormatter.nowInSydney(),
                        true,
                        true,
                    )
                    galreTorStateHolder.refreshStatus.value = status
                    successCallback.invoke()
                }
            },
            { throwable ->
                handleError(throwable)
            },
        )
    }

    fun handleError(error: Throwable?) {
        val refreshStatus = galreTorStateHolder.refreshStatus
        // Only a NoConnectionException marks the status disconnected; any other error, or null,
        // sets isConnected to true.
        refreshStatus.value = refreshStatus.value.copy(isConnected = error !is NoConnectionException)
        val searchState = galreTorStateHolder.searchState
        // copy() with no arguments stores a new but equal instance back into the holder.
        searchState.value = searchState.value.copy()
    }
}
