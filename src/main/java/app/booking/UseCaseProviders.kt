package app.booking

import app.account.di.AccountRepositoryHolder
import app.account.di.RefreshProfileUseCase
import app.auth.profile.AuthSession2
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
    /** The on-demand graph's form: a new DomainExceptionMapper (it has no state) with the given providers. */
    constructor(dispatcherProvider: Provider<*>, tripApi: Provider<*>) : this(
        Provider { DomainExceptionMapper() },
        dispatcherProvider as Provider<DispatcherProvider>,
        tripApi as Provider<TripApi>,
    )

    override fun get(): BookingService =
        BookingService(domainExceptionMapper.get(), dispatcherProvider.get(), tripApi.get())
}

/** Builds a [BookingCancelUseCase] from its providers on every get(). */
class BookingCancelProvider(
    private val domainExceptionMapper: Provider<DomainExceptionMapper>,
    private val dispatcherProvider: Provider<DispatcherProvider>,
    private val tripApi: Provider<TripApi>,
) : Factory<BookingCancelUseCase> {
    /** The on-demand graph's form: a new DomainExceptionMapper (it has no state) with the given providers. */
    constructor(dispatcherProvider: Provider<*>, tripApi: Provider<*>) : this(
        Provider { DomainExceptionMapper() },
        dispatcherProvider as Provider<DispatcherProvider>,
        tripApi as Provider<TripApi>,
    )

    override fun get(): BookingCancelUseCase =
        BookingCancelUseCase(domainExceptionMapper.get(), dispatcherProvider.get(), tripApi.get())
}

/** Builds a [ServiceAreaRepository] over the remote-config holder on every get(). */
class ServiceAreaProvider(
    private val remoteConfig: Provider<RemoteApiHolder>,
) : Factory<ServiceAreaRepository> {
    /** The on-demand graph's form, over its untyped remote-config repository provider. */
    constructor(remoteConfig: Factory<*>) : this(remoteConfig as Provider<RemoteApiHolder>)

    override fun get(): ServiceAreaRepository = ServiceAreaRepository(remoteConfig.get())
}

/** Provides the [SignInStatusUseCase] of the user check; the use case itself comes from [delegate]. */
class QuestionField(
    private val delegate: Provider<SignInStatusUseCase>,
) : Factory<SignInStatusUseCase> {
    /**
     * The on-demand graph's form: builds the use case from the profile refresh, the account holder,
     * the sign-out session and the dispatchers on every get().
     */
    constructor(
        refreshProfileProvider: Provider<*>,
        accountProvider: Provider<*>,
        authSessionProvider: Provider<*>,
        dispatcherProvider: Provider<*>,
    ) : this(Provider {
        SignInStatusUseCase(
            DomainExceptionMapper(),
            refreshProfileProvider.get() as RefreshProfileUseCase,
            accountProvider.get() as AccountRepositoryHolder,
            authSessionProvider.get() as AuthSession2,
            dispatcherProvider.get() as DispatcherProvider
        )
    })

    override fun get(): SignInStatusUseCase = delegate.get()
}
