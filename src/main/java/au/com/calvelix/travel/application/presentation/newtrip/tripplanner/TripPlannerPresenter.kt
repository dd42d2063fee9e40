/*
 * Drives the trip planner screen. It reacts to lifecycle calls, writes the screen's state into a
 * shared state holder and tells a view interface what to show. onCreate registers a listener that
 * refreshes the view, onStart requests the initial trip through the dispatcher and opens in public
 * transport mode, and onDestroy disposes the subscriptions and clears the listeners.
 * loadInitialTrip resolves the origin and destination names to stops in parallel, stores them with
 * the transport options, and routes both through updateTripPoint, which also decides when old
 * routes are cleared. Mode-specific searches belong to the processor object, and this presenter
 * disposes that object's subscriptions too.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options.publictransport.TripPlannerPublicTransportOptionsState
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import app.contracts.AnalyticsComponent
import app.analytics3.NoOpUnitAction
import app.analytics3.PromptPresenter
import app.contracts.ToolbarController
import app.error.NoConnectionException
import app.cyrarix.AppFeature
import app.newtrip.injection.ErrorIgnoringConsumer
import app.newtrip.injection.DualActionLambda
import app.newtrip.injection.ResetArrivalFilterAction
import app.newtrip.injection.ResetDepartureFilterAction
import app.newtrip.injection.ResetLeaveFilterAction
import app.newtrip.injection.ResetTimeFilterAction
import app.newtrip.injection.TripPlannerInvokeLambda
import app.newtrip.injection.TripPlannerRefreshLambda
import app.newtrip.injection.TripPlannerStateHolder
import app.newtrip.injection.TripPlannerUpdateLambda
import javax.inject.Inject
import journey.JourneyMode
import app.newtrip.listeners.DepartingValue
import app.location3.LocationTracker
import app.navigation.FragmentTaskDispatcher
import mvp.BasePresenter
import app.billing.RemoteConfigHolder
import app.tripplanner.StopLocationFinder
import app.tripplanner.fares.TripSummaryState
import app.tripsearch.LocationPairCombiner
import app.tripsearch.TripSearchUseCase

/**
 * All collaborators are injected. stateHolder holds the single screen state that this presenter
 * and SetTripPlannerScreenAction read and replace through copy. locationEnabled gates the
 * permission branch of onBackPressed.
 */
