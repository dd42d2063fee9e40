/*
 * Wraps a trip-planner query by type and limit in a Callable so it can be scheduled. A null
 * tripType is passed through unchanged.
 */
package app.newtrip.tasks

import app.cyrarix.TripSearchState
import java.util.concurrent.Callable
import kotlin.reflect.KClass

internal class FetchTripsTask(
    internal val limit: Int,
    internal val newTripRepository: TripPlanner,
    internal val tripType: KClass<out TripSearchState>?
) : Callable<Any> {
    override fun call(): Any = this.newTripRepository.queryByType(limit, tripType)
}
