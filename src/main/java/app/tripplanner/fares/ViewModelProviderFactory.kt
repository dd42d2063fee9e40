package app.tripplanner.fares

import dagger.internal.Factory

/**
 * Provides a new TripSummaryViewModel on each get(); the factory itself is shared through
 * InstanceHolder.INSTANCE.
 */
class ViewModelProviderFactory : Factory<TripSummaryViewModel> {

    override fun get(): TripSummaryViewModel = TripSummaryViewModel()

    object InstanceHolder {
        @JvmField
        val INSTANCE = ViewModelProviderFactory()
    }
}
