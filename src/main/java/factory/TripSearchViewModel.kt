package factory

import androidx.lifecycle.ViewModel
import app.contracts.AnalyticsComponent
import home.GalreTorNavigator
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.newtrip.tasks.TripRepositoryFacade
import app.billing.RemoteConfigStreams

class TripSearchViewModel @Inject constructor(
    private val homeRouter: GalreTorNavigator,
    @JvmField val newTripUseCaseFactory: TripRepositoryFacade,
    val searchConfigUseCaseFactory: RemoteConfigStreams,
    private val analyticsComponent: AnalyticsComponent
) : ViewModel() {

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /** The navigator and analytics the saved-trips carousel uses (the constructor's homeRouter and analyticsComponent). */
    val router: GalreTorNavigator get() = homeRouter
    val analytics: AnalyticsComponent get() = analyticsComponent
    /**
     * Public and mutable so MigrationCheckConsumer can write it; observers read uiState instead.
     */
    val mutableState = MutableStateFlow<TripSearchState>(TripSearchState.MigrationInProgress)
    val uiState: StateFlow<TripSearchState> = mutableState.asStateFlow()
    /**
     * Held apart from disposables so MigrationCheckConsumer can dispose and clear it once the
     * check passes.
     */
    var tripsSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    init {
        disposables.add(
            newTripUseCaseFactory.newTripRepository.options.subscribe(
                {
                    // Whenever input delivers a value, trips load again through the same migration
                    // check.
                    tripsSubscription?.dispose()
                    tripsSubscription = migrationState().subscribe(
                        MigrationCheckConsumer(this),
                        ErrorLogger
                    )
                },
                ReloadErrorLogger
            )
        )
        // First load, started at construction regardless of input.
        tripsSubscription?.dispose()
        tripsSubscription = migrationState().subscribe(
            MigrationCheckConsumer(this),
            ErrorLogger
        )
    }

    /** Whether the saved locations have all been updated; the trip planner's state subject holds a Boolean. */
    @Suppress("UNCHECKED_CAST")
    private fun migrationState() = newTripUseCaseFactory.loadTrips() as io.reactivex.rxjava3.core.Observable<Boolean>

    /** The saved locations' update, while one runs; a failed one is tried again on the next pending state. */
    private var updateSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Starts the saved locations' update unless one is running. Its end turns the migration state
     * true, which MigrationCheckConsumer then reads as done.
     */
    fun updateSavedLocations() {
        if (updateSubscription?.isDisposed == false) return
        updateSubscription = newTripUseCaseFactory.updateSavedLocations().subscribe({ }, ErrorLogger)
            .also { disposables.add(it) }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        // May already be null after MigrationCheckConsumer cleared it.
        tripsSubscription?.dispose()
    }
}