class TripPlannerPresenter @Inject constructor(
    val viewSurface: TripPlannerView,
    val toolbarComponent: ToolbarController,
    val tripPlannerUseCaseFactory: TripSearchUseCase,
    val analyticsComponent: AnalyticsComponent,
    val locationClient: LocationTracker,
    val locationEnabled: Boolean,
    val dispatcherSurface: FragmentTaskDispatcher,
    val remoteConfigUseCaseFactory: RemoteConfigHolder,
    val promptsComponent: PromptPresenter,
    val tripSearchProcessor: TripPlannerPresenter2,
    val stateHolder: TripPlannerStateHolder
) : BasePresenter() {

    /**
     * Everything the presenter shows or asks of the screen goes through this interface.
     * hasLocationPermission is the only query; every other member is a command returning nothing.
     */
    interface TripPlannerView {
        fun hideKeyboard()
        fun setSwapVisible(visible: Boolean)
        fun showModeOptions(mode: JourneyMode)
        fun clearRouteResults()
        fun showWalkMode()
        fun showCycleMode()
        fun showResults()
        fun showDestinationSuggestions(state: TripSummaryState)
        fun showOriginSuggestions(state: TripSummaryState)
        fun showRouteResults()
        fun showStopSearch(state: TripSummaryState)
        fun showStopPicker(state: TripSummaryState)
        fun navigateToModeDetails(mode: JourneyMode, origin: String, destination: String)
        fun showNoRoutes()
        fun setModeSelectorEnabled(enabled: Boolean)
        fun highlightMode(mode: JourneyMode)
        fun showPublicTransportTab()
        fun showPublicTransportUi()
        fun setPublicTransportOptionsEnabled(enabled: Boolean)
        fun showError()
        fun showLoading()
        fun setLoadingVisible(visible: Boolean)
        fun showTripPoint(tripPoint: TripPoint, isOrigin: Boolean)
        fun updateTripPointView(tripPoint: TripPoint, isOrigin: Boolean)
        fun showPrompt(locationPromptType: DepartingValue)
        fun dismissPrompt()
        fun refreshTripPlanner()
        fun requestInitialTrip()
        fun requestLocationPermission()
        fun hasLocationPermission(): Boolean
    }

    /**
     * Holds the dispatcher request started in onStart. It is disposed before each new request, so
     * repeated starts do not stack subscriptions.
     */
    var locationSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Holds the observer of the initial stop lookup from loadInitialTrip, so onDestroy can dispose
     * it.
     */
    var searchSubscription: io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<*>? = null

    /**
     * Set once the first location-set analytics event has been logged. It is only ever set to
     * true, so that event fires at most once per presenter instance.
     */
    var originPromptShown = false

    /**
     * Logs the tab analytics event and switches the view for the chosen mode, then records the
     * mode as selectedModeTab in the shared state.
     */
    fun applyMode(mode: JourneyMode) {
        val modeView = viewSurface
        modeView.apply {
            when (mode) {
                JourneyMode.PUBLIC_TRANSPORT -> {
                    analyticsComponent.logTabPublicTransport()
                    showPublicTransportUi()
                    // Passes true only when the stored options differ from DEFAULT_STATE.
                    setPublicTransportOptionsEnabled(stateHolder.state.value.publicTransportOptionsState != TripPlannerPublicTransportOptionsState.DEFAULT_STATE)
                }
                JourneyMode.DRIVE -> {
                    analyticsComponent.logTabDriveTapped()
                    showPublicTransportTab()
                }
                JourneyMode.WALK -> {
                    analyticsComponent.logTabWalkTapped()
                    showWalkMode()
                }
                JourneyMode.CYCLE -> {
                    analyticsComponent.logTabBikeTapped()
                    showCycleMode()
                }
            }
            // The mode selector is enabled only for public transport; drive, walk and cycle
            // disable it.
            setModeSelectorEnabled((mode == JourneyMode.PUBLIC_TRANSPORT))
        }

        // Only selectedModeTab changes; copy keeps the endpoints and options intact.
        stateHolder.state.value = stateHolder.state.value.copy(selectedModeTab = mode)
    }

    override fun onStart() {
        // The remote config settings value is used as the key passed to createRequest.
        val requestId = remoteConfigUseCaseFactory.remoteConfigRepository.settings

        // Disposing first keeps only one live request subscription when onStart runs again.
        locationSubscription?.dispose()
        // On success, ViewReadyConsumer asks the view to request the initial trip; errors go to
        // ErrorIgnoringConsumer.
        locationSubscription = dispatcherSurface
            .createRequest(requestId)
            .subscribe(ViewReadyConsumer<Unit>(this), ErrorIgnoringConsumer)

        // The screen opens in public transport mode.
        applyMode(JourneyMode.PUBLIC_TRANSPORT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is keyed by the class simple name, so a repeated onCreate replaces it
        // instead of adding a second one.
        stateHolder.state.listeners[TripPlannerPresenter::class.java.simpleName] = {
            viewSurface.refreshTripPlanner()
        }
    }

    override fun onDestroy() {
        with(tripSearchProcessor) {
            // Each of the processor's four per-mode search subscriptions is disposed; the safe
            // calls skip any that are null.
            publicTransportSubscription?.dispose()
            driveSubscription?.dispose()
            cycleSubscription?.dispose()
            walkSubscription?.dispose()
        }
        // Location updates are removed and the callback hook is nulled, so the tracker no longer
        // calls into this screen.
        locationClient.fusedLocationClient.value.removeLocationUpdates(locationClient.locationCallback)
        locationClient.onLocationUpdate = null
        locationSubscription?.dispose()
        searchSubscription?.dispose()
        // Clears every listener in the map, not only the one added in onCreate.
        stateHolder.state.listeners.clear()
    }

    override fun onResume() {
        // The toolbar is hidden on every resume, not just the first.
        toolbarComponent.hide()
    }

    @VisibleForTesting
    fun loadInitialTrip(
        initialOriginName: String,
        initialDestinationName: String,
        transportModes: List<TransportMode>?
    ) {
        // Inside with, this refers to the processor, so each reset action is built around the
        // processor rather than this presenter.
        with(tripSearchProcessor) {
            runForStaleModes(
                ResetDepartureFilterAction(presenter = this),
                ResetArrivalFilterAction(presenter = this),
                ResetLeaveFilterAction(presenter = this),
                ResetTimeFilterAction(presenter = this)
            )
        }

        // Both stops are looked up on the io scheduler and combined into one pair.
        val repository = tripPlannerUseCaseFactory.tripPlannerRepository
        val ioScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
        // StopLocationFinder is the callable run on an io thread. The origin and destination
        // lookups are independent and may run concurrently.
        val originLookup = io.reactivex.rxjava3.core.Single.fromCallable(StopLocationFinder(repository, initialOriginName)).subscribeOn(ioScheduler)
        val destinationLookup = io.reactivex.rxjava3.core.Single.fromCallable(StopLocationFinder(repository, initialDestinationName)).subscribeOn(ioScheduler)
        // zip emits one pair only after both lookups succeed. If either fails, the error branch
        // below runs and the state is not changed.
        val locationPair = io.reactivex.rxjava3.core.Single.zip(originLookup, destinationLookup, LocationPairCombiner).subscribeOn(ioScheduler)

        // Both branches are plain lambdas, so this inside them is the presenter.
        val disposable = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<Pair<OpalLocation, OpalLocation>>(
            { (originLocation, destinationLocation) ->
                stateHolder.state.value =
                    stateHolder.state.value.copy(
                        endpointOrigin = TripPoint(
                            TripPoint.TripPointLocation.StopLocation(
                                originLocation
                            )
                        ),
                        endpointDestination = TripPoint(
                            TripPoint.TripPointLocation.StopLocation(
                                destinationLocation
                            )
                        ),
                        publicTransportOptionsState = buildPublicTransportOptions(transportModes),
                        feature = AppFeature.COVIDSAFE_NOTIFICATION
                    )

                // The state above is first marked with the COVIDSAFE_NOTIFICATION feature. This
                // pending action, when invoked, switches the feature to TRIP_PLANNER.
                tripSearchProcessor.pendingAction = SetTripPlannerScreenAction(
                    presenter = this
                )

                // The origin is passed through updateTripPoint so the view is updated.
                // logAnalytics is false, so seeded stops are not counted. clearRoutes is false, so
                // the clear check runs only once, after the destination.
                updateTripPoint(
                    logAnalytics = false,
                    isOrigin = true,
                    tripPoint = stateHolder.state.value.endpointOrigin,
                    clearRoutes = false
                )

                // Only this call may clear routes and reset the processor, and only if
                // isSearchable holds for the state with both stops set.
                updateTripPoint(
                    logAnalytics = false,
                    isOrigin = false,
                    tripPoint = stateHolder.state.value.endpointDestination,
                    clearRoutes = true
                )

                // These views are shown after both endpoint updates, so they follow any clearing
                // and showNoRoutes done by the destination call.
                viewSurface.showRouteResults()
                viewSurface.showResults()
            },
            {
                // A missing connection gets its own dialog text, and every other error gets the
                // generic text. Both dialogs are non-cancelable and retry with the same names and
                // transport modes.
                if (it is NoConnectionException) {
                    promptsComponent.showDialogWithoutNeutralButton(
                        titleResId = R.string.connection_error_title,
                        messageResId = R.string.connection_error_message,
                        positiveButtonTextResId = R.string.general_retry,
                        positiveAction = TripPlannerUpdateLambda(
                            tripPlanner = this,
                            departure = initialOriginName,
                            destination = initialDestinationName,
                            transportModes = transportModes
                        ),
                        negativeButtonTextResId = R.string.general_cancel,
                        negativeAction = TripPlannerInvokeLambda(tripPlanner = this),
                        cancelable = false,
                        onDismissAction = NoOpUnitAction
                    )
                } else {
                    // This dialog differs from the connection dialog in its text and in the retry
                    // and cancel actions it uses.
                    promptsComponent.showDialogWithoutNeutralButton(
                        titleResId = R.string.generic_connection_error_title,
                        messageResId = R.string.generic_connection_error_message,
                        positiveButtonTextResId = R.string.general_retry,
                        positiveAction = TripPlannerRefreshLambda(
                            tripPlanner = this,
                            departure = initialOriginName,
                            destination = initialDestinationName,
                            transportModes = transportModes
                        ),
                        negativeButtonTextResId = R.string.general_cancel,
                        negativeAction = DualActionLambda(
                            target = this,
                            kind = 0
                        ),
                        cancelable = false,
                        onDismissAction = NoOpUnitAction
                    )
                }
            }
        )
        // The zipped lookup is handed to the dispatcher's session and subscribed with the observer
        // built above.
        dispatcherSurface.createSession(locationPair).subscribe(disposable)

        // The observer is stored after subscribing, so onDestroy can dispose the running lookup.
        searchSubscription = disposable
    }

    @VisibleForTesting
    fun buildPublicTransportOptions(transportModes: List<TransportMode>?): TripPlannerPublicTransportOptionsState {
        // Null returns the current options unchanged. Otherwise only disabledModes is replaced:
        // every supported mode not in the given (enabled) list. An empty list leaves no allowed modes.
        if (transportModes == null) return stateHolder.state.value.publicTransportOptionsState

        // For example, with supported modes A, B and C and a list of [B, B], disabledModes becomes
        // {A, C}. toSet drops the duplicate, and listed modes that are not supported have no
        // effect on the difference.
        return stateHolder.state.value.publicTransportOptionsState.copy(
            disabledModes = app.tripplanner.options.TransportModeLists.supportedModes - transportModes.toSet()
        )
    }

    /**
     * Hides the swap control in every case except one. When location is enabled, the state is
     * searchable and permission is missing, it requests permission and leaves the swap control as
     * it is.
     */
    fun onBackPressed() {
        val tripPlannerView = viewSurface
        if (locationEnabled && stateHolder.state.value.isSearchable()) {
            if (tripPlannerView.hasLocationPermission()) {
                viewSurface.setSwapVisible(false)
            } else {
                viewSurface.requestLocationPermission()
            }
        } else {
            viewSurface.setSwapVisible(false)
        }
    }

    /**
     * isOrigin picks whether the origin or the destination field is replaced. The view is then
     * told about the same point, so state and view stay in step.
     */
    fun updateTripPoint(logAnalytics: Boolean, isOrigin: Boolean, tripPoint: TripPoint, clearRoutes: Boolean) {
        stateHolder.state.value = if (isOrigin) {
            stateHolder.state.value.copy(endpointOrigin = tripPoint)
        } else {
            stateHolder.state.value.copy(endpointDestination = tripPoint)
        }

        viewSurface.updateTripPointView(tripPoint, isOrigin)
        if (logAnalytics) {
            // Example: the user sets the destination, then the origin. The first call logs
            // first=destination and total=destination; the second call logs only total=origin.
            if (!originPromptShown) {
                analyticsComponent.logTripPlannerSetLocationsFirst(if (isOrigin) "origin" else "destination")
                originPromptShown = true
            }
            analyticsComponent.logTripPlannerSetLocationsTotal(if (isOrigin) "origin" else "destination")
        }

        // isSearchable is checked after the new endpoint is stored, so it sees the updated trip.
        // Clearing also calls the processor's reset.
        if (clearRoutes && stateHolder.state.value.isSearchable()) {
            viewSurface.clearRouteResults()
            viewSurface.showNoRoutes()
            tripSearchProcessor.reset()
        }
    }
}
