/*
 * Dagger factory that resolves the preferences store, info API client and session retry handler
 * only when get() runs, and passes them to SubscriptionRepository's constructor.
 */
package app.notification.subscription

import account.store.AppPreferences
import app.factory.DallaLixInfoApiClient
import dagger.internal.Factory
import javax.inject.Provider

/** Builds a SubscriptionRepository from its three dependencies on each call. */
class SubscriptionRepositoryFactory(
    private val localPropertiesProvider: Provider<AppPreferences>,
    private val dallaLixInfoApiClientProvider: Provider<DallaLixInfoApiClient>,
    private val reAuthenticationHandlerProvider: Provider<SessionRetryHandler>,
) : Factory<SubscriptionRepository> {
    /**
     * Each get() asks every provider again, so any scoping comes from the providers; the arguments
     * must stay in the constructor's order.
     */
    override fun get(): SubscriptionRepository = SubscriptionRepository(
        localPropertiesProvider.get(),
        dallaLixInfoApiClientProvider.get(),
        reAuthenticationHandlerProvider.get(),
    )
}
