/*
 * Gson fills these nullable response classes from JSON keys, and each mapToDomain call turns them
 * into domain models, going from the feature list to each feature and then to its properties and
 * geometry. A missing list or object stays null in the domain model. Two cases differ: missing or
 * empty coordinates become an empty list, and a missing route short name becomes an empty string.
 */
package au.com.calvelix.travel.application.data.tripplanner.ondemand.models

import app.model.Features
import app.model.Geometry
import app.model.OnDemandService
import app.model.RouteProperties
import com.google.gson.annotations.SerializedName

data class OnDemandFeatureListResponse(
    @SerializedName("type")
    val type: String?,
    @SerializedName("features")
    val features: List<FeatureResponse>?
) {
    fun mapToDomain(): OnDemandService {
        return OnDemandService(
            type = type,
            features = features?.map { it.mapToDomain() },
        )
    }

    data class FeatureResponse(
        @SerializedName("type")
        val type: String?,
        @SerializedName("properties")
        val properties: PropertiesResponse?,
        @SerializedName("geometry")
        val geometry: GeometryResponse?,
        @SerializedName("id")
        val id: String?
    ) {
        fun mapToDomain(): Features {
            return Features(
                type = type,
                id = id,
                properties = properties?.mapToDomain(),
                geometry = geometry?.mapToDomain(),
            )
        }

        data class GeometryResponse(
            @SerializedName("coordinates")
            val coordinates: List<List<List<Double>>>?,
            @SerializedName("type")
            val type: String?
        ) {
        fun mapToDomain(): Geometry {
            // first list of coordinates
            return Geometry(
                coordinates = if (coordinates.isNullOrEmpty()) {
                    // Both a null and an empty outer list give an empty coordinate list, so
                    // Geometry never gets null here.
                    emptyList()
                } else {
                    // Only the first inner list is kept, and any later lists are dropped; for
                    // example [[[151.2, -33.8]], [[150.0, -34.0]]] yields one GeoCoordinate with
                    // latitude -33.8 and longitude 151.2.
                    coordinates[0].map { it.mapToGeoCoordinate() }
                },
                type = type
            )
        }
        }

        data class PropertiesResponse(
            @SerializedName("Name")
            val name: String?,
            @SerializedName("Shape_Length")
            val shapeLength: Double?,
            @SerializedName("Shape_Area")
            val shapeArea: Double?,
            @SerializedName("ID")
            val id: Int?,
            @SerializedName("Route_Short_Name")
            val routeShortName: String?
        ) {
            /**
             * Only routeShortName reaches the domain model; name, shape length, shape area and ID
             * are ignored.
             */
            fun mapToDomain() : RouteProperties {
                return RouteProperties(
                    routeShortName = routeShortName ?: "",
                )
            }
        }
    }
}
