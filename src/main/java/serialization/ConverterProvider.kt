/*
 * Supplies, on every get(), a new eligibility repository built over the client that apiProvider
 * returns at that call.
 */
package serialization

import app.account.data.AccountEligibilityRepositoryImpl
import app.account.store.AccountEligibilityStore
import javax.inject.Provider
import network.HttpClientProvider
import network.NetworkModule

/** The marketing-eligibility store over a new account API. */
class ConverterProvider(
    private val module: NetworkModule,
    private val apiProvider: HttpClientProvider,
    private val index: Int,
) : Provider<AccountEligibilityStore> {
    /**
     * A new instance comes back each call; callers wanting one shared store must keep the result.
     */
    override fun get(): AccountEligibilityStore = AccountEligibilityRepositoryImpl(apiProvider.get())
}
