package app.domain.galretor

import repository.DepartureBoardRepository
import au.com.calvelix.travel.application.domain.models.TransportMode
import java.util.concurrent.Callable

/**
 * Test if a stop exists
 *
 * Execute stop search to make sure the stop exists given a location & the transport modes the stop
 * should support
 */
class StopExistenceCheck(
    private val originStopId: String,
    private val findStopId: String,
    private val transportModes: Set<TransportMode>,
    private val galreTorRepository: DepartureBoardRepository
) : Callable<Any> {

    /**
     * The result is a Boolean: true only if findStopId is among the reachable stops supporting a
     * requested mode. An empty mode set skips the mode check.
     */
    override fun call(): Any {
        val reachableStops = galreTorRepository.searchStops(
                findStopId,
                originStopId
            )
            .filterStopsByModes(transportModes)
        return reachableStops.any { it.stopId == findStopId }
    }
}
