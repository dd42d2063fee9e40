/*
 * Dagger Factory for the ApplicationConfigStoreImpl binding; it builds nothing and repeats the
 * delegate's get() on every call, so scoping is whatever that provider applies.
 */
package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import au.com.calvelix.travel.application.data.managers.ApplicationConfigStoreImpl
import javax.inject.Provider

/**
 * Hands out provider's ApplicationConfigStoreImpl as is, after the Preconditions.checkNotNullFromProvides call.
 */
class AppVersionManagerProvider(val module: AlertDialogRenderer, val provider: Provider<ApplicationConfigStoreImpl>) : Factory<ApplicationConfigStoreImpl> {
    override fun get(): ApplicationConfigStoreImpl {
        val appVersionManager = provider.get()
        // A null from the delegate throws here and does not reach the injection site.
        Preconditions.checkNotNullFromProvides(appVersionManager)
        return appVersionManager
    }
}
