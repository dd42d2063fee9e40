/*
 * Stores a place description with latitude and longitude as doubles.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.details

data class Dropoff(
    val description: String,
    val lat: Double,
    val lng: Double
)
