/*
 * Builds a high-accuracy request: updates about every 2 seconds, at most one per second, and only
 * after at least 1 metre of movement.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking

import com.google.android.gms.location.LocationRequest

object LocationRequestFactory : () -> LocationRequest {
    override fun invoke() = LocationRequest().apply {
        setInterval(2000L)
        setFastestInterval(1000L)
        setSmallestDisplacement(1f)
        setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }
}
