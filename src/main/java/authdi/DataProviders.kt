package authdi

import app.auth.RemoteConfigRepository
import app.mapper.LansaRiaExceptionMapper
import app.remoteconfig4.RemoteConfigComponent
import com.google.gson.Gson
import common.AppDependencyProvider
import javax.inject.Provider

/** The remote configuration repository, parsed with the app's Gson. */
class AuthPreferencesProvider(
    private val module: AuthModule,
    private val contextProvider: AuthContextProvider,
    private val dependencyProvider: AppDependencyProvider,
) : Provider<RemoteConfigRepository> {
    override fun get(): RemoteConfigRepository =
        module.provideRemoteConfigRepository(Gson(), dependencyProvider.get() as RemoteConfigComponent)
}

/** A new exception mapper for the sign-in repository. */
class AuthDatabaseProvider(private val module: AuthModule) : Provider<LansaRiaExceptionMapper> {
    override fun get(): LansaRiaExceptionMapper = module.provideExceptionMapper()
}
