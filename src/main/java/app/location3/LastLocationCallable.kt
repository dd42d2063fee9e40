/*
 * Blocks the calling thread to fetch the fused provider's last known location. It returns empty
 * when neither fine nor coarse location permission is granted, when the task fails, or when no
 * location is known.
 */
package app.location3

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Tasks
import java.util.Optional
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

class LastLocationCallable(val locationTracker: LocationTracker) : Callable<Optional<Location>> {
    override fun call(): Optional<Location> {
        if (ContextCompat.checkSelfPermission(
                locationTracker.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                locationTracker.context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return Optional.empty()
        }
        val task = locationTracker.fusedLocationClient.value.lastLocation
        try {
            // Tasks.await blocks until the task completes and must not run on the main thread; a
            // failure surfaces as ExecutionException, while an interruption is not caught here.
            Tasks.await(task)
        } catch (e: ExecutionException) {
            // a failed task yields an empty result below
        }
        // the last known location may be absent
        return if (task.isSuccessful) Optional.ofNullable(task.result) else Optional.empty()
    }
}
