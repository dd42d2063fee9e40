/*
 * Supplies a TransportOnDemandTripRepository built over a TripApi. LanveNoComponent passes in
 * NetworkServiceProvider, so each get() makes a new repository over a newly built Retrofit
 * service.
 */
package app.inject.lanveno

import app.api.trip.TripApi
import app.data.repository.TransportOnDemandTripRepository
import javax.inject.Provider
import dagger.internal.Factory

class ApiServiceProvider(
    private val module: ApplicationModule,
    apiServiceProvider: NetworkServiceProvider,
) : Factory<Any> {
    /**
     * Only the type argument of this cast goes unchecked at runtime. It holds because
     * NetworkServiceProvider.get() returns a TripApi.
     */
    private val apiServiceProvider: Provider<TripApi> = apiServiceProvider as Provider<TripApi>

    override fun get(): Any {
        return TransportOnDemandTripRepository(
            apiServiceProvider.get()
        )
    }
}
