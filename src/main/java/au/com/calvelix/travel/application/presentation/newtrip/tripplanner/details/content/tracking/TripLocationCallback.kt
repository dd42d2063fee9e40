/*
 * The callback the service registers for location updates. Both handlers have empty bodies, so
 * delivered results and availability changes cause no further action.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class TripLocationCallback : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
    }

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
    }
}
