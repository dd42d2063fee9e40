package storage

import authdi.AuthDatabaseProvider
import authdi.AuthModule
import javax.inject.Provider
import repository.TransportConnectAuthRepository

/** The sign-in repository of the auth graph, built around a new exception mapper. */
class AuthDaoProvider(
    private val module: AuthModule,
    private val mapperProvider: AuthDatabaseProvider,
) : Provider<TransportConnectAuthRepository> {
    override fun get(): TransportConnectAuthRepository = module.provideAuthRepository(mapperProvider.get())
}
