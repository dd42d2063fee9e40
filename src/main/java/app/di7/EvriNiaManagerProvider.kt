package app.di7

import Lb.d_2
import Lb.e
import app.permissions.TrackingDisclosureRepository

/**
 * Returns the wrapped TrackingDisclosureRepository after passing it to d_2.d.
 */
class EvriNiaManagerProvider(val module: AlertDialogRenderer, val provider: e<TrackingDisclosureRepository>) : e<TrackingDisclosureRepository> {
    override fun get(): TrackingDisclosureRepository {
        val evriNiaManager = provider.get()
        d_2.d(evriNiaManager)
        return evriNiaManager
    }
}
