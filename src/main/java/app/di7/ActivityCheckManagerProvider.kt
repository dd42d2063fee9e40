package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import app.rootcheck.RootAndPlayServicesGuard

/**
 * Wraps an e, not a javax Provider. The result is passed to Preconditions.checkNotNullFromProvides unchanged.
 */
class ActivityCheckManagerProvider(val module: AlertDialogRenderer, val provider: Factory<RootAndPlayServicesGuard>) : Factory<RootAndPlayServicesGuard> {
    override fun get(): RootAndPlayServicesGuard {
        val activityCheckManager = provider.get()
        Preconditions.checkNotNullFromProvides(activityCheckManager)
        return activityCheckManager
    }
}
