/*
 * One Dagger Factory class covers two bindings, picked by constructor through type. Type 0 builds
 * a new SavedSearchDao on each get from a helper provider and a SavedLocationDao provider. Type 1
 * returns the DependencyProvider's TripsViewModel after a not-null check.
 */
package app.savedsearch

import app.database3.OpalTravelDbHelper
import app.di3.DependencyProvider
import app.location.SavedLocationDao
import app.trips.TripsViewModel
import tripsdi.TripsViewModelModule
import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions

class SavedSearchDaoFactory : Factory<Any> {

    private val type: Int
    private val provider: Provider<*>
    private val instance: Any

    /**
     * The second provider is kept in instance and supplies the SavedLocationDao; provider supplies
     * the database helper.
     */
    constructor(provider: Provider<*>, instance: Provider<*>) {
        type = 0
        this.provider = provider
        this.instance = instance
    }

    constructor(instance: TripsViewModelModule, provider: DependencyProvider) {
        type = 1
        this.instance = instance
        this.provider = provider
    }

    override fun get(): Any = when(type) {
        0 -> (instance as Provider<*>).let {
            SavedSearchDao(provider.get() as OpalTravelDbHelper,
                it.get() as SavedLocationDao)
        }
        else -> {
            val viewModel = provider.get() as TripsViewModel
            instance as TripsViewModelModule
            Preconditions.checkNotNullFromProvides(viewModel)
            viewModel
        }
    }
}
