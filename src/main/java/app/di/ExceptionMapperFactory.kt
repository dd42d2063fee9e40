/*
 * Builds an AuthRepository for dependency injection. Each get() call takes a platform exception
 * mapper from its provider and passes it in.
 */
package app.di

import app.auth.AuthRepository
import app.mapper.LansaRiaExceptionMapper as PlatformExceptionMapper
import app.di7.AppModule
import dagger.internal.Factory
import javax.inject.Provider

class ExceptionMapperFactory(
    private val module: AppModule,
    private val mapperProvider: Provider<PlatformExceptionMapper>,
) : Factory<AuthRepository> {
    override fun get(): AuthRepository {
        val mapper = mapperProvider.get()
        return AuthRepository(mapper)
    }
}
