/*
 * Polygon geometry read from the JSON: coordinates nest rings of points, each point a list of
 * doubles, alongside a type string.
 */
package app.transport.remote

import com.google.gson.annotations.SerializedName
import app.transport.domain.PolygonCoordinates

data class PolygonGeometryResponse(

    @SerializedName("coordinates")
    val coordinates: List<List<List<Double>>>,

    @SerializedName("type")
    val type: String
) {
    /**
     * Passes the same nested list and type into the domain object without reshaping or checking
     * them.
     */
    fun toDomain(): PolygonCoordinates {
        return PolygonCoordinates(
            coordinates = coordinates,
            type = type
        )
    }
}
