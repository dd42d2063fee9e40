/*
 * Drives the home screen by wiring injected repositories to the view, navigation and campaign
 * components. onCreate classifies the install from stored application config, starts transport
 * connect setup, and subscribes to rate-app, pin-widget, remote-config and disruption streams.
 * onViewReady watches the active geofence and saved-trip changes, and each saved-trip change
 * reruns fetchNewTrip, whose result sets tripTrackingEnabled and so decides which campaigns
 * showPrompts requests. showPrompts needs two flags, createCompleted from the campaign ready
 * listener and globalMessageLoaded from the global message stream, and whichever arrives second
 * triggers it. All subscriptions are held in two nullable fields, a SerialDisposable and a
 * CompositeDisposable, and onDestroy releases them.
 */
package au.com.calvelix.travel.application.presentation

import io.reactivex.rxjava3.core.Observable
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import appcomponent.AppCampaignComponent
import app.contracts.ErrorReporter as AppErrorsComponent
import app.contracts.DialogPresenter as AppPromptsComponent
import appsurface.AppDispatcherSurface
import appsurface.AppNavigationSurface
import appsurface.AppRateAppSurface
import au.com.calvelix.travel.application.domain.models.GlobalMessage
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase as NotificationUseCaseFactory
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase as GalriNiaUseCaseFactory
import au.com.calvelix.travel.application.presentation.newtrip.common.busRouteName
import au.com.calvelix.travel.application.presentation.newtrip.common.toSearchKind
import app.cyrarix.TripSearchState.GalreTorState.BusSearchKind
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorFlowType
import app.banner2.ErrorDisplay as AppBannerComponent
import app.contracts.AnalyticsComponent
import app.contracts.AppServices as FirebaseComponent
import app.lantero.signin.LanteRoRepository as CpcUseCaseFactory
import data.FetchRemoteConfigCallable
import app.widget.model.WidgetRedirectionTripDTO as DepartureLog
import app.appstate.GlobalMessageService as GlobalMessageRepository
import home.ActiveTripErrorConsumer
import home.NewTripErrorConsumer
import home.SavedTripErrorConsumer
import app.install.InstallType
import app.install.SetInstallTypeUseCase
import javax.inject.Inject
import app.navigation4.NavigationItem
import app.navigation4.NavigationMenu
import newtrip.NewTripCallable
import newtrip.NewTripResultMapper
import newtrip.NewTripUseCaseFactory
import notifications.NotificationUpdateConsumer
import app.widget.pin.PinWidgetTrigger as PinWidgetRepository
import mvp.BasePresenter
import app.di2.PresenterContract as SamsHighPriorityMessagesRepository
import app.cyrarix.TripSearchState
import app.ui.ResourceProvider as ResourcesSurface
import transport.TransportConnectCallable
import app.tracking.journey.TripTracker as TripTrackingUseCaseFactory
import app.billing.ApplicationConfigUseCaseFactory
import usecase.OpalCardUseCaseFactory
import app.billing.RateAppHolder as RateAppFactory
import app.config.RemoteConfigHolder as RemoteConfigUseCaseFactory
import kotlinx.collections.immutable.toPersistentList

/**
 * The fields are public vals so the nested consumers and the companion fetchNewTrip can reach them
 * through the presenter reference.
 */
