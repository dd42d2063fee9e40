/*
 * Factory for AppStateManager whose delegate is fixed to the AppStateManagerSingleton holder, so
 * the constructor needs only the module.
 */
package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import au.com.calvelix.travel.application.domain.appstate.AppStateManager
import javax.inject.Provider
import app.appstate.AppStateManagerSingleton

class AppStateManagerProvider(
    val module: AlertDialogRenderer,
) : Factory<AppStateManager> {

    val provider: Provider<AppStateManager> = AppStateManagerSingleton.SingletonHolder.INSTANCE

    override fun get(): AppStateManager {
        val manager = provider.get()
        // Throws if the holder yields null.
        Preconditions.checkNotNullFromProvides(manager)
        return manager
    }
}
