package app.transport.domain

/**
 * A polygon geometry: its rings of [longitude, latitude] points and its geometry type (for
 * example "Polygon").
 */
data class PolygonCoordinates(
    val coordinates: List<List<List<Double>>>,
    val type: String
)
