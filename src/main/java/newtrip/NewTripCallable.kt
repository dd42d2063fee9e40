package newtrip

import app.newtrip.tasks.TripPlanner
import java.util.concurrent.Callable

/**
 * Loads every saved trip and maps the list to the home screen's new trip state.
 */
class NewTripCallable(
    private val savedTripRepository: TripPlanner,
    private val mapper: NewTripResultMapper
) : Callable<Boolean> {
    override fun call(): Boolean = mapper.apply(savedTripRepository.queryByType(Int.MAX_VALUE, null))
}
