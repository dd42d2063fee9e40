/*
 * One Factory class serves three bindings, chosen by the integer type. Type 0 builds a
 * RecentSearchDao and type 1 an OnDemandTripService, each from two providers. Any other value
 * returns the TravelDiscoveryStore from provider after a non-null check. The second constructor
 * fixes type to 2 and stores the StabilityMarker module as dependency, which get() does not read
 * on that path.
 */
package recentsearch.db

import app.booking.OnDemandTripService
import app.database3.OpalTravelDbHelper
import app.di7.StabilityMarker
import app.discovery.TravelDiscoveryStore
import app.location.SavedLocationDao
import app.remote.TripApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import app.coroutines.DispatcherProvider
import javax.inject.Provider
import tickets.TicketProvider

class DaoFactory : Factory<Any> {
    val type: Int
    val provider: Provider<*>
    val dependency: Any

    /**
     * Callers must pair type with providers whose get() results fit the casts in get(). A mismatch
     * only surfaces as a ClassCastException when get() runs.
     */
    constructor(provider: Provider<*>, dependency: Provider<*>, type: Int) {
        this.type = type
        this.provider = provider
        this.dependency = dependency
    }

    constructor(module: StabilityMarker, provider: TicketProvider) {
        this.type = 2
        this.dependency = module
        this.provider = provider
    }

    override fun get(): Any {
        when (type) {
            0 ->
                return RecentSearchDao(provider.get() as OpalTravelDbHelper, (dependency as Provider<*>).get() as SavedLocationDao)
            1 ->
                return OnDemandTripService(provider.get() as DispatcherProvider, (dependency as Provider<*>).get() as TripApi)
            else -> {
                val travelDiscoveryStore = provider.get() as TravelDiscoveryStore
                Preconditions.checkNotNullFromProvides(travelDiscoveryStore)
                return travelDiscoveryStore
            }
        }
    }
}
