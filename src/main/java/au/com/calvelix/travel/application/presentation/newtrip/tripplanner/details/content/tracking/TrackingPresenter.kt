/*
 * Starts, ends and displays tracking of one trip's journey, which is identified by an
 * ActiveJourney built from trip and fareCategory. startTracking checks the disclosure, location
 * services, location usability and notification permission, in that order, before calling
 * startJourney. startJourney reads the active journey flow, maps it through StartJourneyMapper and
 * PersistJourneyMapper on the io scheduler, and passes the chain through dispatcherSurface.
 * observeTrackingState follows the tracked geofence, and through TrackingStateObserver and
 * showState it tells viewSurface whether this trip is the one tracked. viewSurface must be set
 * before any state reaches showState.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking

import androidx.annotation.VisibleForTesting
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import app.contracts.AnalyticsComponent
import app.error.RequestTimeoutException
import javax.inject.Inject
import app.tracking.journey.ActiveJourney
import app.tracking.journey.PersistJourneyMapper
import app.tracking.journey.StartJourneyMapper
import app.tracking.journey.TripTracker
import app.evrinia.EvriNiaChecker
import app.navigation.FragmentTaskDispatcher
import app.notification.ActivityHolder
import app.notification.DisableTrackingTask
import app.notification.EmptyAction
import app.notification.EmptyActionB
import app.notification.EmptyActionC
import app.notification.LocationTrackingController
import app.notification.RetryTask
import app.notification.StartTrackingTask
import app.di8.LocationPermissionManager
import app.di8.RationaleResultHandler
import app.core.view.RegistrationView
import app.ui.ResourceProvider
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ErrorPresenter
import app.analytics3.PromptPresenter

/**
 * trip may be null, and an ActiveJourney is still built from it together with fareCategory.
 */
