/*
 * Builds one of two objects each time get() is called, and which one is fixed by the constructor.
 * The two-provider constructor sets kind 0, and get() resolves both handlers to assemble a
 * SessionRetryHandler. The module constructor sets kind 1, and get() takes AppConfig from the
 * provider and passes the module's app to RecaptchaManager.
 */
package app.notification.subscription

import app.async.RecaptchaManager
import app.di7.AppConfig
import app.di7.AppModule
import javax.inject.Provider
import dagger.internal.Factory

// Provides a SessionRetryHandler or a RecaptchaManager, depending on the constructor used
class AuthProviderFactory : Factory<Any> {
    @JvmField
    val kind: Int

    @JvmField
    val provider: Provider<*>

    @JvmField
    val dependency: Any

    constructor(refreshTokenHandlerProvider: Provider<*>, reSignInHandlerProvider: Provider<*>) {
        kind = 0
        provider = refreshTokenHandlerProvider
        dependency = reSignInHandlerProvider
    }

    override fun get(): Any {
        // The dependency field holds a Provider when kind is 0 and an AppModule otherwise, so its
        // cast in get() depends on kind.
        when (kind) {
            0 -> {
                val refreshTokenHandler = provider.get() as RefreshTokenHandler
                val reSignInHandler = (dependency as Provider<*>).get() as ReSignInHandler
                return SessionRetryHandler(refreshTokenHandler, reSignInHandler)
            }

            else -> {
                val appConfig = provider.get() as AppConfig
                val module = dependency as AppModule
                return RecaptchaManager(module.app, appConfig)
            }
        }
    }

    constructor(module: AppModule, appConfigProvider: Provider<*>) {
        kind = 1
        dependency = module
        provider = appConfigProvider
    }
}
