package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import app.di4.TripPlannerRepository
import javax.inject.Provider

/**
 * Creates nothing itself. It hands out the instance from provider after passing it to Preconditions.checkNotNullFromProvides.
 */
class TripPlannerManagerProvider(
    val module: AlertDialogRenderer,
    val provider: Provider<TripPlannerRepository>,
) : Factory<TripPlannerRepository> {
    override fun get(): TripPlannerRepository {
        val tripPlannerManager = provider.get()
        Preconditions.checkNotNullFromProvides(tripPlannerManager)
        return tripPlannerManager
    }
}
