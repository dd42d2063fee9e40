/*
 * Supplies an AuthRepository built over a LansaRiaExceptionMapper. LanveNoComponent hands it to
 * AuthUseCaseProvider.
 */
package app.inject.lanveno

import app.auth.AuthRepository
import app.mapper.LansaRiaExceptionMapper
import app.errors.LansaRiaExceptionMapperFactory
import javax.inject.Provider
import dagger.internal.Factory

class ExceptionMapperFactoryProvider(
    private val module: ApplicationModule,
) : Factory<Any> {
    /**
     * The mapper provider comes from a static holder rather than a constructor argument, so every
     * AuthRepository draws its mapper from that one factory.
     */
    private val exceptionMapperProvider: Provider<LansaRiaExceptionMapper> =
        LansaRiaExceptionMapperFactory.InstanceHolder.INSTANCE as Provider<LansaRiaExceptionMapper>

    override fun get(): Any {
        return AuthRepository(
            exceptionMapperProvider.get()
        )
    }
}
