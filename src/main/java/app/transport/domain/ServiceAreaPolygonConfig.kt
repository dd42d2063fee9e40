package app.transport.domain

/** One polygon of an operator's service area. */
data class ServiceAreaPolygonConfig(
    val geometry: PolygonCoordinates
)
