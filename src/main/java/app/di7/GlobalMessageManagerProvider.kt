/*
 * Factory for GlobalMessageService that queries another Dagger Factory again on each get() and
 * throws if it yields null.
 */
package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import app.appstate.GlobalMessageService

class GlobalMessageManagerProvider(val module: AlertDialogRenderer, val provider: Factory<GlobalMessageService>) : Factory<GlobalMessageService> {
    override fun get(): GlobalMessageService {
        val globalMessageManager = provider.get()
        Preconditions.checkNotNullFromProvides(globalMessageManager)
        return globalMessageManager
    }

}
