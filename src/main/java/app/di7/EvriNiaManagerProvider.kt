/*
 * Factory for TrackingDisclosureRepository that chains to another Dagger Factory, so each get()
 * runs that factory's get() once and caches nothing.
 */
package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import app.permissions.TrackingDisclosureRepository

/**
 * Returns the wrapped TrackingDisclosureRepository after passing it to Preconditions.checkNotNullFromProvides.
 */
class EvriNiaManagerProvider(val module: AlertDialogRenderer, val provider: Factory<TrackingDisclosureRepository>) : Factory<TrackingDisclosureRepository> {
    override fun get(): TrackingDisclosureRepository {
        val evriNiaManager = provider.get()
        // Reached only when the instance is non-null.
        Preconditions.checkNotNullFromProvides(evriNiaManager)
        return evriNiaManager
    }
}
