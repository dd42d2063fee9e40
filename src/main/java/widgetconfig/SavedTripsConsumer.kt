package widgetconfig

import app.cyrarix.SavedTrip
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.collections.immutable.toImmutableList

/** Puts the loaded saved trips (a List of SavedTrip) into the view model's list. */
class SavedTripsConsumer(private val viewModel: DepartureBoardConfigViewModel) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(trips: Any) {
        viewModel.savedTrips.value = (trips as List<SavedTrip>).toImmutableList()
    }
}
