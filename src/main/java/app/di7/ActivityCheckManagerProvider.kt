package app.di7

import Lb.d_2
import Lb.e
import app.rootcheck.RootAndPlayServicesGuard

/**
 * Wraps an e, not a javax Provider. The result is passed to d_2.d unchanged.
 */
class ActivityCheckManagerProvider(val module: AlertDialogRenderer, val provider: e<RootAndPlayServicesGuard>) : e<RootAndPlayServicesGuard> {
    override fun get(): RootAndPlayServicesGuard {
        val activityCheckManager = provider.get()
        d_2.d(activityCheckManager)
        return activityCheckManager
    }
}
