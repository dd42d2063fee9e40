package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import app.billing.OutageInfoHolder as OutageManager
import javax.inject.Provider

/**
 * The OutageManager comes from provider and is passed to Preconditions.checkNotNullFromProvides before it is returned.
 */
class OutageManagerProvider(val module: AlertDialogRenderer, val provider: Provider<OutageManager>) : Factory<OutageManager> {
    override fun get(): OutageManager {
        val opalOutageManager = provider.get()
        Preconditions.checkNotNullFromProvides(opalOutageManager)
        return opalOutageManager
    }
}
