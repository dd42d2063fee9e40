/*
 * Factory class for two bindings: a pass-through LansaRiaRepositoryImpl with a null check, or a
 * new SslContextFactory on each call. The private primary constructor lets only the two public
 * constructors set type.
 */
package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import android.content.Context
import javax.inject.Provider
import app.format.CryptoUtil
import app.security.SslContextFactory
import app.lansaria.LansaRiaRepositoryImpl

// type selects which of the two bindings get() provides.
class CpcProvider private constructor(
    val type: Int,
    val module: Any,
    val provider: Provider<out Any?>
) : Factory<Any?> {

    /**
     * Sets type 0: provider must yield a LansaRiaRepositoryImpl.
     */
    constructor(module: AlertDialogRenderer, provider: Provider<LansaRiaRepositoryImpl>) : this(
        0, module, provider
    )

    /**
     * Type 1 stores the Context provider in provider and the CryptoUtil provider in module.
     */
    constructor(provider: Provider<Context>, module: Provider<CryptoUtil>) : this(
        1, module, provider
    )

    override fun get(): Any? {
        return when (type) {
            0 -> {
                val cpcManager = provider.get() as LansaRiaRepositoryImpl
                Preconditions.checkNotNullFromProvides(cpcManager)
                cpcManager
            }

            else -> {
                val context = provider.get() as Context
                val cryptoUtil = (module as Provider<CryptoUtil>).get()
                // The arguments go in as CryptoUtil, then Context, the reverse of this
                // constructor's parameters.
                SslContextFactory(
                    cryptoUtil, context
                )
            }
        }
    }
}
