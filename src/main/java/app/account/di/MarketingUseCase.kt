/*
 * Bundles an eligibility store, account session and dispatcher provider; MarketingFetchLambda and
 * MarketingSyncLambda read the first two.
 */
package app.account.di

import app.account.store.AccountEligibilityStore
import app.account.store.AccountSession
import app.coroutines.DispatcherProvider
import javax.inject.Inject

class MarketingUseCase @Inject constructor(

    @JvmField val marketingRepository: AccountEligibilityStore,

    @JvmField val accountRepository: AccountSession,

    @JvmField val dispatcherProvider: DispatcherProvider,
)
