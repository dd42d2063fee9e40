package di

import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * Wraps a provider so that it is asked only once; every later get returns the same instance.
 */
object ProviderUtils {
    @JvmStatic
    fun <T> wrap(delegate: Provider<T>): Provider<T> = DoubleCheck.provider(delegate)
}
