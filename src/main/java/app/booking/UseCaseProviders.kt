package app.booking

import app.coroutines.DispatcherProvider
import app.remote.RemoteApiHolder
import app.remote.TripApi
import dagger.internal.Factory
import errors.DomainExceptionMapper
import javax.inject.Provider

/** Builds a [BookingService] from its providers on every get(). */
class BookingServiceProvider(
    private val domainExceptionMapper: Provider<DomainExceptionMapper>,
    private val dispatcherProvider: Provider<DispatcherProvider>,
    private val tripApi: Provider<TripApi>,
) : Factory<BookingService> {
    override fun get(): BookingService =
        BookingService(domainExceptionMapper.get(), dispatcherProvider.get(), tripApi.get())
}

/** Builds a [BookingCancelUseCase] from its providers on every get(). */
class BookingCancelProvider(
    private val domainExceptionMapper: Provider<DomainExceptionMapper>,
    private val dispatcherProvider: Provider<DispatcherProvider>,
    private val tripApi: Provider<TripApi>,
) : Factory<BookingCancelUseCase> {
    override fun get(): BookingCancelUseCase =
        BookingCancelUseCase(domainExceptionMapper.get(), dispatcherProvider.get(), tripApi.get())
}

/** Builds a [ServiceAreaRepository] over the remote-config holder on every get(). */
class ServiceAreaProvider(
    private val remoteConfig: Provider<RemoteApiHolder>,
) : Factory<ServiceAreaRepository> {
    override fun get(): ServiceAreaRepository = ServiceAreaRepository(remoteConfig.get())
}

/** Provides the [SignInStatusUseCase] of the user check; the use case itself comes from [delegate]. */
class QuestionField(
    private val delegate: Provider<SignInStatusUseCase>,
) : Factory<SignInStatusUseCase> {
    override fun get(): SignInStatusUseCase = delegate.get()
}
