/*
 * Wraps one trip identifier; data class equality compares only that id.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.booking

data class Trip(
    val id: String
)
