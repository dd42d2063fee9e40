package repository

import api.AuthApiProvider
import app.auth.profile.ServiceMarketingOptIn
import app.auth.profile.UserProfileFetcher
import coroutines.IoDispatcherProvider
import errors.DomainExceptionMapper
import javax.inject.Provider
import service.ServiceProvider
import storage.AuthDaoProvider

/** Signs in, sets the marketing preference and reloads the profile (the welcome screen's sign-in). */
class AuthRepositoryProvider(
    private val authRepositoryProvider: AuthDaoProvider,
    private val marketingProvider: AuthApiProvider,
    private val profileProvider: ServiceProvider,
    private val dispatcherProvider: IoDispatcherProvider,
) : Provider<ServiceMarketingOptIn> {
    override fun get(): ServiceMarketingOptIn = ServiceMarketingOptIn(
        authRepositoryProvider.get(), marketingProvider.get(), profileProvider.get(), dispatcherProvider.get()
    )
}

/** Signs in with credentials and loads the profile (the sign-in form). */
class AccountRepositoryProvider(
    private val authRepositoryProvider: AuthDaoProvider,
    private val profileProvider: ServiceProvider,
    private val dispatcherProvider: IoDispatcherProvider,
) : Provider<UserProfileFetcher> {
    override fun get(): UserProfileFetcher = UserProfileFetcher(
        DomainExceptionMapper(), authRepositoryProvider.get(), profileProvider.get(), dispatcherProvider.get()
    )
}
