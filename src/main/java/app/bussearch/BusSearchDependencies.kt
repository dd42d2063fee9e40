/*
 * Groups the trip search API, departure board repository and time formatter into one injectable
 * holder.
 */
package app.bussearch

import app.datetime.TimeFormatter
import repository.DepartureBoardRepository as GalreTorRepository
import javax.inject.Inject

class BusSearchDependencies @Inject constructor(
    val busSearchRepository: TripSearchApi,
    val galreTorRepository: GalreTorRepository,
    val dateUtils: TimeFormatter
)
