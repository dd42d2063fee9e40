/*
 * Exposes the SavedTripRepository binding by delegation; each get() asks the wrapped provider
 * again and caches nothing, so any sharing of instances is decided there.
 */
package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import javax.inject.Provider
import app.savedtrip.SavedTripRepository

/**
 * Returns provider's SavedTripRepository after passing it to Preconditions.checkNotNullFromProvides.
 */
class NewTripManagerProvider(val module: AlertDialogRenderer, val provider: Provider<SavedTripRepository>) : Factory<SavedTripRepository> {
    override fun get(): SavedTripRepository {
        val newTripManager = provider.get()
        Preconditions.checkNotNullFromProvides(newTripManager)
        return newTripManager
    }
}
