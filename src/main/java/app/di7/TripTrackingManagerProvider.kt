package app.di7

import dagger.internal.Preconditions
import dagger.internal.Factory
import app.location3.GeofenceManager

/**
 * Wraps another e of the same type. The instance is passed to Preconditions.checkNotNullFromProvides before it is returned.
 */
class TripTrackingManagerProvider(val module: AlertDialogRenderer, val provider: Factory<GeofenceManager>) : Factory<GeofenceManager> {
    override fun get(): GeofenceManager {
        val tripTrackingManager = provider.get()
        Preconditions.checkNotNullFromProvides(tripTrackingManager)
        return tripTrackingManager
    }
}
