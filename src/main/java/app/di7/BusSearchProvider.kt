/*
 * One Factory class serves two unrelated bindings, chosen by the public constructor that built it.
 * Both return Any?, so callers cast the result.
 */
package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import javax.inject.Provider
import app.dallalix.ProviderFactory
import app.dallalix.DallaLixBusSearchRepository as BusSearchRepository
import app.coroutines.DispatcherProvider
import app.booking.RemoteConfigService
import app.booking.ServiceAreaRepository

// type selects which of the two bindings get() provides.
class BusSearchProvider private constructor(
    val type: Int,
    val module: Any,
    val provider: Provider<out Any?>
) : Factory<Any?> {

    /**
     * Type 0: provider must yield a BusSearchRepository, or the cast in get() throws
     * ClassCastException.
     */
    constructor(module: AlertDialogRenderer, provider: ProviderFactory) : this(
        0, module, provider
    )

    /**
     * Type 1: the dispatcher provider goes in provider and the service-area provider in module.
     */
    constructor(provider: Provider<DispatcherProvider>, module: Provider<ServiceAreaRepository>) : this(
        1, module, provider
    )

    override fun get(): Any? {
        return when (type) {
            0 -> {
                val busSearchManager = provider.get() as BusSearchRepository
                Preconditions.checkNotNullFromProvides(busSearchManager)
                busSearchManager
            }

            else -> {
                val dp = provider.get() as DispatcherProvider
                val sa = (module as Provider<ServiceAreaRepository>).get()
                // A new RemoteConfigService is built on each call, with no null check.
                RemoteConfigService(
                    dp, sa
                )
            }
        }
    }
}
