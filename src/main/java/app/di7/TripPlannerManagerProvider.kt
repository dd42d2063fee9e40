package app.di7

import Lb.d_2
import Lb.e
import app.di4.TripPlannerRepository
import javax.inject.Provider

/**
 * Creates nothing itself. It hands out the instance from provider after passing it to d_2.d.
 */
class TripPlannerManagerProvider(
    val module: AlertDialogRenderer,
    val provider: Provider<TripPlannerRepository>,
) : e<TripPlannerRepository> {
    override fun get(): TripPlannerRepository {
        val tripPlannerManager = provider.get()
        d_2.d(tripPlannerManager)
        return tripPlannerManager
    }
}
