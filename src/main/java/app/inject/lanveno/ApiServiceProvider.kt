package app.inject.lanveno

import app.api.trip.TripApi
import app.data.repository.TransportOnDemandTripRepository
import javax.inject.Provider

/**
 * Each get() wraps a TripApi from NetworkServiceProvider in a new TransportOnDemandTripRepository.
 */
class ApiServiceProvider(
    private val module: ApplicationModule,
    apiServiceProvider: NetworkServiceProvider,
) : Lb.e<Any> {
    private val apiServiceProvider: Provider<TripApi> = apiServiceProvider as Provider<TripApi>

    override fun get(): Any {
        return TransportOnDemandTripRepository(
            apiServiceProvider.get()
        )
    }
}
