/*
 * Produces a stream of GlobalMessageState: each global message setting from remote config is
 * loaded through LorvaRioLoadAction, held back a configured number of seconds, paired with the
 * last known location, and passed to a GeolocationCheck run on the io scheduler. A flag lets a
 * message through once per foreground stretch: app-state events set it on BACKGROUND, and each
 * delivered state clears it, so later checks get a null message until the next BACKGROUND event.
 */
package app.appstate

import billing.NewTripPresenter
import app.location3.LastLocationCallable
import app.location3.LocationTracker
import au.com.calvelix.travel.application.domain.appstate.AppStateSource
import au.com.calvelix.travel.application.domain.appstate.AppStateSource.AppVisibility
import repository.RemoteConfig
import app.callbacks.lorvario.LorvaRioLoadAction
import app.tasks.GeolocationCheck
import app.tasks.GlobalMessageState
import app.util.parseIntOrDefault
import au.com.calvelix.travel.application.domain.models.GlobalMessage
import android.location.Location
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GlobalMessageService @Inject constructor(
    remoteConfigRepository: RemoteConfig,
    appStateRepository: AppStateSource,
    private val locationClient: LocationTracker,
    private val
    applicationConfigUseCaseFactory: NewTripPresenter
) : ConfigHolder {

    /** Read by LorvaRioLoadAction, which loads the stored global message through it. */
    val useCaseFactory: NewTripPresenter
        get() = applicationConfigUseCaseFactory

    private val globalMessages = remoteConfigRepository.getSettings()

    // Set again whenever the app goes to the background, cleared once a message has been emitted
    private var shouldShowMessage = true

    init {
        // Subscribed for the singleton's lifetime; errors on the event stream are only logged.
        appStateRepository.getEvents().subscribe(
            { event ->
                if (event == AppVisibility.BACKGROUND) shouldShowMessage = true
            },
            { t -> timber.log.Timber.e(t as Throwable) }
        )
    }

    override fun getConfig(): Observable<GlobalMessageState> = observeGlobalMessage()

    fun observeGlobalMessage(): Observable<GlobalMessageState> {
        // Read anew on each call; parseIntOrDefault is given 2 for when the config value is
        // missing or not a number.
        val secondsToDisplay =
            parseIntOrDefault(2, applicationConfigUseCaseFactory.getConfigValue("globalMessageTimeToShow"))
        // combineLatest emits only after both sources have emitted; the location callable emits
        // once, so each delayed message pairs with that one location. If the settings fail, the
        // error becomes an empty stream and nothing is emitted.
        return Observable.combineLatest(
            globalMessages.onErrorResumeNext { Observable.empty() }
                .flatMap { LorvaRioLoadAction(this).apply(it) as Observable<*> }
                .delay(secondsToDisplay.toLong(), TimeUnit.SECONDS),
            Observable.fromCallable(LastLocationCallable(locationClient)),
            BiFunction { message: Any, location: Optional<Location> ->
                @Suppress("UNCHECKED_CAST")
                val globalMessage = message as Optional<GlobalMessage>
                // The flag is read when the pair is combined, not when the resulting state is
                // delivered.
                val geolocationCheck = GeolocationCheck(
                    if (shouldShowMessage) globalMessage.orElse(null) else null,
                    location.orElse(null)
                )
                Observable.fromCallable(geolocationCheck).subscribeOn(Schedulers.io()) as Observable<GlobalMessageState>
            }
        )
            .flatMap { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { shouldShowMessage = false }
    }
}
