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
    /** The on-demand graph's form: a new DomainExceptionMapper (it has no state) with the given providers. */
    constructor(dispatcherProvider: Provider<*>, tripApi: Provider<*>) : this(
        Provider { DomainExceptionMapper() },
        dispatcherProvider as Provider<DispatcherProvider>,
        tripApi as Provider<TripApi>,
    )

    override fun get(): GetTripDetailsUseCase =
        GetTripDetailsUseCase(domainExceptionMapper.get(), dispatcherProvider.get(), tripApi.get())
}
