package inject

import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * Scoping for hand-wired providers: each function wraps a provider so that it is asked only once
 * and every later get returns the same instance.
 */
object DaggerProviders {
    @JvmStatic
    fun <T> provide(delegate: Provider<T>): Provider<T> = DoubleCheck.provider(delegate)

    @JvmStatic
    fun <T> cached(delegate: Provider<T>): Provider<T> = DoubleCheck.provider(delegate)

    @JvmStatic
    fun <T> singleton(delegate: Provider<T>): Provider<T> = DoubleCheck.provider(delegate)
}
