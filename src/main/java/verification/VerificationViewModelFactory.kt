/*
 * Creates a new account error view model on each get(), passing the session provider's value first
 * and the analytics provider's value second.
 */
package verification

import authdi.AuthAnalyticsProvider
import authdi.AuthSessionProvider
import javax.inject.Provider

/** Builds the account error screen's view model. */
class VerificationViewModelFactory(
    private val stringsProvider: AuthSessionProvider,
    private val analyticsProvider: AuthAnalyticsProvider,
) : Provider<VerificationViewModel> {
    override fun get(): VerificationViewModel = VerificationViewModel(stringsProvider.get(), analyticsProvider.get())
}
