/*
 * Dagger factory that builds a new AccountEligibilityRepositoryImpl on each get(), around an API
 * instance supplied by the TransportApiFactory.
 */
package app.compose.stability

import dagger.internal.Factory
import account.api.AccountMarketingApi
import app.account.data.AccountEligibilityRepositoryImpl
import javax.inject.Provider

class ProfileRepositoryFactory(
    val component: ComposeStabilityMarker,
    lansaRiaAccountServiceFactory: TransportApiFactory
) : Factory<AccountEligibilityRepositoryImpl> {
    val lansaRiaAccountServiceProvider: Provider<AccountMarketingApi> = lansaRiaAccountServiceFactory

    /**
     * Every call builds a new Retrofit-backed API through the transport factory, so each
     * repository gets its own.
     */
    override fun get(): AccountEligibilityRepositoryImpl = AccountEligibilityRepositoryImpl(
        lansaRiaAccountServiceApi = lansaRiaAccountServiceProvider.get()
    )
}
