/*
 * Same shape as Dropoff: a described point with lat and lng doubles.
 */
package au.com.lansaria.ondemand.data.remote.model.trip.details

data class Pickup(
    val description: String,
    val lat: Double,
    val lng: Double
)
