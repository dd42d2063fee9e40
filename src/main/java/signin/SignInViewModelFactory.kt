/*
 * Each get() takes one value from each of the four providers and hands them to a new
 * welcome-screen view model.
 */
package signin

import authdi.AuthAnalyticsProvider
import authdi.AuthSessionProvider
import javax.inject.Provider
import repository.AuthRepositoryProvider
import store.TokenStoreProvider

/** Builds the welcome screen's view model. */
class SignInViewModelFactory(
    private val remoteConfigProvider: TokenStoreProvider,
    private val signInProvider: AuthRepositoryProvider,
    private val stringsProvider: AuthSessionProvider,
    private val analyticsProvider: AuthAnalyticsProvider,
) : Provider<SignInViewModel> {
    /**
     * Arguments are positional, so their order must match the view model's constructor: the
     * gateway from TokenStoreProvider first, then the repository, session and analytics values.
     */
    override fun get(): SignInViewModel = SignInViewModel(
        remoteConfigProvider.get(), signInProvider.get(), stringsProvider.get(), analyticsProvider.get()
    )
}
