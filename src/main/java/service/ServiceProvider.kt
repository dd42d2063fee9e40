/*
 * Each get() builds a new profile use case from the current values of the Retrofit and IO
 * dispatcher providers.
 */
package service

import app.account.di.RefreshProfileUseCase
import coroutines.IoDispatcherProvider
import javax.inject.Provider
import network.RetrofitProvider

/** The use case that loads the signed-in user's profile. */
class ServiceProvider(
    private val sessionProvider: RetrofitProvider,
    private val dispatcherProvider: IoDispatcherProvider,
) : Provider<RefreshProfileUseCase> {
    override fun get(): RefreshProfileUseCase = RefreshProfileUseCase(sessionProvider.get(), dispatcherProvider.get())
}
