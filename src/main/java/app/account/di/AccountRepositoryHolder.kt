/*
 * Holds an injected AccountSession, exposed as a plain Java field.
 */
package app.account.di

import app.account.store.AccountSession
import javax.inject.Inject

class AccountRepositoryHolder @Inject constructor(
    @JvmField val repository: AccountSession,
)
