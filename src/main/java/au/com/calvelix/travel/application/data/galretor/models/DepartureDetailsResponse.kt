/*
 * Parses a departure's details, made of a stop event, route coordinates split into before, during
 * and after segments, and live vehicle data, and maps them to GalreTorDetails. Each coordinate
 * arrives as a two-number list that becomes a GeoCoordinate. Absent sections stay null in the
 * domain object.
 */
package au.com.calvelix.travel.application.data.galretor.models

import androidx.annotation.VisibleForTesting
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import com.google.gson.annotations.SerializedName
import departure.timer.GalreTorDetails

data class DepartureDetailsResponse(@SerializedName("stopEvent") val stopEvent: StopEventResponse?, @SerializedName("coords") val coords: Coords?, @SerializedName("vehicle") val vehicle: Vehicle?) {

    data class Coords(@SerializedName("beforeCoords") val beforeCoords: List<List<Double>>?, @SerializedName("duringCoords") val duringCoords: List<List<Double>>?, @SerializedName("afterCoords") val afterCoords: List<List<Double>>?)

    fun mapToDomain(): GalreTorDetails {
        return GalreTorDetails(
            info = stopEvent?.mapToDomain(),
            beforeCoords = coords?.beforeCoords?.map { it.mapToDomain() },
            duringCoords = coords?.duringCoords?.map { it.mapToDomain() },
            afterCoords = coords?.afterCoords?.map { it.mapToDomain() },
            vehicle = vehicle?.mapToDomain()
        )
    }

    @VisibleForTesting
    fun List<Double>.mapToDomain(): GeoCoordinate {
        // Throws IllegalArgumentException for any point that is not exactly two numbers, so one
        // malformed pair fails the whole mapping. For example, [-33.86, 151.2] becomes
        // GeoCoordinate(-33.86, 151.2), first value then second.
        require(this.size == 2)

        return GeoCoordinate(this[0], this[1])
    }

    data class Vehicle(@SerializedName("position") val position: Position?, @SerializedName("airConditioned") val airConditioned: Boolean?) {

        data class Position(@SerializedName("latitude") val latitude: Double?, @SerializedName("longitude") val longitude: Double?, @SerializedName("bearing") val bearing: Float?, @SerializedName("speed") val speed: Double?)

        fun mapToDomain(): GalreTorDetails.Vehicle {
            return GalreTorDetails.Vehicle(
                position = if (position?.latitude != null && position.longitude != null) GeoCoordinate(position.latitude, position.longitude) else null,
                bearing = position?.bearing,
                speed = position?.speed,
                airCondition = airConditioned ?: false
            )
        }
    }
}
