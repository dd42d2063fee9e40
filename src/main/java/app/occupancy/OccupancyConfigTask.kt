package app.occupancy

import app.remoteconfig2.TripPlannerOccupancy
import repository.RemoteConfig
import java.util.Optional
import java.util.concurrent.Callable

/**
 * Reads the remote occupancy config and hands it on as an Optional, empty when no config is set.
 */
class OccupancyConfigTask(private val remoteConfig: RemoteConfig) : Callable<Optional<TripPlannerOccupancy>> {
    override fun call(): Optional<TripPlannerOccupancy> = Optional.ofNullable(remoteConfig.tripPlannerOccupancy)
}
