/*
 * Drives a saved-trips screen: it loads the trip list, moves one trip before or after another, and
 * saves a trip then reloads. Results go to TripPointView. Each request passes through
 * dispatcher.createSession into a ConsumerSingleObserver, which is kept in one of three
 * CompositeDisposables so that onDestroy can cancel it. Failures go to errors.reportError together
 * with a Runnable that repeats the same call. start reloads on every options emission and does the
 * first analytics-logged load once the location state turns true.
 */
package app.renlavia.ui

import androidx.compose.runtime.internal.StabilityInferred
import mvp.BasePresenter
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.contracts.ErrorReporter
import app.navigation.FragmentTaskDispatcher
import app.newtrip.tasks.TripRepositoryFacade
import app.cyrarix.Trip2
import app.ui.AppComponents
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.Placement
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import javax.inject.Inject
import app.analytics3.ErrorPresenter
import app.analytics3.PromptPresenter

@StabilityInferred(parameters = 0)
class TripPointPresenter @Inject constructor(
    viewSurface: TripPointView,
    dispatcherSurface: AppComponents,
    errorsComponent: ErrorPresenter,
    newTripUseCaseFactory: TripRepositoryFacade,
    promptsComponent: PromptPresenter,
    analyticsComponent: AnalyticsComponent
) : BasePresenter() {

    /**
     * Set in start, where each options emission reloads trips without analytics; onDestroy
     * disposes it and sets it to null.
     */
    var stopsSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Set in start and nulled after the first true state or in onDestroy, so a non-null value
     * means no true state has arrived yet.
     */
    var locationSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    val view: TripPointView = viewSurface
    val dispatcher: AppComponents = dispatcherSurface
    val errors: ErrorReporter = errorsComponent
    val useCaseFactory: TripRepositoryFacade = newTripUseCaseFactory
    val prompts: DialogPresenter = promptsComponent
    val analytics: AnalyticsComponent = analyticsComponent

    /**
     * Holds at most one trip load: loadTripPoints and both load consumers clear it, so a new load
     * cancels the one before.
     */
    val loadDisposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Searches and reorders are only added to their composites, not cleared per request, so
     * several can run at once until onDestroy clears them.
     */
    val searchDisposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val reorderDisposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    interface TripPointView {

        fun showTripPoints(tripPoints: List<Trip2>)

        fun showTripPointsSwapped(tripPoint: TripPoint, tripPoint2: TripPoint)

        fun showRouteSearch(origin: GalreTorStop, destination: GalreTorStop, timePickerType: SearchType, allowedModes: Set<TransportMode>)

        fun showError()

        fun showEmptyState()

        fun hideProgress()
    }

    override fun start() {
        val stopListChangeSource = useCaseFactory.newTripRepository.options
        // Any options emission, whatever its value, reloads the trips without analytics; errors
        // are dropped.
        stopsSubscription = dispatcher.createRequest(stopListChangeSource).subscribe({
            loadTripPoints(false)
        }, StartupErrorConsumer)

        val locationSource = useCaseFactory.loadTrips()
        locationSubscription = dispatcher.createRequest(locationSource).subscribe({
            // A true state loads trips with analytics. A false state hides the progress, starts
            // the update and keeps listening. Errors go to ReorderErrorConsumer, which drops them.
            if (it as Boolean) {
                // Load once, then stop listening.
                this.locationSubscription?.dispose()
                this.locationSubscription = null
                loadTripPoints(true)
            } else {
                view.hideProgress()
                startSavedLocationsUpdate()
            }
        }, ReorderErrorConsumer)
    }

    /** The saved locations' update this screen started, while it runs. */
    private var updateSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Starts the saved locations' update unless this screen's one still runs; its end turns the
     * location state true, which loads the trips. It is left to finish when the screen goes.
     */
    private fun startSavedLocationsUpdate() {
        // Only an update that is still running blocks a new one; a null field lets the check pass.
        if (updateSubscription?.isDisposed == false) return
        updateSubscription = useCaseFactory.updateSavedLocations().subscribe({ }, StartupErrorConsumer)
    }

    override fun onDestroy() {
        // Clearing the three composites disposes any load, save or move observer still held, so
        // its consumers no longer run.
        stopsSubscription?.let { it.dispose() }
        stopsSubscription = null

        locationSubscription?.dispose()
        locationSubscription = null

        loadDisposables.clear()
        searchDisposables.clear()
        reorderDisposables.clear()
    }

    fun showTrips(trips: List<Trip2>) {
        // An empty list shows the empty state, so showTripPoints only ever gets a non-empty list
        // from here.
        if (trips.isNotEmpty()) {
            view.showTripPoints(trips)
        } else {
            view.showEmptyState()
        }
    }

    fun loadTripPoints(shouldLogAnalytics: Boolean) {
        // Clearing first cancels a load still in flight, so only the newest load can reach
        // showTrips.
        loadDisposables.clear()

        val tripsSource = useCaseFactory.fetchTripsLimited(Int.MAX_VALUE)
        val requestDisposable = dispatcher.createSession(tripsSource)
        // The observer is also the Disposable stored below; both of its consumers carry the
        // analytics flag, so a retry logs like the first try.
        val sessionDisposable = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<List<Trip2>>(
            LoadTripsConsumer(
                presenter = this,
                shouldLogAnalytics = shouldLogAnalytics
            ), LoadErrorConsumer(
                presenter = this,
                shouldLogAnalytics = shouldLogAnalytics
            )
        )
        requestDisposable.subscribe(sessionDisposable)
        loadDisposables.add(sessionDisposable)
    }

    fun moveTripPoint(target: Trip2, anchor: Trip2, after: Boolean) {
        val placement = when {
            after -> Placement.AFTER
            else -> Placement.BEFORE
        }

        @Suppress("UNCHECKED_CAST")
        val moveTripPointSource = useCaseFactory.placeTrip(target, anchor, placement).map { it as List<Trip2> }
        val requestDisposable = dispatcher.createSession(moveTripPointSource)
        val sessionDisposable = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<List<Trip2>>(
            io.reactivex.rxjava3.functions.Consumer<List<Trip2>> {
                analytics.trackTripMoved()
                this.showTrips(it)
            },
            io.reactivex.rxjava3.functions.Consumer<Throwable> { throwable: Throwable ->
                errors.reportError(
                    throwable,
                    ReorderRetry(
                        presenter = this, target = target, anchor = anchor,
                        after = after
                    )
                )
            }
        )
        requestDisposable.subscribe(sessionDisposable)
        reorderDisposables.add(sessionDisposable)
    }

    fun searchTripPoints(query: Trip2) {
        val searchTripSource = useCaseFactory.saveTrip(query)
        val tripsSource = useCaseFactory.fetchTripsLimited(Int.MAX_VALUE)

        // SingleDelayWithCompletable subscribes to the fetch only after saveTrip completes. If the
        // save fails, the fetch never runs and the error goes to the SearchRetry path.
        val requestDisposable = dispatcher.createSession(io.reactivex.rxjava3.internal.operators.single.SingleDelayWithCompletable(tripsSource, searchTripSource))
        val sessionDisposable = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<List<Trip2>>(
            io.reactivex.rxjava3.functions.Consumer<List<Trip2>> { trips ->
                prompts.showSnackbar(R.string.toast_success)
                showTrips(trips)
                analytics.trackTripSaved(query.toSearchType())
            },
            io.reactivex.rxjava3.functions.Consumer<Throwable> { throwable: Throwable ->
                errors.reportError(throwable, SearchRetry(presenter = this, query = query))
            }
        )
        requestDisposable.subscribe(sessionDisposable)
        searchDisposables.add(sessionDisposable)
    }

    // Errors from this stream are ignored.
    object StartupErrorConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(value: Throwable) {
        }
    }

    // Errors from this stream are ignored.
    object ReorderErrorConsumer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(value: Throwable) {
        }
    }
}
