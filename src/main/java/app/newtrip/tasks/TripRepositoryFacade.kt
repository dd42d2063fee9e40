package app.newtrip.tasks

import app.domain.LocationService
import app.concurrent.ExecutorServiceWrapper
import app.remoteconfig3.ApplicationConfigRepository
import app.remoteconfig3.RemoteConfig
import au.com.calvelix.travel.application.domain.tripplanner.models.Placement
import app.cyrarix.Trip2
import javax.inject.Inject

/**
 * Wraps repository calls in tasks; the repositories are public so TripSearchMapper and
 * fetchTripsLimited can read them.
 */
internal class TripRepositoryFacade @Inject constructor(
    val newTripRepository: TripPlanner,
    val tripPlannerRepository: LocationService,
    val executorServiceWrapper: ExecutorServiceWrapper,
    private val remoteConfigRepository: RemoteConfig,
    private val applicationConfigRepository: ApplicationConfigRepository,
) {

    fun saveTrip(trip: Trip2): zc.g {
        return zc.d_2(SaveTripTask(trip, newTripRepository))
            .c(Ic.a_2.b)
    }

    fun placeTrip(
        target: Trip2,
        anchor: Trip2,
        placement: Placement,
    ): Cc.f<Any?> {
        // Int.MAX_VALUE removes any practical cap on the trips fetched after placing.
        val fetchTripsTask = FetchTripsTask(Int.MAX_VALUE, newTripRepository, null)
        val task = PlaceTripTask(
            target, anchor, placement,
            newTripRepository, fetchTripsTask
        )
        return Cc.f(task)
    }

    companion object {
        @JvmStatic
        fun fetchTripsLimited(updateData: TripRepositoryFacade, limit: Int): Cc.l_2<Any?> {
            val task = FetchTripsTask(limit, updateData.newTripRepository, null)
            return Cc.f(task).d(Ic.a_2.b)
        }
    }

    fun loadTrips(): Bc.z_2<*> {
        return newTripRepository.state.o(Ic.a_2.b)
    }
}
