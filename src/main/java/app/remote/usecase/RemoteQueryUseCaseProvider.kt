package app.remote.usecase

import app.account.di.AccountRepositoryHolder
import app.account.store.AccountSession
import dagger.internal.Factory
import javax.inject.Provider

/** Wraps the account repository from its provider in a new AccountRepositoryHolder on every get(). */
class RemoteQueryUseCaseProvider(
    private val accountRepositoryProvider: Provider<*>,
) : Factory<AccountRepositoryHolder> {
    override fun get(): AccountRepositoryHolder =
        AccountRepositoryHolder(accountRepositoryProvider.get() as AccountSession)
}
