/*
 * Creates a new TripLocationCallback on each call; used as a lazy initializer, it yields one
 * callback per service.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking

import com.google.android.gms.location.LocationCallback

object LocationCallbackFactory : () -> LocationCallback {
    override fun invoke(): LocationCallback = TripLocationCallback()
}
