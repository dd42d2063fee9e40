package app.di7

import app.booking.RemoteConfigService
import app.booking.ServiceAreaRepository
import app.coroutines.DispatcherProvider
import dagger.internal.Factory
import javax.inject.Provider

/** Builds the on-demand [RemoteConfigService] (service areas from remote config) on every get(). */
class NestedFormBinding(
    private val dispatcherProvider: Provider<DispatcherProvider>,
    private val serviceAreaRepository: Provider<ServiceAreaRepository>,
) : Factory<RemoteConfigService> {
    /** The on-demand graph's form, over its untyped dispatcher provider. */
    constructor(dispatcherProvider: Provider<*>, serviceAreaRepository: app.booking.ServiceAreaProvider) :
        this(dispatcherProvider as Provider<DispatcherProvider>, serviceAreaRepository as Provider<ServiceAreaRepository>)

    override fun get(): RemoteConfigService =
        RemoteConfigService(dispatcherProvider.get(), serviceAreaRepository.get())
}
