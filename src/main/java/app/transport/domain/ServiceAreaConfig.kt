package app.transport.domain

/**
 * An on-demand operator and the area it serves, as remote config describes it: the polygons it
 * picks up and drops off in, and its hubs.
 */
data class ServiceAreaConfig(
    val operatorName: String,
    val tripPlannerOperatorName: String,
    val tpaId: String,
    val areaName: String,
    val maximumPassengers: Int,
    val servicePolygons: List<ServiceAreaPolygonConfig>,
    val hubPolygons: List<HubPolygonConfig>
)
