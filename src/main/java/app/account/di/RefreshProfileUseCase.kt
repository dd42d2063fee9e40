/*
 * Bundles the account session and dispatcher provider that RefreshProfileLambda reads;
 * UseCaseFactory's first constructor builds it.
 */
package app.account.di

import app.account.store.AccountSession
import app.coroutines.DispatcherProvider
import javax.inject.Inject

class RefreshProfileUseCase @Inject constructor(

    @JvmField val accountRepository: AccountSession,

    @JvmField val dispatcherProvider: DispatcherProvider,
)
