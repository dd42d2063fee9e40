package app.transport.remote

import com.google.gson.annotations.SerializedName
import app.transport.domain.HubPolygonConfig

/**
 * hubName may be absent from the payload and stays null in the domain config.
 */
data class HubPolygonResponse(

    @SerializedName("hubName")
    val hubName: String?,

    @SerializedName("geometry")
    val geometry: PolygonGeometryResponse
) {
    fun toDomain(): HubPolygonConfig {
        return HubPolygonConfig(
            hubName = hubName,
            geometry = geometry.toDomain()
        )
    }
}
