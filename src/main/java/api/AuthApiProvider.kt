/*
 * Supplies the marketing opt-in and opt-out use case, building it from one value per provider.
 */
package api

import app.account.di.MarketingUseCase
import coroutines.IoDispatcherProvider
import javax.inject.Provider
import network.RetrofitProvider
import serialization.ConverterProvider

/** The marketing opt-in / opt-out use case. */
class AuthApiProvider(
    private val storeProvider: ConverterProvider,
    private val sessionProvider: RetrofitProvider,
    private val dispatcherProvider: IoDispatcherProvider,
) : Provider<MarketingUseCase> {
    /**
     * Each call builds a new use case from fresh provider reads.
     */
    override fun get(): MarketingUseCase =
        MarketingUseCase(storeProvider.get(), sessionProvider.get(), dispatcherProvider.get())
}
