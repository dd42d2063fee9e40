package app.di7

import Lb.d_2
import Lb.e
import app.location3.GeofenceManager

/**
 * Wraps another e of the same type. The instance is passed to d_2.d before it is returned.
 */
class TripTrackingManagerProvider(val module: AlertDialogRenderer, val provider: e<GeofenceManager>) : e<GeofenceManager> {
    override fun get(): GeofenceManager {
        val tripTrackingManager = provider.get()
        d_2.d(tripTrackingManager)
        return tripTrackingManager
    }
}
