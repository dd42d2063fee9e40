/*
 * Holds two nullable values read through Gson field names and converts them to a TravelInCars
 * domain object only when both are present.
 */
package au.com.calvelix.travel.application.data.galretor.models

import app.location4.TravelInCars
import com.google.gson.annotations.SerializedName

data class PropertiesResponse(
    @field:SerializedName("travelInCarsFrom")
    val travelInCarsFrom: Int?,
    @field:SerializedName("travelInCarsTo")
    val travelInCarsTo: Int?
) {
    fun mapToDomain(): TravelInCars? {
        // If either value is missing, the result is null instead of a TravelInCars built from
        // partial data.
        return if (travelInCarsFrom != null && travelInCarsTo != null) {
            TravelInCars(
                travelInCarsFrom,
                travelInCarsTo
            )
        } else {
            null
        }
    }
}
