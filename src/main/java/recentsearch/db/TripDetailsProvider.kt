package recentsearch.db

import app.booking.GetTripDetailsUseCase
import app.coroutines.DispatcherProvider
import app.remote.TripApi
import dagger.internal.Factory
import errors.DomainExceptionMapper
import javax.inject.Provider

/** Builds a [GetTripDetailsUseCase] (on-demand trip details) from its providers on every get(). */
class TripDetailsProvider(
    private val domainExceptionMapper: Provider<DomainExceptionMapper>,
    private val dispatcherProvider: Provider<DispatcherProvider>,
    private val tripApi: Provider<TripApi>,
) : Factory<GetTripDetailsUseCase> {
    override fun get(): GetTripDetailsUseCase =
        GetTripDetailsUseCase(domainExceptionMapper.get(), dispatcherProvider.get(), tripApi.get())
}