class HomePresenter @Inject constructor(
    val view: HomeView,
    val navigationSurface: AppNavigationSurface,
    val prompts: AppPromptsComponent,
    val errors: AppErrorsComponent,
    val resourcesSurface: ResourcesSurface,
    val analytics: AnalyticsComponent,
    val applicationConfigUseCaseFactory: ApplicationConfigUseCaseFactory,
    val dispatcherSurface: AppDispatcherSurface,
    val lorvaRioFactory: OpalCardUseCaseFactory,
    val remoteConfigUseCaseFactory: RemoteConfigUseCaseFactory,
    val tripTrackingUseCaseFactory: TripTrackingUseCaseFactory,
    val mainRouter: TabNavigator,
    val bottomNavigationItems: NavigationMenu,
    val campaignComponent: AppCampaignComponent,
    val galriNiaUseCaseFactory: GalriNiaUseCaseFactory,
    val globalMessageRepository: GlobalMessageRepository,
    val newTripUseCaseFactory: NewTripUseCaseFactory,
    val cpcUseCaseFactory: CpcUseCaseFactory,
    val notificationUseCaseFactory: NotificationUseCaseFactory,
    val rateAppFactory: RateAppFactory,
    val bannerComponent: AppBannerComponent,
    val rateAppSurface: AppRateAppSurface,
    val firebaseComponent: FirebaseComponent,
    val pinWidgetRepository: PinWidgetRepository,
    val samsHighPriorityMessagesRepository: SamsHighPriorityMessagesRepository
) : BasePresenter(), LocationListener {
    /**
     * Set in onViewReady and disposed in onDestroy, together with dataDisposable.
     */
    var activeTripDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    var dataDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Neither flag is ever reset, so once both are true every later global message emission calls
     * showPrompts again.
     */
    var globalMessageLoaded = false
    var createCompleted = false
    /**
     * Written only by NewTripConsumer and read by showPrompts; it stays false until the first
     * fetchNewTrip result arrives, so any earlier prompts take the non-tracking branch.
     */
    var tripTrackingEnabled: Boolean = false
    var resumed: Boolean = false

    /**
     * Built once at construction; onCreate subscribes to it with upstream errors turned into
     * completion, so each emission reruns checkVersionBlacklist.
     */
    val remoteConfigUpdates: io.reactivex.rxjava3.core.Observable<Unit> = remoteConfigUseCaseFactory
        .remoteConfigRepository
        .getSettings()

    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Setting a new subscription on a SerialDisposable disposes the previous one, so repeated
     * observeGlobalMessages calls leave only one subscription active.
     */
    private val globalMessageSubscription = io.reactivex.rxjava3.disposables.SerialDisposable()

    override fun onViewReady() {
        // Both streams are delivered on the main thread through dispatcherSurface; an error ends
        // the stream and goes to the named error consumer instead of crashing.
        activeTripDisposable = dispatcherSurface
            .observeOnMain(tripTrackingUseCaseFactory.tripTrackingRepository.observeActiveGeofence())
            .subscribe(ActiveTripConsumer(this), ActiveTripErrorConsumer.INSTANCE)

        dataDisposable = dispatcherSurface
            .observeOnMain(newTripUseCaseFactory.savedTripChanges())
            .subscribe(SavedTripChangeConsumer(this), SavedTripErrorConsumer.INSTANCE)
    }

    override fun onCreate(bundle: Bundle?) {
        // The ready listener and the global message subscriber each set their own flag and check
        // the other's, so prompts wait until both the campaign component is ready and a global
        // message has been delivered.
        campaignComponent.setOnReadyListener {
            createCompleted = true
            if (globalMessageLoaded) showPrompts()
        }

        val applicationConfig = applicationConfigUseCaseFactory.applicationConfigRepository
        val setInstallTypeUseCase = SetInstallTypeUseCase(applicationConfig)
        // The when below checks these in order: nothing stored gives UPGRADE, a stored 10018097
        // gives FRESH_INSTALL, a stored 0 gives FRESH_INSTALL, and anything else gives UPGRADE;
        // only the last two branches record the type, so a stored 10018090 becomes a recorded
        // UPGRADE.
        val hasStoredVersionCode = applicationConfig.isReady
        val storedVersionCode = applicationConfig.count
        // 10018097 is the version code of this build
        val installType: InstallType = when {
            hasStoredVersionCode.not() -> InstallType.UPGRADE
            storedVersionCode == 10018097 -> InstallType.FRESH_INSTALL
            storedVersionCode == 0 -> InstallType.FRESH_INSTALL
                .also { setInstallTypeUseCase.setInstallType(it) }
            else -> InstallType.UPGRADE
                .also { setInstallTypeUseCase.setInstallType(it) }
        }

        // An upgrade refreshes the config only while retryCount is still null; a fresh install
        // wipes all stored config.
        when (installType) {
            InstallType.UPGRADE -> {
                if (applicationConfig.retryCount == null) {
                    applicationConfig.refresh()
                }
            }
            InstallType.FRESH_INSTALL -> {
                applicationConfig.clearAll()
            }
        }

        // Transport connect initialization
        val lansaRiaObserver = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(TransportInitLogConsumer, SetupErrorLogConsumer)
        // The Single runs on the io scheduler and is delivered on main; its observer is also added
        // to disposables below, so onDestroy can cancel it before it finishes.
        dispatcherSurface
            .observeSingleOnMain(io.reactivex.rxjava3.core.Single.fromCallable(TransportConnectCallable(cpcUseCaseFactory)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()))
            .subscribe(lansaRiaObserver)

        disposables.addAll(
            lansaRiaObserver,

            dispatcherSurface
                .observeOnMain(rateAppFactory.rateAppRepository.getEventSubject())
                .subscribe({ rateAppSurface.showRateApp() }, RateAppErrorLogConsumer),

            dispatcherSurface
                .observeOnMain(pinWidgetRepository.triggerEvents())
                .subscribe({ view.onBannerRefresh() }, BannerErrorLogConsumer),

            dispatcherSurface
                .observeOnMain(io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorNext(remoteConfigUpdates, ErrorToEmptyMapper))
                .subscribe({ checkVersionBlacklist() }, LocalVersionErrorConsumer)
        )

        // No scheduler is applied here, so NotificationUpdateConsumer runs on whatever thread
        // observeChanges emits on.
        disposables.add(
            notificationUseCaseFactory.disruptionRepository
                .observeChanges()
                .subscribe(NotificationUpdateConsumer(notificationUseCaseFactory), ErrorLogConsumer)
        )
        // The notification sync runs once per create on the io.reactivex.rxjava3.schedulers.Schedulers.io() scheduler, and its result is
        // handled through the given consumers.
        io.reactivex.rxjava3.core.Observable.fromCallable(NotificationSyncCallable(notificationUseCaseFactory))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe(NotificationSyncSuccessConsumer, NotificationSyncErrorConsumer)
    }

    /**
     * Example: a minimumSupportedVersion of 10018100 makes 10018097 >= 10018100 false, so the
     * force update screen is shown; a null or empty blacklist counts as not blacklisted.
     */
    private fun checkVersionBlacklist() {
        // 10018097 is the version code of this build
        val isVersionSupported = try {
            val applicationVersion = applicationConfigUseCaseFactory.applicationConfigRepository
                .getVersionUpdate()
            val isBlacklisted = applicationVersion.blacklist
                ?.takeIf { it.isNotEmpty() }
                ?.any { it.toInt() == 10018097 } == true
            !isBlacklisted && 10018097 >= applicationVersion.minimumSupportedVersion
        } catch (exception: Exception) {
            timber.log.Timber.e(exception, "ApplicationConfigUseCaseFactory: Failed to get local versions")
            false
        }

        if (isVersionSupported.not()) {
            navigationSurface.showForceUpdate()
        }
    }

    /**
     * Once disposed, a CompositeDisposable disposes anything added to it later at once, so a
     * fetchNewTrip started after destroy is cancelled immediately.
     */
    override fun onDestroy() {
        activeTripDisposable?.dispose()
        dataDisposable?.dispose()
        globalMessageSubscription.dispose()
        disposables.dispose()
    }

    override fun onPause() {
        resumed = false
    }

    /**
     * Each resume starts one remote config fetch on io, delivered on main, with its result and any
     * error ignored.
     */
    override fun onResume() {
        resumed = true
        val remoteConfigFetch = io.reactivex.rxjava3.core.Observable.fromCallable(FetchRemoteConfigCallable(remoteConfigUseCaseFactory.remoteConfigRepository))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        disposables.addAll(
            dispatcherSurface
                .observeOnMain(remoteConfigFetch)
                .subscribe(IgnoreUnitConsumer, IgnoreErrorConsumer)
        )
        // This subscribes to global messages again on each resume, and the previous subscription
        // is disposed.
        observeGlobalMessages()
    }

    /**
     * Returns the saved trip's GalreTor search as Results only when the departure log matches it;
     * a missing stop, a missing model or a different search state gives null.
     */
    suspend fun findGalreTorResults(
        logDepartureToFrom: DepartureLog
    ): GalreTorFlowType.Results? {
        val savedTrip = newTripUseCaseFactory.savedTripRepository
            .findStop(logDepartureToFrom.dbID)
            ?.model
        if (savedTrip == null || savedTrip.galreTorSearch !is TripSearchState.GalreTorState) {
            return null
        }
        val galreTor = savedTrip.galreTorSearch as TripSearchState.GalreTorState
        val results = GalreTorFlowType.Results(
            galreTor.originStop,
            galreTor.destinationStop,
            savedTrip.toSearchType(),
            savedTrip.searchTransportModes
        )
        // The bus route only has to match when the saved search is filtered by bus route
        val matches = logDepartureToFrom.origin == galreTor.originStop.id
            && logDepartureToFrom.destination == galreTor.destinationStop.id
            && logDepartureToFrom.modes == savedTrip.searchTransportModes.map(TransportMode::name).toPersistentList().toString()
            && (results.searchType.toSearchKind() != BusSearchKind.BUS_ROUTE
                || results.searchType.busRouteName == logDepartureToFrom.busRouteNumber)
        // The modes check compares strings, so the log must hold the persistent list's toString
        // form in the same order, e.g. "[A, B]" for two modes named A then B.
        return results.takeIf { matches }
    }

    /**
     * Observes [GlobalMessage]s and shows a message when it should be shown.
     */
    fun observeGlobalMessages() {
        // Each emission is destructured into a nullable message and a shouldShow flag; the view
        // shows the message only when it is non-null and shouldShow is true.
        globalMessageSubscription.set(
            dispatcherSurface
                .observeOnMain(globalMessageRepository.observeGlobalMessage())
                .subscribe({ (message, shouldShow) ->
                    globalMessageLoaded = true

                    if (createCompleted) {
                        showPrompts()
                    }

                    if (message != null && shouldShow) {
                        view.showGlobalMessage(message)
                    }
                }, ErrorLogConsumer)
        )
    }

    @VisibleForTesting
    fun showPrompts() {
        // With trip tracking enabled, only the trip tracking campaign is requested; otherwise the
        // disruption campaign comes first when getGalriNia returns a non-empty result, followed by
        // the feature and notifications campaigns in that order.
        if (tripTrackingEnabled) {
            campaignComponent.showTripTrackingCampaign()
        } else {
            if (galriNiaUseCaseFactory.disruptionRepository.getGalriNia().isNotEmpty()) {
                campaignComponent.showDisruptionsCampaign()
            }
            campaignComponent.showFeatureCampaign()
            campaignComponent.showNotificationsCampaign()
        }
    }

    companion object {
        // Loads the new trip state once and hands the result to the presenter on the main thread
        @JvmStatic
        fun fetchNewTrip(presenter: HomePresenter) {
            val newTripUseCaseFactory = presenter.newTripUseCaseFactory
            val callable = NewTripCallable(
                newTripUseCaseFactory.savedTripRepository,
                NewTripResultMapper()
            )
            // The saved-trip lookup and mapping run on the io scheduler, and the Boolean result is
            // delivered on the main thread.
            val single = io.reactivex.rxjava3.core.Single.fromCallable(callable).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            val mainSingle = presenter.dispatcherSurface.observeSingleOnMain(single)
            val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(NewTripConsumer(presenter), NewTripErrorConsumer(presenter))
            mainSingle.subscribe(observer)
            // Adding the observer lets onDestroy cancel a load that is still pending.
            presenter.disposables.add(observer)
        }
    }

    /**
     * Keeps whether trip tracking can run (some trip is saved), which decides the campaigns shown.
     */
    class NewTripConsumer(private val presenter: HomePresenter) : io.reactivex.rxjava3.functions.Consumer<Boolean> {
        override fun accept(hasSavedTrips: Boolean) {
            presenter.tripTrackingEnabled = hasSavedTrips
        }
    }

    /**
     * Opens the active journey when trip tracking reports one.
     */
    class ActiveTripConsumer(private val presenter: HomePresenter) :
        io.reactivex.rxjava3.functions.Consumer<java.util.Optional<app.tracking.journey.ActiveJourney>> {
        override fun accept(activeJourney: java.util.Optional<app.tracking.journey.ActiveJourney>) {
            // An empty Optional does nothing; the view is never asked here to hide a journey.
            if (activeJourney.isPresent) {
                presenter.view.showActiveJourney()
            }
        }
    }

    /**
     * Reloads the new trip state whenever the saved trips change.
     */
    class SavedTripChangeConsumer(private val presenter: HomePresenter) : io.reactivex.rxjava3.functions.Consumer<Any> {
        /**
         * The change value is ignored, and every emission starts a new fetchNewTrip, so quick
         * changes can put several loads in flight, each writing tripTrackingEnabled when it
         * finishes.
         */
        override fun accept(change: Any) {
            fetchNewTrip(presenter)
        }
    }

    /**
     * Migrates the stored notifications when the sync manager asks for it.
     */
    class NotificationSyncCallable(private val notificationUseCaseFactory: NotificationUseCaseFactory) :
        java.util.concurrent.Callable<Unit> {
        override fun call() {
            notificationUseCaseFactory.migrateNotifications()
        }
    }

    /**
     * Drops the Unit that the sync callable returns.
     */
    object NotificationSyncSuccessConsumer : io.reactivex.rxjava3.functions.Consumer<Unit> {
        override fun accept(t: Unit) = Unit
    }

    object NotificationSyncErrorConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            timber.log.Timber.e(throwable)
        }
    }

    /**
     * Logs through Timber for the disruption changes and global message streams.
     */
    object ErrorLogConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            timber.log.Timber.e(throwable)
        }
    }

    /**
     * Receives errors from main-thread delivery or from the checkVersionBlacklist call, not from
     * remoteConfigUpdates itself, since ErrorToEmptyMapper turns those into completion.
     */
    object LocalVersionErrorConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            timber.log.Timber.e(throwable)
        }
    }

    /**
     * Logs at debug level when the transport connect Single succeeds.
     */
    object TransportInitLogConsumer : io.reactivex.rxjava3.functions.Consumer<Unit> {
        override fun accept(t: Unit) {
            timber.log.Timber.d("Transport connect initialization fired")
        }
    }

    object SetupErrorLogConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            timber.log.Timber.e(throwable)
        }
    }

    object RateAppErrorLogConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            timber.log.Timber.e(throwable)
        }
    }

    object BannerErrorLogConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            timber.log.Timber.e(throwable)
        }
    }

    /**
     * Replacing every error with an empty Observable makes the stream complete without reaching
     * its error consumer.
     */
    object ErrorToEmptyMapper : io.reactivex.rxjava3.functions.Function<Throwable, io.reactivex.rxjava3.core.Observable<Unit>> {
        override fun apply(it: Throwable): io.reactivex.rxjava3.core.Observable<Unit> {
            return io.reactivex.rxjava3.core.Observable.empty<Unit>()
        }
    }

    /**
     * Together with IgnoreErrorConsumer, discards both outcomes of the remote config fetch that
     * onResume starts.
     */
    object IgnoreUnitConsumer : io.reactivex.rxjava3.functions.Consumer<Unit> {
        override fun accept(u: Unit) = Unit
    }

    object IgnoreErrorConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) = Unit
    }

    /**
     * Within this class, the presenter calls only showActiveJourney, showGlobalMessage and
     * onBannerRefresh on the view.
     */
    interface HomeView {
        fun showPage(screen: NavigationItem, animated: Boolean, refresh: Boolean)
        fun getDefaultNavigationItem(): NavigationItem
        fun setNavigationItem(screen: NavigationItem)
        fun showNavigationItem(screen: NavigationItem)
        fun getCurrentNavigationItem(): NavigationItem
        fun clearNavigation()
        fun showActiveJourney()

        /**
         * Shows the given [GlobalMessage].
         */
        fun showGlobalMessage(globalMessage: GlobalMessage)
        fun showErrorMessage(@StringRes message: Int)
        fun setBannerVisible(isVisible: Boolean)
        fun onBannerRefresh()

        /** Closes what the home screen shows over its page at start-up: the banner. */
        fun hideStartupDialog() = setBannerVisible(false)
    }

    /**
     * Each LocationListener callback is a no-op, so location updates delivered to the presenter
     * have no effect.
     */
    override fun onProviderEnabled(provider: String) = Unit

    override fun onLocationChanged(location: Location) = Unit

    override fun onProviderDisabled(provider: String) = Unit

    @Deprecated(
        message = "This callback will never be invoked on Android Q and above",
    )
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) = Unit
}