class TrackingPresenter @Inject internal constructor(
    val trip: Trip?,
    val fareCategory: FareCategory,
    internal val locationTracker: LocationTrackingController,
    val locationPermissionHandler: LocationPermissionManager,
    internal val trackingNotificationHandler: ActivityHolder,
    val dispatcherSurface: FragmentTaskDispatcher,
    val tripTrackingUseCaseFactory: TripTracker,
    val evriNiaUseCaseFactory: EvriNiaChecker,
    val resourcesSurface: ResourceProvider,
    val promptsComponent: PromptPresenter,
    val accessibilityComponent: AccessibilityAnnouncer,
    val analyticsComponent: AnalyticsComponent,
    val errorsComponent: ErrorPresenter,
    val notificationsPermissionComponent: RegistrationView
) {
    /**
     * STARTED when the tracked journey is this trip's, ENDED otherwise; showState maps each value
     * to one view call.
     */
    @VisibleForTesting
    enum class TrackingState { STARTED, ENDED }

    /**
     * Holds the subscriptions from startJourney, observeTrackingState and TrackingButton's end
     * click, so disposing it cancels them together.
     */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Set by TrackingButton's component setter; calling showState before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewSurface: TrackingView

    /**
     * Replaceable hooks that default to empty actions; startTracking calls this one when the
     * disclosure is not accepted or location is off.
     */
    var onLocationUnavailable: () -> Unit = EmptyAction
    var onTrackingStarted: () -> Unit = EmptyActionB
    var onTrackingStopped: () -> Unit = EmptyActionC

    fun startTracking() {
        if (evriNiaUseCaseFactory.evriNiaRepository.hasAcceptedDisclosure()) {
            val permissionHandler = locationPermissionHandler
            if (permissionHandler.isLocationEnabled()) {
                // Once location permission is granted, tracking also needs notifications
                val onGrantedAction = {
                    val notificationsGranted = notificationsPermissionComponent.validate(resourcesSurface.getString(R.string.sdk_notification_before_tracking_text))
                    if (notificationsGranted) {
                        startJourney(false)
                    } else {
                        notificationsPermissionComponent.showError(R.string.sdk_notification_manual_enablement_required_dialog_title, R.string.sdk_notification_manual_enablement_required_dialog_message)
                    }
                }
                // startJourney is reached here only through onGrantedAction, which
                // RationaleResultHandler receives together with the permission handler.
                permissionHandler.servicesComponent.checkLocationUsable(RationaleResultHandler(onGrantedAction, permissionHandler))
                // Returning here keeps onLocationUnavailable from also firing once the usability
                // check has begun.
                return
            }
        }
        onLocationUnavailable()
    }

    @VisibleForTesting
    fun startJourney(restartEnded: Boolean) {
        // TrackingStateObserver compares emitted journeys with an equal value built the same way.
        val journeyToTrack = ActiveJourney(trip, fareCategory)
        val tracker = tripTrackingUseCaseFactory
        // restartEnded is false when called from startTracking and true when called from the
        // timeout retry.
        val startedJourney = io.reactivex.rxjava3.internal.operators.single.SingleMap(tracker.activeJourneyFlow, StartJourneyMapper(restartEnded, tracker, journeyToTrack))
        val persistedJourney = io.reactivex.rxjava3.internal.operators.single.SingleMap(startedJourney, PersistJourneyMapper(tracker, journeyToTrack))
        // fromSingle drops the mapped value and completes on success; subscribeOn(io) moves the
        // read and both mappings off the calling thread.
        val startJourney: io.reactivex.rxjava3.core.Completable = io.reactivex.rxjava3.core.Completable.fromSingle(persistedJourney).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val dispatched: io.reactivex.rxjava3.core.Completable = dispatcherSurface.createView(startJourney)
        val onStarted = StartTrackingTask(this)
        // A RequestTimeoutException opens a try-again dialog whose action wraps
        // StartTrackingAction; any other error is reported with DisableTrackingTask.
        val onError = object : io.reactivex.rxjava3.functions.Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                if (throwable is RequestTimeoutException) {
                    val retry = StartTrackingAction(this@TrackingPresenter)
                    promptsComponent.showActionDialog(
                            resourcesSurface.getString(R.string.sdk_tracking_timeout_dialog_title),
                            resourcesSurface.getString(R.string.sdk_tracking_timeout_dialog_message),
                            resourcesSurface.getString(R.string.sdk_generic_try_again),
                            RetryTask(this@TrackingPresenter, retry)
                    )
                } else errorsComponent.reportError(throwable, DisableTrackingTask(this@TrackingPresenter))
            }
        }
        // Error consumer first, completion action second, so StartTrackingTask runs only when the
        // chain completes.
        val observer = io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver(onError, onStarted)
        dispatched.subscribe(observer)
        disposables.add(observer)
    }

    /** The location disclosure was accepted: tracking starts again from its checks. */
    fun onEvriNiaResult() {
        startTracking()
    }

    /**
     * Shows whether this trip is the journey being tracked now, and follows later changes of the
     * tracked journey (TrackingStateObserver). viewSurface must be set first.
     */
    fun observeTrackingState() {
        val activeJourney = tripTrackingUseCaseFactory.tripTrackingRepository.observeActiveGeofence()
        @Suppress("UNCHECKED_CAST")
        val dispatched = dispatcherSurface.createRequest(activeJourney) as io.reactivex.rxjava3.core.Observable<java.util.Optional<app.tracking.journey.ActiveJourney>>
        // With only an onNext consumer, an error on this stream goes to RxJava's global error
        // handler.
        disposables.add(dispatched.subscribe(TrackingStateObserver(this)))
    }

    fun showState(trackingState: TrackingState) {
        when (trackingState) {
            TrackingState.STARTED -> viewSurface.showStarted()
            TrackingState.ENDED -> viewSurface.showEnded()
        }
    }

    /**
     * Implemented by TrackingButton, which restyles itself and swaps its click handler in each
     * method.
     */
    interface TrackingView {

        fun showStarted()

        fun showEnded()
    }
}
