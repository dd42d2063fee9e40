/*
 * Checks whether device location is usable and, when Play services reports a resolvable settings
 * problem, launches the system resolution dialog through the activity. Settings checks go either
 * through the injected LocationTracker or directly through the Play services settings client.
 * Callbacks are recorded by request code before a resolution is started, so a result for that code
 * can be matched to its caller. Request code 2001 belongs to the resolution flow and 22 to the
 * direct settings check.
 */
package app.analytics3

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import app.contracts.LocationProvider
import app.contracts.LocationResultListener as LocationCallback
import app.location3.LocationTracker
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import javax.inject.Inject

class LocationPresenter @Inject constructor(
    val activity: Activity,
    private val locationClient: LocationTracker
) : LocationProvider {
    /**
     * Callbacks keyed by request code; a new request with the same code replaces the earlier
     * entry.
     */
    private val unitCallbacks = mutableMapOf<Int, () -> Unit>()
    private val resultCallbacks = mutableMapOf<Int, LocationCallback>()

    override fun requestLocationResolution(callback: () -> Unit) {
        val requestCode = 2001
        unitCallbacks[requestCode] = callback
        locationClient.checkLocationSettings(
            null,
            onFailure = { e ->
                if (e !is ResolvableApiException) return@checkLocationSettings
                activity.startIntentSenderForResult(
                    e.resolution.intentSender, requestCode, null, 0, 0, 0, null
                )
            }
        )
    }

    override fun checkLocationUsable(resultCallback: (Boolean) -> Unit) {
        locationClient.checkLocationSettings(
            onSuccess = { setting ->
                resultCallback(setting?.isLocationUsable ?: false)
            },
            onFailure = {
                resultCallback(false)
            }
        )
    }

    override fun isHighAccuracyEnabled(): Boolean {
        val locationManager =
            activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // The manager is null when the service is missing, in which case the answer is false.
        return locationManager?.let {
            it.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } ?: false
    }

    override fun checkLocationSettings(callback: LocationCallback) {
        val requestCode = 22
        resultCallbacks[requestCode] = callback
        val request = LocationSettingsRequest
            .Builder()
            .addLocationRequest(LocationTracker.createLocationRequest(1))
            .setAlwaysShow(true)
        LocationServices
            .getSettingsClient(activity)
            .checkLocationSettings(request.build())
            .addOnSuccessListener { response: LocationSettingsResponse ->
                callback.invoke(response.locationSettingsStates?.isLocationUsable ?: false)
            }
            .addOnFailureListener(ResolutionFailureListener(this, callback))
    }
}
