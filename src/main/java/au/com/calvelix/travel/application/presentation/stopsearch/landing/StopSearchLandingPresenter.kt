/*
 * Decides what the stop search landing area shows before the user types anything. onCreate either
 * hides the saved stops at once, when the state forces that, or subscribes to loadTrips. A true
 * result loads the saved locations, and any other result hides them and shows the migration
 * container. loadSavedLocations asks the stop interactor for stops filtered by the optional
 * location and the state's transport modes, then shows or hides the saved list depending on
 * whether the result is empty. onDestroy disposes both the trips subscription and any pending
 * load.
 */
package au.com.calvelix.travel.application.presentation.stopsearch.landing

import androidx.annotation.VisibleForTesting
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchState
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import mvp.BasePresenter
import app.contracts.DialogPresenter
import app.contracts.ErrorReporter
import app.domain.galretor.GalreTorInteractor
import app.ui.AppComponents as TaskDispatcher
import app.navigation.ActivityTaskDispatcher
import app.newtrip.tasks.TripRepositoryFacade
import app.stopsearch.LandingRefreshTask
import app.analytics3.ErrorPresenter
import app.analytics3.PromptPresenter
import app.tasks.LocationsTask
import javax.inject.Inject

class StopSearchLandingPresenter @Inject constructor(
    private val viewSurface: LandingView,
    private val location: OpalLocation?,
    private val stopSearchState: StopSearchState,
    private val galreTorStopUseCaseFactory: GalreTorInteractor,
    dispatcherSurface: ActivityTaskDispatcher,
    errorsComponent: ErrorPresenter,
    promptsComponent: PromptPresenter,
    private val newTripUseCaseFactory: TripRepositoryFacade,
) : BasePresenter() {
    private val dispatcher: TaskDispatcher = dispatcherSurface
    private val errorsComponent: ErrorReporter = errorsComponent
    private val promptsComponent: DialogPresenter = promptsComponent
    /**
     * Holds at most one in-flight load, because loadSavedLocations clears it before adding a new
     * observer.
     */
    private val loadDisposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private val promptDisposables: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * The loadTrips subscription. It is disposed after the first true result, so later emissions
     * cannot trigger another load.
     */
    private var searchSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    interface LandingView {
        fun showSavedLocations(data: List<OpalLocation>)
        fun hideSavedStops()
        fun showSavedStops()
        fun hideMigrationContainer()
        fun showMigrationContainer()
        fun isMigrationContainerVisible(): Boolean
    }

    override fun onCreate() {
        if (stopSearchState.shouldForceHideSavedStops) {
            viewSurface.hideSavedStops()
        } else {
            searchSubscription = dispatcher.createRequest(
                newTripUseCaseFactory.loadTrips(),
            ).subscribe({ isApplicationTrip ->
                if (isApplicationTrip == true) {
                    searchSubscription?.dispose()
                    searchSubscription = null
                    // The snackbar is shown only when the migration container was on screen and
                    // has just been hidden.
                    if (viewSurface.isMigrationContainerVisible()) {
                        viewSurface.hideMigrationContainer()
                        promptsComponent.showSnackbar(R.string.trip_planner_location_view)
                    }
                    loadSavedLocations()
                } else {
                    viewSurface.hideSavedStops()
                    viewSurface.showMigrationContainer()
                }
            }, LandingErrorIgnorer)
        }
    }

    /**
     * This is public so tests can call it directly. In normal use it runs from onCreate after
     * loadTrips reports true.
     */
    @VisibleForTesting
    fun loadSavedLocations() {
        loadDisposables.clear()
        // With no location the filter set is empty rather than null.
        val filteredLocations = location?.let { setOf(it) } ?: emptySet()
        val session = dispatcher
            .createSession(
                galreTorStopUseCaseFactory.searchStops(
                    Int.MAX_VALUE,
                    filteredLocations,
                    stopSearchState.transportModes,
                    "",
                ),
            )
        // A ConsumerSingleObserver is itself a Disposable, which lets it be added to
        // loadDisposables below and cancelled by clear().
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<LocationsTask.LocationsResult>(
            io.reactivex.rxjava3.functions.Consumer<LocationsTask.LocationsResult> { data ->
                val savedLocations = data.locations
                // An empty result hides the saved stops container, so it never shows an empty
                // list.
                if (savedLocations.isEmpty()) {
                    viewSurface.hideSavedStops()
                } else {
                    viewSurface.showSavedLocations(savedLocations)
                    viewSurface.showSavedStops()
                }
            },
            io.reactivex.rxjava3.functions.Consumer<Throwable> { exception ->
                errorsComponent.reportError(
                    exception,
                    LandingRefreshTask(this@StopSearchLandingPresenter),
                )
            },
        )
        session.subscribe(observer)
        loadDisposables.add(observer)
    }

    override fun onDestroy() {
        // clear() disposes the contents but keeps the composites usable, unlike dispose().
        loadDisposables.clear()
        promptDisposables.clear()
        searchSubscription?.dispose()
        searchSubscription = null
    }

    @Suppress("EmptyFunctionBlock")
    private object LandingErrorIgnorer : io.reactivex.rxjava3.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) = Unit
    }
}
