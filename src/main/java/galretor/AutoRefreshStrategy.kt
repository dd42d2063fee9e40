package galretor

import app.datetime.TimeFormatter
import app.error.NoConnectionException
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import departure.timer.DepartureTimerInfo
import departure.timer.GalreTorDetails
import departure.timer.GalreTorInteractor
import departure.timer.GalreTorRefresher
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.util.NotificationLite as AsyncValue
import kotlin.jvm.internal.Ref

/**
 * Keeps the details of one departure (serviceId) fresh while the service details are shown: the
 * details are reloaded every 15 seconds and each result is stored in the state holder. Stopping is
 * refresher.timerService.cancel() plus disposing the handle schedule returned.
 */
class AutoRefreshStrategy(
    val refresher: GalreTorInteractor,
    private val stateHolder: GalreTorStateHolder,
    private val serviceId: String,
) {

    /** Returns null, and starts nothing, while no destination is set. */
    fun schedule(): Disposable? {
        val toLocation = stateHolder.config.value.toLocation ?: return null
        val repository = refresher.galreTorRepository

        // The shared timer is cancelled before it is restarted for this departure.
        refresher.timerService.cancel()
        val latestDetails = Ref.ObjectRef<GalreTorDetails>()
        latestDetails.element = stateHolder.searchState.value
        val timerInfo = DepartureTimerInfo(
            serviceId,
            toLocation,
            latestDetails.element,
            repository,
            refresher.timerService,
        )
        refresher.timerService.schedule(0L, 15000L, GalreTorRefresher(timerInfo, latestDetails))

        // An error only changes the connection flag; a loaded result replaces the details and
        // stamps the refresh time.
        return repository.departureDetailsSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                val value = result.value
                if (AsyncValue.isError(value)) {
                    val refreshStatus = stateHolder.refreshStatus
                    refreshStatus.value = refreshStatus.value.copy(
                        isConnected = AsyncValue.getError(value) !is NoConnectionException
                    )
                } else if (value != null) {
                    stateHolder.searchState.value = value as GalreTorDetails
                    stateHolder.refreshStatus.value = GalreTorStateHolder.GalreTorUpdateStatus(
                        TimeFormatter.nowInSydney(),
                        true,
                        true,
                    )
                }
            }
    }
}
