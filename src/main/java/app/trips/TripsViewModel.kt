/*
 * Hilt-injected view model that loads saved trips on the IO scheduler when it is created and
 * publishes them through a StateFlow of TripsUiState. The task's result goes to
 * SavedTripsConsumer, which writes it back through updateState, and failures go to ErrorLogger.
 * The subscription is held in a CompositeDisposable that is cleared in onCleared.
 */
package app.trips

import androidx.lifecycle.ViewModel
import app.newtrip.tasks.FetchTripsTask
import app.newtrip.tasks.TripRepositoryFacade
import app.cyrarix.TripSearchState
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Single
import disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class TripsViewModel @Inject constructor(private val newTripUseCaseFactory: TripRepositoryFacade) :
    ViewModel() {
    /**
     * The mutable state is public so SavedTripsConsumer can update it, while trips exposes the
     * same state read-only.
     */
    val state = MutableStateFlow(TripsUiState())
    val trips: StateFlow<TripsUiState> = state.asStateFlow()

    private val disposables = CompositeDisposable()

    init {
        FetchTripsTask(Int.MAX_VALUE,
                newTripUseCaseFactory.tripRepository,
                TripSearchState.GalreTorState::class).let {
                    task ->
            val savedTrips: Single<List<String>> = Single.fromCallable(task)
                .subscribeOn(Schedulers.io())
            disposables.add(
                savedTrips.subscribe(SavedTripsConsumer(this), ErrorLogger.INSTANCE)
            )
        }
    }

    // Writes a copy of the current UI state with the given values into this flow.
    fun MutableStateFlow<TripsUiState>.updateState(
        trips: PersistentList<String> = value.trips,
        uiEvents: TripsUiEvent? = value.uiEvents
    ) {
        // The defaults read the current value at call time, so a call that passes only trips keeps
        // the existing uiEvents, and the other way round.
        value = state.value.copy(trips = trips, uiEvents = uiEvents)
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes the pending subscription, so no result reaches the consumer after the
        // view model is cleared.
        disposables.clear()
    }
}
