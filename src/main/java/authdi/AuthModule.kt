package authdi

import app.auth.AuthRepository
import app.auth.RemoteConfigRepository
import app.mapper.LansaRiaExceptionMapper
import app.remoteconfig4.RemoteConfigComponent
import com.google.gson.Gson
import repository.TransportConnectAuthRepository

/** Data side of the auth graph: remote configuration, error mapping and the sign-in repository. */
class AuthModule {
    fun provideRemoteConfigRepository(gson: Gson, remoteConfig: RemoteConfigComponent): RemoteConfigRepository =
        RemoteConfigRepository(gson, remoteConfig)

    fun provideExceptionMapper(): LansaRiaExceptionMapper = LansaRiaExceptionMapper()

    fun provideAuthRepository(mapper: LansaRiaExceptionMapper): TransportConnectAuthRepository = AuthRepository(mapper)
}
