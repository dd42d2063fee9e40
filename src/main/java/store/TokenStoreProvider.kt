package store

import app.auth.profile.RemoteConfigGateway
import authdi.AuthPreferencesProvider
import javax.inject.Provider

/** The remote configuration gateway the welcome screen reads its URLs through. */
class TokenStoreProvider(private val repositoryProvider: AuthPreferencesProvider) : Provider<RemoteConfigGateway> {
    override fun get(): RemoteConfigGateway = RemoteConfigGateway(repositoryProvider.get())
}
