package newtrip

import io.reactivex.rxjava3.functions.Function

/**
 * True when at least one trip is saved, which is when trip tracking can run.
 */
class NewTripResultMapper : Function<List<*>, Boolean> {
    override fun apply(savedTrips: List<*>): Boolean = savedTrips.isNotEmpty()
}
