package app.di7

import Lb.d_2
import Lb.e
import javax.inject.Provider
import app.savedtrip.SavedTripRepository

/**
 * Returns provider's SavedTripRepository after passing it to d_2.d.
 */
class NewTripManagerProvider(val module: AlertDialogRenderer, val provider: Provider<SavedTripRepository>) : e<SavedTripRepository> {
    override fun get(): SavedTripRepository {
        val newTripManager = provider.get()
        d_2.d(newTripManager)
        return newTripManager
    }
}
