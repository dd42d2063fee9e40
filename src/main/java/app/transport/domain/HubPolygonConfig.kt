package app.transport.domain

/** The polygon of a named hub of an operator's service area. */
data class HubPolygonConfig(
    val hubName: String?,
    val geometry: PolygonCoordinates
)
