package app.usecase

import app.booking.OnDemandTripListUseCase
import app.coroutines.DispatcherProvider
import app.remote.TripApi
import dagger.internal.Factory
import errors.DomainExceptionMapper
import javax.inject.Provider

/** Builds the use case that lists the user's on-demand trips, on every get(). */
class TripsUseCaseProvider(
    private val tripApiProvider: Provider<*>,
    private val dispatcherProvider: Provider<*>,
) : Factory<OnDemandTripListUseCase> {
    override fun get(): OnDemandTripListUseCase = OnDemandTripListUseCase(
        DomainExceptionMapper(),
        dispatcherProvider.get() as DispatcherProvider,
        tripApiProvider.get() as TripApi
    )
}
