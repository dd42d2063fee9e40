/*
 * Supplies the sign-in form's view model by pulling one value from each of three providers
 * whenever it is asked.
 */
package account

import authdi.AuthAnalyticsProvider
import authdi.AuthSessionProvider
import javax.inject.Provider
import repository.AccountRepositoryProvider

/** Builds the sign-in form's view model. */
class AccountViewModelFactory(
    private val signInProvider: AccountRepositoryProvider,
    private val stringsProvider: AuthSessionProvider,
    private val analyticsProvider: AuthAnalyticsProvider,
) : Provider<AccountViewModel> {
    /**
     * Each call builds a new view model.
     */
    override fun get(): AccountViewModel =
        AccountViewModel(signInProvider.get(), stringsProvider.get(), analyticsProvider.get())
}
