/*
 * One Dagger factory class serves two bindings, and which constructor ran decides which one. The
 * first builds a FirebaseConfigHolder from two upstream providers. The second returns the
 * LowBalanceNotificationsManager from its provider after passing it to
 * ProvisionChecks.requireProvided. What provider and source hold depends on kind.
 */
package app.billing

import app.remoteconfig3.AppPreferences
import app.contracts.AppServices
import dagger.internal.Factory as InstanceFactory
import inject.ProvisionChecks
import app.modules.NotificationsModule
import au.com.calvelix.travel.application.data.managers.LowBalanceNotificationsManager
import au.com.calvelix.travel.application.data.managers.LowBalanceNotificationsManagerFactory as LowBalanceNotificationsManagerProvider
import javax.inject.Provider

class ProviderFactory : InstanceFactory<Any> {
    /**
     * Set to 0 by the FirebaseConfigHolder constructor and 1 by the notifications constructor;
     * get() treats any non-zero value as 1.
     */
    private val kind: Int
    private val provider: Provider<*>
    private val source: Any

    constructor(
        firebaseComponentProvider: InstanceFactory<*>,
        applicationConfigProvider: InstanceFactory<*>,
    ) {
        kind = 0
        provider = firebaseComponentProvider
        source = applicationConfigProvider
    }

    constructor(
        module: NotificationsModule,
        managerProvider: LowBalanceNotificationsManagerProvider,
    ) {
        kind = 1
        source = module
        provider = managerProvider
    }

    override fun get(): Any {
        return when (kind) {
            0 -> {
                // A new holder is built on every get(), and the casts throw ClassCastException if
                // a provider yields another type.
                FirebaseConfigHolder(
                    firebaseComponent = provider.get() as AppServices,
                    applicationConfigRepository = (source as Provider<*>).get() as AppPreferences,
                )
            }

            else -> {
                // Unlike the other branch, this returns whatever instance the provider supplies
                // instead of constructing one.
                val manager = provider.get() as LowBalanceNotificationsManager
                ProvisionChecks.requireProvided(manager)
                manager
            }
        }
    }
}
