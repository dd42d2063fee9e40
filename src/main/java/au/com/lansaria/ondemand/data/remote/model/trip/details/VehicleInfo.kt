/*
 * Holds the assigned vehicle's license plate, which may be absent.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.details

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class VehicleInfo(
    val licensePlate: String?
)
