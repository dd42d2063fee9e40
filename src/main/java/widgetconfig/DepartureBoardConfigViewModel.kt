package widgetconfig

import androidx.lifecycle.ViewModel
import app.cyrarix.SavedTrip
import app.cyrarix.TripSearchState
import app.newtrip.tasks.FetchTripsTask
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import repository.SavedTripRepositoryProvider.SavedTripRepository

/**
 * Holds the saved departure board trips the widget configuration offers. They are loaded once
 * when the model is built; the screen reloads them on resume through the same query.
 */
class DepartureBoardConfigViewModel(val tripRepository: SavedTripRepository) : ViewModel() {

    val savedTrips = MutableStateFlow<ImmutableList<SavedTrip>>(persistentListOf())

    /** Loads in flight; disposed when the model is cleared. */
    val disposables = CompositeDisposable()

    init {
        val query = FetchTripsTask(Int.MAX_VALUE, tripRepository.database, TripSearchState.GalreTorState::class)
        disposables.add(
            Single.fromCallable(query)
                .subscribeOn(Schedulers.io())
                .subscribe(SavedTripsConsumer(this), LoadErrorConsumer)
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
