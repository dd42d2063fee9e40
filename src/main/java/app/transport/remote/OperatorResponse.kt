package app.transport.remote

import com.google.gson.annotations.SerializedName
import app.transport.domain.ServiceAreaConfig

data class OperatorResponse(

    @SerializedName("operatorName")
    val operatorName: String,

    @SerializedName("tripPlannerOperatorName")
    val tripPlannerOperatorName: String,

    @SerializedName("tpaId")
    val tpaId: String,

    @SerializedName("areaName")
    val areaName: String,

    @SerializedName("maximumPassengers")
    val maximumPassengers: Int,

    @SerializedName("servicePolygons")
    val servicePolygons: List<ServicePolygonResponse>,

    @SerializedName("hubPolygons")
    val hubPolygons: List<HubPolygonResponse>
) {
    /**
     * Each polygon list keeps its order, and an empty list maps to an empty list.
     */
    fun toDomain(): ServiceAreaConfig {
        return ServiceAreaConfig(
            operatorName = operatorName,
            tripPlannerOperatorName = tripPlannerOperatorName,
            tpaId = tpaId,
            areaName = areaName,
            maximumPassengers = maximumPassengers,
            servicePolygons = servicePolygons.map { it.toDomain() },
            hubPolygons = hubPolygons.map { it.toDomain() }
        )
    }
}
