/*
 * Wraps the fused location provider so callers can check location settings and receive positions
 * as GeoCoordinate values. startLocationUpdates stores the caller's function in the shared
 * onLocationUpdate field and registers the single LocationUpdateCallback, which reads that field
 * on every result. A later call therefore replaces the earlier function for all updates. The
 * provider client and both location requests are created lazily on first use and then reused, and
 * all requests come from createLocationRequest, so one-shot and continuous updates differ only in
 * the update limit.
 */
package app.location3

import android.content.Context
import app.listeners.FunctionFailureListener
import app.listeners.FunctionSuccessListener
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStates
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationTracker @Inject constructor(val context: Context) {

    val locationCallback = LocationUpdateCallback(this)
    /**
     * Cleared when starting updates fails, so a failed request leaves no listener behind.
     */
    var onLocationUpdate: ((GeoCoordinate) -> Unit)? = null

    val fusedLocationClient: Lazy<FusedLocationProviderClient> =
        lazy { LocationServices.getFusedLocationProviderClient(context) }

    val singleUpdateRequest: Lazy<LocationRequest> = lazy {
        // Limits delivery to one update, after which the provider stops sending results.
        createLocationRequest(1)
    }

    val continuousUpdateRequest: Lazy<LocationRequest> = lazy {
        createLocationRequest()
    }

    /**
     * Forwards the last location of each result to [onLocationUpdate].
     */
    class LocationUpdateCallback(val locationTracker: LocationTracker) :
        LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Results without a last location are dropped, and nothing is sent while no listener
            // is set.
            val location = locationResult.lastLocation ?: return
            locationTracker.onLocationUpdate?.invoke(
                GeoCoordinate(latitude = location.latitude, longitude = location.longitude)
            )
        }
    }

    /**
     * Passes the settings states of a [LocationSettingsResponse] to [onSuccess].
     */
    class LocationSettingsListener(private val onSuccess: ((LocationSettingsStates?) -> Unit)?) :
        (LocationSettingsResponse?) -> Unit {
        override fun invoke(response: LocationSettingsResponse?) {
            // A null response passes null settings on to the listener.
            onSuccess?.invoke(response?.locationSettingsStates)
        }
    }

    /**
     * Check if user had selected acceptable settings for location updates.
     */
    fun checkLocationSettings(
        onSuccess: ((settings: LocationSettingsStates?) -> Unit)?,
        onFailure: ((exception: Exception) -> Unit)?
    ) {
        val settingsClient = LocationServices.getSettingsClient(context)
        // Checks the settings against a freshly built continuous request rather than the cached
        // one.
        val settingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(createLocationRequest())
            .setAlwaysShow(true)
            .build()
        settingsClient.checkLocationSettings(settingsRequest)
            .addOnSuccessListener(FunctionSuccessListener(LocationSettingsListener(onSuccess), 1))
            .addOnFailureListener(FunctionFailureListener(onFailure, 1))
    }

    /**
     * Initiate the location update request.
     *
     * [onLocationUpdate] will be called every time a location result is available.
     *
     * If [singleUpdate] is true, only one location update will happen.
     */
    fun startLocationUpdates(
        singleUpdate: Boolean = false,
        onLocationUpdate: ((location: GeoCoordinate) -> Unit)?
    ) {
        try {
            // Set before the request so the callback can deliver the first result; the null looper
            // means callbacks run on the calling thread's looper.
            this.onLocationUpdate = onLocationUpdate
            fusedLocationClient.value.requestLocationUpdates(
                if (singleUpdate) singleUpdateRequest.value else continuousUpdateRequest.value,
                locationCallback, null
            )
        } catch (exception: SecurityException) {
            // SecurityException arises when location permission is missing; either failure clears
            // the stored listener.
            this.onLocationUpdate = null
        } catch (exception: Exception) {
            this.onLocationUpdate = null
        }
    }

    companion object {

        @JvmStatic
        fun createLocationRequest(updateLimitCount: Int? = null): LocationRequest {
            return LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                // Asks for high-accuracy updates about every 1000 ms, accepting them as little as
                // 1 ms apart; without a limit count, updates continue until they are removed.
                fastestInterval = 1L
                interval = 1000L
                if (updateLimitCount != null) {
                    numUpdates = updateLimitCount
                }
            }
        }
    }

}
