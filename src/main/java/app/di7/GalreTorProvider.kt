/*
 * Factory class for two bindings chosen by type: a pass-through GalreTorRepositoryImpl with a null
 * check, or a new TrustManagerProvider on each call. Only the public constructors set type.
 */
package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import android.content.Context
import javax.inject.Provider
import app.format.CryptoUtil
import app.security.TrustManagerProvider
import galretor.repository.GalreTorRepositoryImpl

// type selects which of the two bindings get() provides.
class GalreTorProvider private constructor(
    val type: Int,
    val provider: Provider<out Any?>,
    val module: Any,
) : Factory<Any?> {

    constructor(module: AlertDialogRenderer, provider: Provider<GalreTorRepositoryImpl>) : this(
        0, provider, module
    )

    /**
     * Type 1 keeps the CryptoUtil provider in provider and the Context provider in module,
     * matching the argument order in get().
     */
    constructor(provider: Provider<CryptoUtil>, module: Provider<Context>) : this(
        1, provider, module
    )

    override fun get(): Any? {
        return when (type) {
            0 -> {
                // Throws ClassCastException if the type 0 provider yields another type.
                val galreTorRepository = provider.get() as GalreTorRepositoryImpl
                Preconditions.checkNotNullFromProvides(galreTorRepository)
                galreTorRepository
            }

            else -> {
                val cryptoUtil = provider.get() as CryptoUtil
                val context = (module as Provider<Context>).get()
                TrustManagerProvider(
                    cryptoUtil, context
                )
            }
        }
    }
}
