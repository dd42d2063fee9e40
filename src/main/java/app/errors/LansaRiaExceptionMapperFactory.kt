package app.errors

import app.mapper.LansaRiaExceptionMapper
import dagger.internal.Factory

/**
 * Builds a new [LansaRiaExceptionMapper] on every get; the mapper holds no state, so one shared
 * factory instance serves every graph.
 */
class LansaRiaExceptionMapperFactory : Factory<LansaRiaExceptionMapper> {
    override fun get(): LansaRiaExceptionMapper = LansaRiaExceptionMapper()

    object InstanceHolder {
        @JvmField
        val INSTANCE = LansaRiaExceptionMapperFactory()
    }
}
