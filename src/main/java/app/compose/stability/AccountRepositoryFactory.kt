/*
 * Dagger factory that builds a new AccountRepositoryImpl on each get(). It draws the marketing API
 * from a TransportApiFactory and the preferences from a second factory. The secondary constructor
 * casts its untyped provider to Factory without a check, so a provider that is not a Factory
 * throws ClassCastException at construction.
 */
package app.compose.stability

import dagger.internal.Factory
import account.api.AccountMarketingApi
import android.content.SharedPreferences
import app.account.data.AccountRepositoryImpl
import javax.inject.Provider

class AccountRepositoryFactory(
    val component: ComposeStabilityMarker,
    lansaRiaAccountServiceFactory: TransportApiFactory,
    sharedPreferencesFactory: Factory<SharedPreferences>
) : Factory<AccountRepositoryImpl> {
    /** The on-demand graph's form, over its untyped preferences provider. */
    constructor(component: ComposeStabilityMarker, lansaRiaAccountServiceFactory: TransportApiFactory, sharedPreferencesFactory: Provider<*>) :
        this(component, lansaRiaAccountServiceFactory, sharedPreferencesFactory as Factory<SharedPreferences>)

    /**
     * Each get() on this provider makes the TransportApiFactory build a new API instance, so
     * repositories never share one.
     */
    val lansaRiaAccountServiceProvider: Provider<AccountMarketingApi> = lansaRiaAccountServiceFactory
    val sharedPreferencesProvider: Provider<SharedPreferences> = sharedPreferencesFactory

    /**
     * Nothing is cached, so every call returns a new repository.
     */
    override fun get(): AccountRepositoryImpl = AccountRepositoryImpl(
        lansaRiaAccountServiceApi = lansaRiaAccountServiceProvider.get(),
        sharedPreferences = sharedPreferencesProvider.get()
    )
}
