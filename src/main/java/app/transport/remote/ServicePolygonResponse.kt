package app.transport.remote

import com.google.gson.annotations.SerializedName
import app.transport.domain.ServiceAreaPolygonConfig

/**
 * Only the geometry is carried into the domain config.
 */
data class ServicePolygonResponse(

    @SerializedName("geometry")
    val geometry: PolygonGeometryResponse
) {
    fun toDomain(): ServiceAreaPolygonConfig {
        return ServiceAreaPolygonConfig(
            geometry = geometry.toDomain()
        )
    }
}
